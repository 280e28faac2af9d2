// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal, written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

/** Walks to its target and strikes it when in reach, once a second. */
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speed;
    private final boolean followEvenIfNotSeen;
    private int repath;
    /** Game time of the next strike: at most one a second, even when the goal stops and starts again. */
    private long nextStrikeAt;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
        this.followEvenIfNotSeen = followEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * The game's goal runs this check at most once every 20 ticks, while this stub runs it on
     * every call.
     */
    @Override public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_() && (inReach(t) || mob.m_21573_().m_5624_(t, speed));
    }

    @Override public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        if (t instanceof Player p && (p.m_7500_() || p.m_5833_())) return false;
        return followEvenIfNotSeen || !mob.m_21573_().m_26571_();
    }

    @Override public void m_8056_() {
        mob.m_21573_().m_5624_(mob.m_5448_(), speed);
        repath = 0;
    }

    @Override public void m_8041_() {
        LivingEntity t = mob.m_5448_();
        if (t instanceof Player p && (p.m_7500_() || p.m_5833_())) mob.m_6710_(null);
        mob.m_21573_().m_26573_();
    }

    @Override public boolean m_183429_() { return true; }

    @Override public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.m_21563_().m_24960_(t, 30, 30);
        if (--repath <= 0) {
            repath = 4 + mob.m_217043_().m_188503_(7);
            mob.m_21573_().m_5624_(t, speed);
        }
        long now = mob.m_9236_().m_46467_();
        if (now >= nextStrikeAt && inReach(t)) {
            nextStrikeAt = now + 20;
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(t);
        }
    }

    private boolean inReach(LivingEntity t) {
        // The added 1 is not part of the game's reach formula, which is just the mob width
        // doubled, squared, plus the target's width.
        double reach = mob.getBbWidth() * 2 * mob.getBbWidth() * 2 + t.getBbWidth() + 1;
        return mob.m_20280_(t) <= reach;
    }
}
