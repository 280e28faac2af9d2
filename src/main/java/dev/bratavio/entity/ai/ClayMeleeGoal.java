package dev.bratavio.entity.ai;

import dev.bratavio.entity.HearthActivity;
import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.mind.FearMemory;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;

/** Melee, but only while it's safe/allowed. Never far from the friend in FOLLOW mode. */
public class ClayMeleeGoal extends MeleeAttackGoal {
    private final HearthlingEntity h;

    public ClayMeleeGoal(HearthlingEntity h) {
        super(h, 1.2D, true);
        this.h = h;
    }

    /**
     * Shared by both checks. It refuses when sulking, in STAY, when fear of the target's type is
     * at the avoid threshold or above, or when a FOLLOW-mode friend in the same level is 16 blocks
     * or farther away.
     */
    private boolean allowed() {
        if (h.isSulking() || h.getMode() == HearthMode.STAY) return false;
        LivingEntity t = h.m_5448_();
        if (t != null && h.mind.fears.fearOf(t.m_6095_()) >= FearMemory.AVOID_THRESHOLD) return false;
        Player f = h.getFriend();
        if (f != null && h.getMode() == HearthMode.FOLLOW
                && f.m_9236_() == h.m_9236_() && h.m_20280_(f) >= 256.0D) return false; // >16m from friend
        return true;
    }

    @Override
    public boolean m_8036_() {
        return allowed() && super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        if (!allowed()) {
            // Clears the target whenever permission is lost, so the next check starts with none.
            h.m_6710_(null);
            return false;
        }
        return super.m_8045_();
    }

    @Override
    public void m_8056_() { super.m_8056_(); h.setActivity(HearthActivity.COMBAT); }

    @Override
    public void m_8041_() { super.m_8041_(); h.clearActivity(HearthActivity.COMBAT); }
}
