// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources, written from the mod's calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Makes the damage sources of a level. */
public final class DamageSources {
    /**
     * Each type is one static constant shared by all levels, unlike Minecraft, where damage types
     * come from each level's registry.
     */
    public static final DamageType GENERIC = new DamageType("generic"), GENERIC_KILL = new DamageType("genericKill"),
            OUT_OF_WORLD = new DamageType("outOfWorld"), DROWN = new DamageType("drown"), MOB = new DamageType("mob"),
            PLAYER = new DamageType("player"), EXPLOSION = new DamageType("explosion"), IN_FIRE = new DamageType("inFire"),
            FREEZE = new DamageType("freeze"), ARROW = new DamageType("arrow");

    static {
        // Tag membership is fixed here in code, while in Minecraft it comes from data-pack tag
        // files.
        DamageTypeTags.f_268524_.add(ARROW);
        DamageTypeTags.f_276146_.add(GENERIC_KILL, OUT_OF_WORLD, DROWN, EXPLOSION, IN_FIRE, FREEZE);
        DamageTypeTags.f_268745_.add(IN_FIRE);
        DamageTypeTags.f_268549_.add(FREEZE);
    }

    private DamageSource plain(DamageType t) { return new DamageSource(t, null, null); }

    /** generic */
    public DamageSource m_269264_() { return plain(GENERIC); }

    /** drown */
    public DamageSource m_269063_() { return plain(DROWN); }

    public DamageSource genericKill() { return plain(GENERIC_KILL); }

    public DamageSource outOfWorld() { return plain(OUT_OF_WORLD); }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(MOB, mob, mob); }

    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER, player, player); }

    public DamageSource explosion(@Nullable Entity source) { return new DamageSource(EXPLOSION, source, source); }
}
