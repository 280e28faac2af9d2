// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal, written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/** A stroll that leaves water and never heads into it. */
public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { super(mob, speed); }

    @Nullable @Override protected Vec3 getPosition() {
        Vec3 v = super.getPosition();
        return v == null || !mob.m_9236_().m_8055_(net.minecraft.core.BlockPos.containing(v.f_82479_, v.f_82480_, v.f_82481_))
                .m_60819_().m_76178_() ? null : v;
    }
}
