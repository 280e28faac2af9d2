// Stand-in for Minecraft's net.minecraft.server.MinecraftServer, written from the mod's calls.
package net.minecraft.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * The server: the overworld and the nether, the players, a task queue, and the world folder it saves
 * to and reads back from. What players are told goes to the output as lines.
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Path worldDir;
    private final Consumer<String> out;
    public final GameRules gameRules = new GameRules();
    public RecipeManager recipes;
    public ServerAdvancementManager advancements;
    public LootDataManager lootData;
    public Commands commands;

    public MinecraftServer(Path worldDir, Consumer<String> out) {
        this.worldDir = worldDir;
        this.out = out;
    }

    /** Makes the levels, reads the saved world if there is one, loads the data and registers the commands. */
    public void start() throws IOException {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        recipes = new RecipeManager();
        recipes.load();
        advancements = new ServerAdvancementManager(this);
        advancements.load();
        lootData = new LootDataManager(this);
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        if (Files.exists(worldDir.resolve("server.dat"))) load();
    }

    public Path worldDir() { return worldDir; }

    /** One line to the host's output. */
    public void print(String line) { out.accept(line); }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    /** getLevel */
    @Nullable public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    /** getAdvancements */
    public ServerAdvancementManager m_129889_() { return advancements; }

    public List<ServerPlayer> players() { return players; }

    @Nullable
    public ServerPlayer playerByName(String name) {
        for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Queues a task for the server thread. */
    public void execute(Runnable task) { tasks.add(task); }

    /**
     * Tasks added by execute wait here even when queued from the server thread; the game's execute
     * runs such a task at once.
     */
    public void runTasks() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
    }

    /** One tick of every level, then the queued tasks. */
    public void tick() {
        for (ServerLevel l : levels.values()) l.tick();
        runTasks();
    }

    // ------------------------------------------------------------------ players

    /** A player joins at the world spawn, or where they left; PlayerLoggedInEvent follows. */
    public ServerPlayer login(String name, boolean op) throws IOException {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerLevel level = m_129783_();
        Path file = worldDir.resolve("playerdata").resolve(id + ".dat");
        CompoundTag saved = Files.exists(file) ? NbtIo.readCompressed(file) : null;
        if (saved != null) {
            ServerLevel l = m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(saved.m_128461_("Dimension"))));
            if (l != null) level = l;
        }
        ServerPlayer p = new ServerPlayer(this, level, new GameProfile(id, name));
        p.setOp(op);
        if (saved != null) p.m_20258_(saved);
        else p.m_7678_(0.5, 1, 0.5, 0, 0);
        players.add(p);
        level.addEntity(p, false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    /** PlayerLoggedOutEvent, then the player's data is kept and they leave the world. */
    public void logout(ServerPlayer p) throws IOException {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        savePlayer(p);
        players.remove(p);
        p.m_9236_().entities().remove(p);
    }

    /** A dead player stands up again at the world spawn; PlayerRespawnEvent follows. */
    public void respawn(ServerPlayer p) {
        // Always the overworld at 0.5, 1, 0.5 on the same player object; the game's respawn
        // honours a set bed or anchor and replaces the player with a new ServerPlayer.
        p.respawnAt(m_129783_(), 0.5, 1, 0.5);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p, false));
    }

    // ------------------------------------------------------------------ save / load

    private static Path levelDir(Path world, ResourceKey<Level> key) { return world.resolve("dimensions").resolve(key.m_135782_().m_135815_()); }

    private void savePlayer(ServerPlayer p) throws IOException {
        CompoundTag tag = p.m_20240_(new CompoundTag());
        tag.m_128359_("Dimension", p.m_9236_().m_46472_().m_135782_().toString());
        NbtIo.writeCompressed(tag, worldDir.resolve("playerdata").resolve(p.m_20148_() + ".dat"));
    }

    /** Writes the clock, the rules, every level's changed blocks and entities, the players and the saved data. */
    public void save() throws IOException {
        // Writes its own layout of server.dat, dimensions/<path>/level.dat, playerdata and
        // advancements.json, holding only changed blocks; the game saves level.dat and region
        // files instead.
        CompoundTag server = new CompoundTag();
        ServerLevel ow = m_129783_();
        server.m_128356_("Time", ow.m_46467_());
        server.m_128356_("DayTime", ow.m_46468_());
        server.m_128379_("raining", ow.m_46471_());
        server.m_128379_("thundering", ow.m_46470_());
        CompoundTag rules = new CompoundTag();
        for (var k : gameRules.keys().values()) rules.m_128379_(k.id(), gameRules.m_46207_(k));
        server.m_128365_("GameRules", rules);
        NbtIo.writeCompressed(server, worldDir.resolve("server.dat"));
        for (ServerLevel l : levels.values()) {
            ListTag blocks = new ListTag();
            for (var e : l.changedBlocks().entrySet()) {
                CompoundTag b = NbtUtils.m_129224_(e.getKey());
                b.m_128365_("state", NbtUtils.m_129202_(e.getValue()));
                BlockEntity be = l.m_7702_(e.getKey());
                if (be != null) b.m_128365_("entity", be.save());
                blocks.add(b);
            }
            ListTag entities = new ListTag();
            for (Entity e : l.entities()) if (!(e instanceof Player) && !e.m_213877_()) entities.add(e.save());
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("blocks", blocks);
            tag.m_128365_("entities", entities);
            NbtIo.writeCompressed(tag, levelDir(worldDir, l.m_46472_()).resolve("level.dat"));
        }
        for (ServerPlayer p : players) savePlayer(p);
        m_129783_().m_8895_().save();
        advancements.saveProgress(worldDir);
    }

    private void load() throws IOException {
        CompoundTag server = NbtIo.readCompressed(worldDir.resolve("server.dat"));
        CompoundTag rules = server.m_128469_("GameRules");
        for (var k : gameRules.keys().values()) if (rules.m_128441_(k.id())) gameRules.set(k, rules.m_128471_(k.id()));
        for (ServerLevel l : levels.values()) {
            l.restoreClock(server.m_128454_("Time"), server.m_128454_("DayTime"));
            l.setWeather(server.m_128471_("raining"), server.m_128471_("thundering"));
            Path f = levelDir(worldDir, l.m_46472_()).resolve("level.dat");
            if (!Files.exists(f)) continue;
            CompoundTag tag = NbtIo.readCompressed(f);
            ListTag blocks = tag.m_128437_("blocks", 10);
            for (int i = 0; i < blocks.size(); i++) {
                CompoundTag b = blocks.m_128728_(i);
                BlockPos pos = NbtUtils.m_129239_(b);
                l.m_7731_(pos, NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), b.m_128469_("state")), 3);
                BlockEntity be = l.m_7702_(pos);
                if (be != null) be.m_142466_(b.m_128469_("entity"));
            }
            ListTag entities = tag.m_128437_("entities", 10);
            for (int i = 0; i < entities.size(); i++) {
                Entity e = Entity.loadEntity(entities.m_128728_(i), l);
                if (e != null) l.addLoadedEntity(e);
            }
        }
        advancements.loadProgress(worldDir);
    }
}
