// The stand-in's host program: loads the mod the way Forge would, starts a server with a flat floor and lets a
// person play it from a console. It is not Minecraft; it does only what a player or the game itself would do.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

import org.lwjgl.glfw.GLFW;

public final class HostConsole {
    private static final Map<String, Integer> KEYS = Map.of("right", GLFW.GLFW_KEY_RIGHT, "left", GLFW.GLFW_KEY_LEFT,
            "up", GLFW.GLFW_KEY_UP, "down", GLFW.GLFW_KEY_DOWN, "pageup", GLFW.GLFW_KEY_PAGE_UP,
            "pagedown", GLFW.GLFW_KEY_PAGE_DOWN, "esc", GLFW.GLFW_KEY_ESCAPE);
    private final Consumer<String> out;
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Minecraft mc = Minecraft.m_91087_();
    private Screen shown;

    /** Loads the mod, starts the server on the world in the game folder and logs Dev in. */
    public HostConsole(Consumer<String> out) throws IOException {
        this.out = out;
        ModLoader.loadMods();
        server = new MinecraftServer(FMLPaths.GAMEDIR.get().resolve("world"), out);
        server.start();
        player = server.login("Dev", true);
        mc.f_91065_.onActionBar = c -> out.accept("[bar " + player.m_36316_().getName() + "] " + c.getString());
        mc.follow(player);
    }

    public MinecraftServer server() { return server; }

    public static void main(String[] args) throws IOException {
        PrintStream stdout = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        HostConsole host = new HostConsole(stdout::println);
        Consumer<String> out = stdout::println;
        if (args.length > 0 && args[0].equals("gametest")) {
            System.exit(GameTestRunner.runAll(host.server, out).isEmpty() ? 0 : 1);
        }
        var in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                if (!host.handle(line.strip())) break;
            } catch (RuntimeException e) {
                out.accept("error: " + e);
            }
        }
        host.server.save();
    }

    /** One console line; false when the host should stop. */
    public boolean handle(String line) throws IOException {
        ServerPlayer as = player;
        if (line.startsWith("@")) {
            String name = line.substring(1).split("\\s+", 2)[0];
            as = server.playerByName(name);
            if (as == null) as = server.login(name, false);
            line = line.substring(name.length() + 1).strip();
        }
        if (!line.startsWith("/")) {
            MinecraftForge.EVENT_BUS.post(new ServerChatEvent(as, line));
            server.runTasks();
            mc.sync();
            return true;
        }
        String[] a = line.substring(1).split("\\s+");
        ServerPlayer p = as;
        ServerLevel level = (ServerLevel) p.m_9236_();
        switch (a[0]) {
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 20;
                for (int i = 0; i < n; i++) {
                    server.tick();
                    mc.tick();
                }
            }
            case "give" -> {
                Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(a[1]));
                ItemStack old = p.m_21205_();
                // Unlike Minecraft's /give, which adds the stack to the inventory, this puts it in
                // the main hand and moves the stack held before into the inventory.
                p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1));
                if (!old.m_41619_()) p.m_150109_().m_150079_(old);
            }
            case "setblock" -> level.m_7731_(pos(a, 1), state(a[4]), Block.UPDATE_ALL);
            case "summon" -> {
                Entity e = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(a[1])).m_20615_(level);
                e.m_7678_(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), 0, 0);
                if (e instanceof Mob mob) mob.m_6518_(level, level.m_6436_(e.m_20183_()), MobSpawnType.COMMAND, null, null);
                level.m_7967_(e);
            }
            case "tp" -> p.m_7678_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                    a.length > 5 ? Float.parseFloat(a[4]) : p.m_146908_(), a.length > 5 ? Float.parseFloat(a[5]) : p.getXRot());
            case "look" -> {
                double dx = Double.parseDouble(a[1]) - p.m_20185_(), dy = Double.parseDouble(a[2]) - p.m_20188_();
                double dz = Double.parseDouble(a[3]) - p.m_20189_();
                p.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90);
                p.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
            }
            case "sneak" -> p.setShiftKeyDown(a[1].equals("on"));
            case "use" -> {
                if (a.length > 3) {
                    BlockPos at = pos(a, 1);
                    p.f_8941_.m_7179_(p, level, p.m_21205_(), InteractionHand.MAIN_HAND,
                            new BlockHitResult(new Vec3(at.m_123341_() + 0.5, at.m_123342_() + 1, at.m_123343_() + 0.5), Direction.UP, at, false));
                } else {
                    if (p == player) mc.useItem(InteractionHand.MAIN_HAND);
                    p.f_8941_.useItem(p, level, p.m_21205_(), InteractionHand.MAIN_HAND);
                }
            }
            case "break" -> {
                BlockPos at = pos(a, 1);
                if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, at, level.m_8055_(at), p)))
                    level.m_46953_(at, !p.m_7500_(), p);
            }
            case "drop" -> {
                ItemStack held = p.m_21205_();
                p.drop(held.m_41620_(a.length > 1 ? Integer.parseInt(a[1]) : held.m_41613_()), false, true);
            }
            case "interact" -> entity(p, a[1]).interact(p, InteractionHand.MAIN_HAND);
            case "attack" -> p.attack(entity(p, a[1]));
            case "hurt" -> {
                Entity by = a.length > 4 ? entity(p, a[4]) : null;
                DamageSource src = by instanceof Player bp ? level.m_269111_().playerAttack(bp)
                        : by instanceof LivingEntity bl ? level.m_269111_().mobAttack(bl) : level.m_269111_().m_269264_();
                entity(p, a[1]).m_6469_(src, Float.parseFloat(a[2]));
            }
            case "kill" -> entity(p, a[1]).m_6469_(level.m_269111_().genericKill(), Float.MAX_VALUE);
            case "respawn" -> { if (p.m_21224_()) server.respawn(p); }
            case "explode" -> level.explode(null, Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                    a.length > 4 ? Float.parseFloat(a[4]) : 3);
            case "dim" -> p.teleportTo(server.m_129880_(a[1].equals("the_nether") ? Level.NETHER : Level.OVERWORLD),
                    p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), p.getXRot());
            case "time" -> server.m_129785_().forEach(l -> l.setDayTime(Long.parseLong(a[1])));
            case "weather" -> server.m_129785_().forEach(l -> l.setWeather(!a[1].equals("clear"), a[1].equals("thunder")));
            // Only true or false values are set here, unlike Minecraft's /gamerule, which also
            // takes integer values for its number rules.
            case "gamerule" -> server.gameRules.set(GameRules.byName(a[1]), Boolean.parseBoolean(a[2]));
            case "join" -> { if (server.playerByName(a[1]) == null) server.login(a[1], false); }
            case "leave" -> server.logout(server.playerByName(a[1]));
            case "inv" -> {
                for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
                    ItemStack s = p.m_150109_().m_8020_(i);
                    if (!s.m_41619_()) out.accept("[inv] " + i + ": " + s.m_41613_() + " " + s.m_41720_() + " (" + s.m_41786_().getString() + ")");
                }
            }
            case "chest" -> {
                BlockPos at = pos(a, 1);
                Container c = level.m_8055_(at).m_60734_() instanceof ChestBlock cb ? ChestBlock.m_51511_(cb, level.m_8055_(at), level, at, true) : null;
                if (c == null) out.accept("[chest] no chest at " + at.m_123344_());
                else for (int i = 0; i < c.m_6643_(); i++) if (!c.m_8020_(i).m_41619_()) out.accept("[chest] " + i + ": " + c.m_8020_(i));
            }
            case "blocks" -> {
                for (BlockPos b : BlockPos.betweenClosed(pos(a, 1), pos(a, 4))) {
                    BlockState s = level.m_8055_(b);
                    if (!s.m_60795_()) out.accept("[block] " + b.m_123344_() + " " + s);
                }
            }
            case "entities" -> {
                for (Entity e : level.entities()) {
                    if (e.m_213877_()) continue;   // gone (moved to another level, discarded), forgotten at the next tick
                    out.accept(String.format(Locale.ROOT, "[entity] %s '%s' at (%.1f, %.1f, %.1f)%s", BuiltInRegistries.f_256780_.m_7981_(e.m_6095_()),
                            e.m_7755_().getString(), e.m_20185_(), e.m_20186_(), e.m_20189_(),
                            e instanceof LivingEntity le ? String.format(Locale.ROOT, " health %.1f/%.1f", le.m_21223_(), le.m_21233_())
                            : e instanceof ItemEntity ie ? " " + ie.m_32055_().m_41613_() + " " + ie.m_32055_().m_41720_() : ""));
                }
            }
            case "loot" -> server.lootData.roll(new ResourceLocation(a[1]), level, level.f_46441_)
                    .forEach(s -> out.accept("[loot] " + s.m_41613_() + " " + s.m_41720_() + " (" + s.m_41786_().getString() + ")"));
            case "tooltip" -> {
                ItemStack held = mc.f_91074_.m_21205_();
                if (held.m_41619_()) out.accept("[tooltip] nothing in hand");
                else held.getTooltipLines(mc.f_91074_, TooltipFlag.NORMAL).forEach(c -> out.accept("[tooltip] " + c.getString()));
            }
            case "render" -> {
                MultiBufferSource.Recording r = mc.renderEntity(entity(mc.f_91074_, a[1]));
                if (r == null) out.accept("[render] " + a[1] + " has no renderer");
                else r.describe().forEach(l -> out.accept("[render] " + l));
            }
            case "screen" -> out.accept(mc.saveScreen(Path.of(a[1])) ? "[screen] saved " + a[1] : "[screen] no screen open");
            case "key" -> {
                Integer key = KEYS.get(a[1]);
                if (key == null) throw new IllegalArgumentException("keys: " + String.join(" ", KEYS.keySet()));
                mc.key(key);
            }
            case "click" -> mc.click(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            case "scroll" -> mc.scroll(Double.parseDouble(a[1]));
            case "gametest" -> GameTestRunner.runAll(server, out);
            case "save" -> server.save();
            case "stop" -> { return false; }
            default -> server.commands.performPrefixedCommand(new CommandSourceStack(p), line);
        }
        server.runTasks();
        mc.sync();
        if (mc.currentScreen() != shown) {
            shown = mc.currentScreen();
            out.accept(shown == null ? "[screen] closed" : "[screen] " + shown.title().getString());
        }
        return true;
    }

    private static BlockPos pos(String[] a, int i) {
        return BlockPos.containing(Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]));
    }

    /** A block state written as id[prop=value,...]. */
    private static BlockState state(String text) {
        int b = text.indexOf('[');
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", b < 0 ? text : text.substring(0, b));
        if (b >= 0) {
            CompoundTag props = new CompoundTag();
            for (String kv : text.substring(b + 1, text.length() - 1).split(",")) props.m_128359_(kv.split("=")[0], kv.split("=")[1]);
            t.m_128365_("Properties", props);
        }
        return NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), t);
    }

    /** The nearest entity with this name (or type name), the players included. */
    private static Entity entity(Player near, String name) {
        List<Entity> all = near.m_9236_().entities();
        return all.stream().filter(e -> e.m_7755_().getString().equalsIgnoreCase(name) && !e.m_213877_())
                .min(Comparator.comparingDouble(near::m_20280_))
                .orElseThrow(() -> new IllegalArgumentException("no entity named " + name));
    }
}
