package dev.bratavio.entity.ai;

import dev.bratavio.entity.HearthActivity;
import dev.bratavio.entity.HearthlingEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** Now and then glance at the friend; while sulking, look away from them instead. */
public class LookAtFriendGoal extends Goal {
    private final HearthlingEntity h;
    private Player friend;
    private int time;

    public LookAtFriendGoal(HearthlingEntity h) {
        this.h = h;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        Player f = h.getFriend();
        if (f == null || f.m_9236_() != h.m_9236_() || h.m_20280_(f) > 64.0D) return false;
        // sulking folks stare rather than idly glance — make it stick more often
        if (h.m_217043_().m_188501_() > 0.05F && !h.isSulking()) return false;
        this.friend = f;
        return true;
    }

    @Override
    public void m_8056_() {
        // Duration varies per glance: 60 plus a random draw bounded by 60.
        this.time = this.m_183277_(60 + h.m_217043_().m_188503_(60));
    }

    @Override
    public boolean m_8045_() {
        // Starts within 8 blocks (64) but holds until 10 (100), so small steps don't cut a glance
        // short.
        return friend != null && friend.m_6084_() && time > 0 && h.m_20280_(friend) < 100.0D;
    }

    @Override
    public void m_8037_() {
        time--;
        // Example of the mirror point: hearthling at x 10 and friend at x 14 gives x 6, the same
        // distance the other way.
        if (h.getActivity() == HearthActivity.SULK) {
            // look AWAY from the friend (at the point mirrored through yourself) — the sulk body
            // language.
            double dx = h.m_20185_() * 2 - friend.m_20185_();
            double dz = h.m_20189_() * 2 - friend.m_20189_();
            h.m_21563_().m_24946_(dx, h.m_20188_() - 0.3D, dz);
        } else {
            h.m_21563_().m_24946_(friend.m_20185_(), friend.m_20188_() - 0.4D, friend.m_20189_());
        }
    }

    @Override
    public void m_8041_() { friend = null; }
}
