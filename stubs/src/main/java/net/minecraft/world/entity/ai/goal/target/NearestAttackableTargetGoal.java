// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: how the host's
// monsters pick the nearest entity of a class to hunt.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(10) != 0) return false;
        double r = mob.getAttributeValue(Attributes.f_22277_);
        // The search here never checks line of sight, whatever mustSee says, and spans the full
        // follow range vertically, where the game's goal looks only four blocks up and down.
        found = mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(r), e -> m_26150_(e, TargetingConditions.f_26872_)
                && mob.m_20280_(e) <= r * r).stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return found != null;
    }

    @Override public void m_8056_() {
        mob.m_6710_(found);
        super.m_8056_();
    }
}
