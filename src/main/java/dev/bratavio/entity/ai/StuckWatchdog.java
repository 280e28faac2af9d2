package dev.bratavio.entity.ai;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Detects a mob that keeps pathing but barely moves between checks.
 * Three strikes in a row recompute the path (and jump if on the ground);
 * six return HOPELESS so the caller can give up on the route.
 */
public final class StuckWatchdog {
    public enum Verdict { OK, RECOMPUTED, HOPELESS }

    /**
     * lastPos is refreshed on every check, so each comparison is against the previous check only.
     */
    private Vec3 lastPos = Vec3.ZERO;
    private int strikes;

    /** Call regularly while the goal is active. */
    public Verdict check(Mob mob) {
        Vec3 now = mob.position();
        boolean moving = mob.getNavigation().isInProgress();
        // Not pathing, riding or leashed: no strikes.
        if (!moving || mob.isPassenger() || mob.isLeashed()) {
            strikes = 0;
            lastPos = now;
            return Verdict.OK;
        }
        // 0.09 is squared, so moving less than 0.3 blocks between checks counts as a strike.
        if (now.distanceToSqr(lastPos) < 0.09) {
            strikes++;
        } else {
            strikes = 0;
        }
        lastPos = now;
        if (strikes >= 6) {
            strikes = 0;
            return Verdict.HOPELESS;
        }
        // Fires only at exactly 3. Strikes 4 and 5 return OK, and 6 resets the count and gives up.
        if (strikes == 3) {
            mob.getNavigation().recomputePath();
            if (mob.onGround()) mob.getJumpControl().jump();
            return Verdict.RECOMPUTED;
        }
        return Verdict.OK;
    }

    public void reset() {
        // Clears strikes only; lastPos is kept.
        strikes = 0;
    }
}
