// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomStrollGoal, written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

/** Now and then (one chance in interval each tick) walks to a random spot nearby. */
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speed;
    private int interval = 120;
    private Vec3 wanted;

    public RandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    public void setInterval(int ticks) { interval = ticks; }

    /**
     * The game's stroll also refuses to start for a ridden mob or one that has been idle for 100
     * ticks or more; this stub skips both checks.
     */
    @Override public boolean canUse() {
        if (mob.m_217043_().m_188503_(interval) != 0) return false;
        wanted = getPosition();
        return wanted != null;
    }

    @Nullable protected Vec3 getPosition() { return DefaultRandomPos.getPos(mob, 10, 7); }

    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }

    @Override public void start() { mob.getNavigation().moveTo(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, speed); }

    @Override public void stop() { mob.getNavigation().stop(); }
}
