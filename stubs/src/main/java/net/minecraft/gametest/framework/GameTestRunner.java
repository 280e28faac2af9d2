// Stand-in for Minecraft's game-test runner: runs the @GameTestHolder classes' tests one by one on a plain floor.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.gametest.GameTestHolder;

/**
 * Each test gets its own spot in the overworld, far from spawn: a plain 9x9 stone floor at relative
 * y 0 and 1 with air above (templates are not written). The server ticks until the test passes,
 * fails or times out; then its entities are cleared away.
 */
public final class GameTestRunner {
    private GameTestRunner() {}

    /** Runs every test; prints each failure and a closing "N passed, N failed" line. Returns the failures. */
    public static List<String> runAll(MinecraftServer server, Consumer<String> out) {
        List<Method> tests = new ArrayList<>();
        for (Class<?> c : ModLoader.scannedClasses()) {
            if (!c.isAnnotationPresent(GameTestHolder.class)) continue;
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(GameTest.class) && Modifier.isStatic(m.getModifiers())) tests.add(m);
            }
        }
        tests.sort(Comparator.comparing(Method::getName));
        ServerLevel level = server.m_129783_();
        List<String> failures = new ArrayList<>();
        for (int i = 0; i < tests.size(); i++) {
            Method m = tests.get(i);
            String failure = run(server, level, new BlockPos(1000 + 32 * i, 0, 1000), m);
            if (failure != null) {
                failures.add(m.getName() + ": " + failure);
                out.accept(m.getName() + " failed: " + failure);
            }
        }
        out.accept((tests.size() - failures.size()) + " passed, " + failures.size() + " failed");
        return failures;
    }

    private static String run(MinecraftServer server, ServerLevel level, BlockPos origin, Method m) {
        AABB area = new AABB(origin.m_123341_() - 8, -1, origin.m_123343_() - 8, origin.m_123341_() + 17, 16, origin.m_123343_() + 17);
        clear(level, origin, area);
        for (int x = 0; x < 9; x++)
            for (int z = 0; z < 9; z++)
                for (int y = 0; y < 2; y++) level.m_7731_(origin.m_7918_(x, y, z), Blocks.STONE.m_49966_(), Block.UPDATE_ALL);
        GameTestHelper helper = new GameTestHelper(level, origin);
        helper.run(() -> {
            try {
                m.setAccessible(true);
                m.invoke(null, helper);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException re) throw re;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        int timeout = m.getAnnotation(GameTest.class).m_177042_();
        for (int t = 0; t < timeout && !helper.isDone(); t++) {
            server.tick();
            helper.tick();
        }
        helper.timeOut(timeout);
        clear(level, origin, area);
        return helper.failure();
    }

    /** Removes the entities from the test's area and puts the blocks back as the world made them. */
    private static void clear(ServerLevel level, BlockPos origin, AABB area) {
        level.m_6443_(net.minecraft.world.entity.Entity.class, area, e -> true).forEach(e -> {
            e.m_146870_();
            if (e instanceof Player) level.entities().remove(e);
        });
        level.entities().removeIf(e -> e.m_213877_());
        for (BlockPos p : BlockPos.betweenClosed(origin.m_7918_(-4, 0, -4), origin.m_7918_(12, 12, 12))) {
            level.resetBlock(p);
        }
    }
}
