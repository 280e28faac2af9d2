// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel, written from the mod's calls.
// sendParticles is also called under its plain name.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A level on the server: it ticks, keeps saved data, and tells listening clients about entity events. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final StructureManager structures = new StructureManager();
    /** Clients hear entity events through these. */
    public final List<BiConsumer<Entity, Byte>> entityEventListeners = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.worldDir().resolve("data"));
    }

    /** getServer */
    public MinecraftServer m_7654_() { return server; }

    @Override public ServerLevel getLevel() { return this; }

    @Override public GameRules m_46469_() { return server.gameRules; }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** getRecipeManager */
    public RecipeManager m_7465_() { return server.recipes; }

    /** structureManager */
    public StructureManager m_215010_() { return structures; }

    /** getEntity(uuid) */
    @Nullable
    public Entity m_8791_(UUID id) {
        for (Entity e : entities) if (!e.m_213877_() && e.m_20148_().equals(id)) return e;
        return null;
    }

    @Override public void m_7605_(Entity entity, byte event) {
        for (var l : entityEventListeners) l.accept(entity, event);
    }

    /** sendParticles: returns how many players are near enough to see them; the stand-in draws none */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int seen = 0;
        for (var p : players()) if (p.m_20275_(x, y, z) < 32 * 32) seen++;
        return seen;
    }
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return m_8767_(particle, x, y, z, count, dx, dy, dz, speed);
    }

    /** One tick: the clock turns, then every entity ticks. */
    public void tick() {
        gameTime++;
        if (m_46469_().m_46207_(GameRules.RULE_DAYLIGHT)) dayTime++;
        tickEntities();
    }
}
