// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel, written from the mod's calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/** The client's level (isClientSide true). It keeps the particles added, for the host. */
public class ClientLevel extends Level {
    /** One particle added: what, where, and its velocity. */
    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    private final GameRules gameRules = new GameRules();
    private final List<Particle> particles = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** getGameRules: the client's own, at their defaults */
    @Override
    public GameRules m_46469_() {
        return gameRules;
    }

    /** addParticle */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particle, x, y, z, dx, dy, dz));
    }

    public List<Particle> particles() {
        return particles;
    }
}
