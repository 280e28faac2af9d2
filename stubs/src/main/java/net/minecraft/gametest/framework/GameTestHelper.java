// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTestHelper, written from the mod's calls.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** One running game test: positions relative to its floor, the scheduled checks, and its outcome. */
public class GameTestHelper {
    private final ServerLevel level;
    /**
     * Relative positions are only added to this origin; vanilla's absolutePos also turns them by
     * the test's rotation.
     */
    private final BlockPos origin;
    private final long startTick;
    private final List<long[]> delays = new ArrayList<>();
    private final List<Runnable> delayed = new ArrayList<>();
    @Nullable private Runnable successCheck;
    private boolean succeeded;
    @Nullable private String failure;
    @Nullable private String lastCheckFailure;
    private int mockPlayers;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
        this.startTick = level.m_46467_();
    }

    /** getLevel */
    public ServerLevel m_177100_() { return level; }

    /** absolutePos */
    public BlockPos m_177449_(BlockPos rel) { return origin.m_7918_(rel.m_123341_(), rel.m_123342_(), rel.m_123343_()); }

    /** makeMockServerPlayerInLevel: a creative player standing on the test floor; nothing it is told is printed */
    public ServerPlayer m_287220_() {
        String name = "test-mock-player-" + (++mockPlayers);
        ServerPlayer p = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), name)) {
            @Override public void m_213846_(Component message) {}
            @Override public void m_5661_(Component message, boolean actionBar) {}
            @Override public void announce(String line) {}
        };
        p.m_143403_(GameType.CREATIVE);
        BlockPos at = m_177449_(new BlockPos(0, 2, 0));
        p.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
        level.addEntity(p, false);
        return p;
    }

    /** spawn: as a summon does, finalizeSpawn included */
    public <E extends Entity> E m_177176_(EntityType<E> type, BlockPos rel) {
        // Vanilla throws, naming the type, when create gives null; here a null shows up as a
        // NullPointerException on the next line.
        E e = type.m_20615_(level);
        BlockPos at = m_177449_(rel);
        e.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
        // Vanilla's spawn marks a mob persistent and skips finalizeSpawn; here finalizeSpawn runs
        // with the command spawn type and persistence is not set.
        if (e instanceof Mob mob) mob.m_6518_(level, level.m_6436_(at), MobSpawnType.COMMAND, null, null);
        level.m_7967_(e);
        return e;
    }

    /** setBlock(block) */
    public void m_177245_(BlockPos rel, Block block) { m_177252_(rel, block.m_49966_()); }

    /** setBlock(state) */
    public void m_177252_(BlockPos rel, BlockState state) { level.m_7731_(m_177449_(rel), state, Block.UPDATE_ALL); }

    /** getBlockState */
    public BlockState m_177232_(BlockPos rel) { return level.m_8055_(m_177449_(rel)); }

    /** assertBlockPresent */
    public void m_177208_(Block block, BlockPos rel) {
        BlockState s = m_177232_(rel);
        if (!s.m_60713_(block)) throw new GameTestAssertException("Expected " + block + ", got " + s + " at " + rel.m_123344_());
    }

    /** assertBlockNotPresent */
    public void m_177341_(Block block, BlockPos rel) {
        if (m_177232_(rel).m_60713_(block)) throw new GameTestAssertException("Did not expect " + block + " at " + rel.m_123344_());
    }

    /** assertTrue */
    public void m_246336_(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    /** runAfterDelay */
    public void m_177306_(long ticks, Runnable task) {
        delays.add(new long[]{level.m_46467_() + ticks});
        delayed.add(task);
    }

    /** succeedWhen: passes on the first tick the check doesn't throw */
    public void m_177361_(Runnable check) { successCheck = check; }

    /** succeed */
    public void m_177412_() { succeeded = true; }

    public boolean isDone() { return succeeded || failure != null; }

    @Nullable public String failure() { return failure; }

    /** One tick of the test's schedule. */
    public void tick() {
        long now = level.m_46467_();
        for (int i = 0; i < delayed.size() && !isDone(); i++) {
            if (delays.get(i)[0] > now) continue;
            Runnable r = delayed.remove(i);
            delays.remove(i--);
            run(r);
        }
        if (successCheck != null && !isDone()) {
            try {
                successCheck.run();
                succeeded = true;
            } catch (GameTestAssertException e) {
                lastCheckFailure = e.getMessage();
            }
        }
    }

    /** Runs the test's own code; a failed check fails the test. */
    public void run(Runnable r) {
        try {
            r.run();
        } catch (GameTestAssertException e) {
            failure = e.getMessage();
        } catch (RuntimeException e) {
            failure = e.toString();
        }
    }

    /** The test ran out of time. */
    public void timeOut(int timeout) {
        if (!isDone()) failure = lastCheckFailure != null ? lastCheckFailure : "timed out after " + timeout + " ticks";
    }

    public long startTick() { return startTick; }
}
