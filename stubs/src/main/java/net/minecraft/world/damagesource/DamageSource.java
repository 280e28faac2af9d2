// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource, written from the mod's calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** What hurt something: the kind of damage, the entity that struck and the one that caused it. */
public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity direct;
    @Nullable private final Entity causing;

    public DamageSource(DamageType type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageType type() { return type; }

    /** getEntity: the entity responsible */
    @Nullable public Entity m_7639_() { return causing; }

    /** getDirectEntity: the entity that struck */
    @Nullable public Entity m_7640_() { return direct; }

    /** is(tag) */
    public boolean m_269533_(TagKey<DamageType> tag) { return tag.contains(type); }

    public boolean bypassesInvulnerability() { return type == DamageSources.GENERIC_KILL || type == DamageSources.OUT_OF_WORLD; }

    @Override public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
