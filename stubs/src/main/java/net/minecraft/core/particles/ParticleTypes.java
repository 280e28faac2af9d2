// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes, written from the mod's calls.
// The ids are worked out from where the mod shows them.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    private ParticleTypes() {}

    private static <T extends ParticleType<?>> T reg(String id, T type) {
        return BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation(id), type);
    }

    /** block: bits of a block (clay, repair, chopping) */
    public static final ParticleType<BlockParticleOption> f_123794_ = reg("block", new ParticleType<>());
    public static final ParticleType<BlockParticleOption> BLOCK = f_123794_;
    /** smoke */
    public static final SimpleParticleType f_123762_ = reg("smoke", new SimpleParticleType());
    /** happy villager sparkles */
    public static final SimpleParticleType f_123748_ = reg("happy_villager", new SimpleParticleType());
    /** flame */
    public static final SimpleParticleType f_123744_ = reg("flame", new SimpleParticleType());
    /** lava pops */
    public static final SimpleParticleType f_123756_ = reg("lava", new SimpleParticleType());
    /** hearts */
    public static final SimpleParticleType f_123750_ = reg("heart", new SimpleParticleType());
    /** a puff of smoke rising */
    public static final SimpleParticleType f_123777_ = reg("large_smoke", new SimpleParticleType());
    /** small warm glow */
    public static final SimpleParticleType f_175834_ = reg("small_flame", new SimpleParticleType());
    /** notes */
    public static final SimpleParticleType f_123758_ = reg("note", new SimpleParticleType());
}
