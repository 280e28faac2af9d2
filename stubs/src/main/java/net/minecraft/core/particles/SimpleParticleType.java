// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType, written from the mod's calls.
package net.minecraft.core.particles;

/** A particle with no options: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override public SimpleParticleType getType() { return this; }
}
