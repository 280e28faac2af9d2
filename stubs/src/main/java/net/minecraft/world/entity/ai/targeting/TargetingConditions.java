// Stand-in for Minecraft's net.minecraft.world.entity.ai.targeting.TargetingConditions, written from the mod's calls.
package net.minecraft.world.entity.ai.targeting;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Which entities count as targets: alive, within range, and, for combat, ones the attacker may attack. */
public final class TargetingConditions {
    /** DEFAULT */
    public static final TargetingConditions f_26872_ = new TargetingConditions(true, -1);

    private final boolean combat;
    private final double range;

    private TargetingConditions(boolean combat, double range) {
        this.combat = combat;
        this.range = range;
    }

    /** forNonCombat: who is near, whether or not the looker may attack it (a creeper too) */
    public static TargetingConditions m_148353_() { return new TargetingConditions(false, -1); }

    /** range */
    public TargetingConditions m_26883_(double r) { return new TargetingConditions(combat, r); }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.m_6084_() || target.m_5833_()) return false;
        if (combat && target instanceof Player p && p.m_7500_()) return false;
        if (attacker != null) {
            if (combat && (!attacker.m_6779_(target) || attacker.m_7307_(target))) return false;
            if (range > 0 && attacker.m_20280_(target) > range * range) return false;
        }
        return true;
    }
}
