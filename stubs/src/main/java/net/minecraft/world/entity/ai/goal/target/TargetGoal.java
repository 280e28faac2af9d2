// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal, written from the mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/** Keeps a target while it lives and stays within follow range; lets it go when it stops. */
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    @Nullable protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    /** canAttack */
    protected boolean m_26150_(@Nullable LivingEntity target, TargetingConditions conditions) {
        return target != null && conditions.test(mob, target) && mob.m_6779_(target);
    }

    /**
     * Unlike the game's goal, this check does not drop a target on the mob's team, a player who
     * can't be hurt, or, with mustSee set, one long out of sight.
     */
    @Override public boolean m_8045_() {
        LivingEntity t = mob.m_5448_() != null ? mob.m_5448_() : targetMob;
        if (t == null || !t.m_6084_() || !mob.m_6779_(t)) return false;
        double range = mob.getAttributeValue(Attributes.f_22277_);
        if (mob.m_20280_(t) > range * range) return false;
        mob.m_6710_(t);
        return true;
    }

    @Override public void m_8056_() { targetMob = mob.m_5448_(); }

    @Override public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }
}
