package dev.bratavio.entity.ai;

import dev.bratavio.HearthConfig;
import dev.bratavio.entity.HearthActivity;
import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.mind.Trait;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * Walk to your friend. Stay close. This is the loyalty core —
 * the hearthling is never far while you're in FOLLOW mode.
 *
 * <p>The hearthling speeds up with distance (and when you're sprinting) and will
 * teleport to keep up when it falls too far behind.
 */
public class FollowFriendGoal extends Goal {
    private final HearthlingEntity h;
    private Player friend;
    private int repath;
    private float oldWater;

    public FollowFriendGoal(HearthlingEntity h) {
        this.h = h;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /** How far is "too far" to start following. Sulking folks linger off your shoulder. */
    private float startDist() {
        if (h.isSulking()) return 9.0F;
        return h.mind.personality.has(Trait.DEVOTED) ? 5.0F : 6.0F;
    }
    /** How close is "close enough" to stop. Sulking folks keep their distance. */
    private float stopDist() {
        return h.isSulking() ? 6.0F : 2.5F;
    }

    @Override
    public boolean m_8036_() {
        if (h.getMode() != HearthMode.FOLLOW || h.m_20159_() || h.m_21523_()) return false;
        Player f = h.getFriend();
        if (f == null || f.m_5833_() || f.m_9236_() != h.m_9236_()) return false;
        // Starts at 6 blocks (5 if DEVOTED, 9 when sulking) and stops at 2.5 (6 when sulking). The
        // gap between the two keeps it from switching on and off at one distance.
        if (h.m_20280_(f) < startDist() * startDist()) return false; // already nearby
        // don't yank a worker far off-task: only when their friend strays well beyond
        // the work radius. A short walk doesn't reset their business.
        double work = HearthConfig.WORK_RADIUS.get() + 4;
        // Example: with WORK_RADIUS 16 the cutoff is 20 blocks, compared as 400 squared.
        if (h.getActivity() == HearthActivity.WORK
                && h.m_20280_(f) < work * work) return false;
        this.friend = f;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (friend == null || !friend.m_6084_() || friend.m_9236_() != h.m_9236_() || h.getMode() != HearthMode.FOLLOW || h.m_20159_()) return false;
        // path finished while still within reach: stop here
        if (h.m_21573_().m_26571_() && h.m_20280_(friend) < 144.0D) return false;
        return h.m_20280_(friend) > stopDist() * stopDist();
    }

    @Override
    public void m_8056_() {
        this.repath = 0;
        // Saved on every start, even when the value is left unchanged, because m_8041_ always
        // writes it back.
        this.oldWater = h.m_21439_(BlockPathTypes.WATER);
        if (h.mind.stage > 0) h.m_21441_(BlockPathTypes.WATER, 0.0F); // past the first stage, water is no obstacle
    }

    @Override
    public void m_8041_() {
        this.friend = null;
        // A switch to WANDER may come with a walk of its own ("go home"), which is left running.
        if (h.getMode() != HearthMode.WANDER) this.h.m_21573_().m_26573_();
        h.m_21441_(BlockPathTypes.WATER, this.oldWater);
    }

    @Override
    public void m_8037_() {
        h.m_21563_().m_24960_(friend, 10.0F, h.m_8132_());
        if (--repath > 0) return;
        // Everything below runs only when repath counts down to zero.
        repath = this.m_183277_(10);

        // Gone too far to catch on foot: snap back to you.
        if (h.m_20280_(friend) >= 144.0D && !h.isSulking()) {
            // Reached only when not sulking. A sulking one at 12 blocks or more keeps walking
            // instead.
            SafeTeleport.teleportNear(h, friend);
            return;
        }

        // Match your pace: faster when you're sprinting or far away; a steady clip when close.
        double speed = friend.m_20142_() ? 1.45D
                : (h.m_20280_(friend) > 64.0D ? 1.30D : 1.1D);
        // Beyond 8 blocks (64) the speed rises to 1.30. Sprinting sets 1.45 whatever the distance.
        this.h.m_21573_().m_5624_(this.friend, speed);
    }
}
