/*
 * Gives the hearthling a target taken from its friend. m_8036_ reads a victim through m_21214_ and
 * a timestamp through m_21215_, and m_8056_ sets that victim as the target and stores the
 * timestamp. Because the stored value must differ from the friend's current one, the same
 * timestamp never triggers the goal twice. The goal refuses while sulking, in STAY mode or without
 * a friend.
 */
package dev.bratavio.entity.ai;

import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

/** When your friend attacks something, you join the fight. */
public class AssistFriendGoal extends TargetGoal {
    private final HearthlingEntity h;
    private LivingEntity victim;
    /**
     * Starts at 0, so a friend timestamp of 0 never passes the check in m_8036_.
     */
    private int timestamp;

    public AssistFriendGoal(HearthlingEntity h) {
        super(h, false);
        this.h = h;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (h.isSulking() || h.getMode() == HearthMode.STAY) return false;
        Player f = h.getFriend();
        if (f == null) return false;
        victim = f.m_21214_();
        int ts = f.m_21215_();
        return ts != timestamp && victim != null && h.m_6779_(victim)
                && m_26150_(victim, TargetingConditions.f_26872_);
    }

    @Override
    public void m_8056_() {
        h.m_6710_(victim);
        Player f = h.getFriend();
        if (f != null) timestamp = f.m_21215_();
        super.m_8056_();
    }
}
