/*
 * Targets whatever the friend reports through m_21188_, gated by the friend's m_21213_ timestamp.
 * m_8036_ passes only when that timestamp differs from the one stored here, and m_8056_ stores it
 * after targeting, so one timestamp value starts the goal once. Sulking, STAY mode, having no
 * friend, or an attacker that fails m_6779_ or the targeting conditions all refuse.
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

/** Friend got hit by something -> defend them. The core "I saw my friend attacked" moment. */
public class DefendFriendGoal extends TargetGoal {
    private final HearthlingEntity h;
    private LivingEntity attacker;
    /**
     * Starts at 0, so a friend timestamp of 0 never passes.
     */
    private int timestamp;

    public DefendFriendGoal(HearthlingEntity h) {
        super(h, false);
        this.h = h;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (h.isSulking() || h.getMode() == HearthMode.STAY) return false;
        Player f = h.getFriend();
        if (f == null) return false;
        attacker = f.m_21188_();
        int ts = f.m_21213_();
        return ts != timestamp && attacker != null && h.m_6779_(attacker)
                && m_26150_(attacker, TargetingConditions.f_26872_);
    }

    @Override
    public void m_8056_() {
        h.m_6710_(attacker);
        Player f = h.getFriend();
        if (f != null) timestamp = f.m_21213_();
        super.m_8056_();
    }
}
