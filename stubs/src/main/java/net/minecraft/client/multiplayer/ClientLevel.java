// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel, written from the mod's calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The client's level (isClientSide true), mirroring a server level in the same process: its blocks
 * are read from the server level, its entities are copies of the server's, brought up to date by
 * sync(), and the server's entity events reach the copies. It keeps the particles added, for the host.
 */
public class ClientLevel extends Level {
    /** One particle added: what, where, and its velocity. */
    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    private final GameRules gameRules = new GameRules();
    private final List<Particle> particles = new ArrayList<>();
    private final ServerLevel server;
    /** server entity -> its copy here */
    private final Map<Entity, Entity> copies = new HashMap<>();
    private final BiConsumer<Entity, Byte> events = (e, id) -> {
        Entity c = copy(e);
        if (c != null) c.m_7822_(id);
    };

    public ClientLevel(ServerLevel server) {
        super(server.m_46472_(), true);
        this.server = server;
        server.entityEventListeners.add(events);
    }

    public ServerLevel server() {
        return server;
    }

    /** Stops hearing the server level's entity events (the client has left it). */
    public void close() {
        server.entityEventListeners.remove(events);
    }

    /** getGameRules: the client's own, at their defaults */
    @Override
    public GameRules m_46469_() {
        return gameRules;
    }

    /** getBlockState: as the server level has it */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        return server.m_8055_(pos);
    }

    /** getBlockEntity: as the server level has it */
    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return server.m_7702_(pos);
    }

    /** addParticle */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particle, x, y, z, dx, dy, dz));
    }

    public List<Particle> particles() {
        return particles;
    }

    /** Takes in what the server sends: the clock, every entity's state, and the copies of entities gone. */
    public void sync() {
        restoreClock(server.m_46467_(), server.m_46468_());
        for (Entity e : server.entities()) copy(e);
        copies.entrySet().removeIf(c -> {
            boolean gone = c.getKey().m_213877_() || c.getKey().m_9236_() != server;
            if (gone) c.getValue().m_146870_();
            return gone;
        });
        entities.removeIf(Entity::m_213877_);
    }

    /**
     * The copy of a server entity, made with its type (same UUID) and added the first time, its
     * synched data, max health, position, rotation, death time and equipment brought up to date; null when
     * the type makes none (players).
     */
    @Nullable
    public Entity copy(Entity e) {
        Entity c = copies.get(e);
        if (c == null) {
            if (e.m_213877_() || (c = e.m_6095_().m_20615_(this)) == null) return null;
            c.setUUID(e.m_20148_());
            c.setId(e.m_19879_());
            copies.put(e, c);
            addEntity(c, false);
        }
        c.getEntityData().copyFrom(e.getEntityData());
        c.m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.getXRot());
        if (e instanceof LivingEntity s && c instanceof LivingEntity l) {
            l.f_20885_ = s.f_20885_;
            l.f_20883_ = s.f_20883_;
            l.f_20919_ = s.f_20919_;
            l.m_21051_(Attributes.f_22276_).m_22100_(s.m_21233_());
            for (EquipmentSlot slot : EquipmentSlot.values()) l.m_8061_(slot, s.m_6844_(slot).m_41777_());
        }
        return c;
    }
}
