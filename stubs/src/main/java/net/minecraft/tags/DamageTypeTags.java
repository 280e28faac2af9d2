// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags, written from the mod's calls.
// Members are filled by DamageSources when it makes the damage types.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    private DamageTypeTags() {}

    private static TagKey<DamageType> create(String id) { return TagKey.create(Registries.DAMAGE_TYPE, new ResourceLocation(id)); }

    /** is_projectile */
    public static final TagKey<DamageType> f_268524_ = create("is_projectile");
    /** bypasses_shield */
    public static final TagKey<DamageType> f_276146_ = create("bypasses_shield");
    /** is_fire */
    public static final TagKey<DamageType> f_268745_ = create("is_fire");
    /** is_freezing */
    public static final TagKey<DamageType> f_268549_ = create("is_freezing");
}
