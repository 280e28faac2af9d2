package dev.bratavio.entity.ai;

import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;

import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;

/** Water-avoiding random stroll, gated by mode: none in STAY, rarer in FOLLOW. */
public class WanderGoal extends WaterAvoidingRandomStrollGoal {
    private final HearthlingEntity h;

    public WanderGoal(HearthlingEntity h) {
        super(h, 0.8D);
        this.h = h;
    }

    @Override
    public boolean canUse() {
        if (h.getMode() == HearthMode.STAY) return false;
        // A walk already under way (the one "go home" starts) is not cut short by a stroll.
        if (!h.getNavigation().isDone()) return false;
        // Set on every check because the mode can change between calls. A larger interval makes
        // strolls rarer.
        if (h.getMode() == HearthMode.FOLLOW) setInterval(400);
        else setInterval(100);
        return super.canUse();
    }
}
