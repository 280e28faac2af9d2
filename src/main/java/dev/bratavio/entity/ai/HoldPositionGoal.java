package dev.bratavio.entity.ai;

import dev.bratavio.entity.HearthActivity;
import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

/** STAY mode: rest where you were told to stand. */
public class HoldPositionGoal extends Goal {
    private final HearthlingEntity h;

    public HoldPositionGoal(HearthlingEntity h) {
        this.h = h;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        // Yields to whatever the planner has running, even in STAY mode.
        if (h.planner.current() != null)
            return false;
        return h.getMode() == HearthMode.STAY && !h.m_20072_();
    }

    @Override
    public void m_8056_() {
        h.m_21573_().m_26573_();
        // drop any target so it stays put
        h.m_6710_(null);
    }

    @Override
    public void m_8037_() {
        BlockPos p = h.getStayPos();
        // Only more than 4 from the stay spot counts as strayed. Nearer than that it stops and may
        // sit.
        if (p != null && h.m_20183_().m_123331_(p) > 4.0D) {
            // strayed from the stay spot: walk back to the recorded pos;
            // drop the SIT pose so it doesn't play while walking over
            h.clearActivity(HearthActivity.SIT);
            // Issues the walk only once the current path is finished, so the path is not restarted
            // on every call.
            if (h.m_21573_().m_26571_())
                h.m_21573_().m_26519_(p.m_123341_() + 0.5D, p.m_123342_(), p.m_123343_() + 0.5D, 1.0D);
        } else {
            h.m_21573_().m_26573_();
            // settled and not doing anything else -> sit. Don't
            // override another activity that happens to be running here.
            if (h.getActivity() == HearthActivity.IDLE) h.setActivity(HearthActivity.SIT);
        }
    }

    @Override
    public void m_8041_() { h.clearActivity(HearthActivity.SIT); }

    @Override
    public boolean m_183429_() {
        return false;
    }
}
