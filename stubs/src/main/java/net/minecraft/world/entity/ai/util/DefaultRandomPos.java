// Stand-in for Minecraft's net.minecraft.world.entity.ai.util.DefaultRandomPos, written from the mod's calls.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.Vec3;

/** Random spots a mob could walk to: ten tries for free room on solid ground. */
public final class DefaultRandomPos {
    private DefaultRandomPos() {}

    /** getPos */
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int h, int v) { return find(mob, h, v, Double.NaN, 0); }

    /** getPosAway: roughly away from a point */
    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int h, int v, Vec3 from) {
        return find(mob, h, v, Math.atan2(mob.m_20189_() - from.f_82481_, mob.m_20185_() - from.f_82479_), Math.PI / 2);
    }

    /** getPosTowards: within the given angle of the way to a point */
    @Nullable
    public static Vec3 m_148412_(PathfinderMob mob, int h, int v, Vec3 to, double angle) {
        return find(mob, h, v, Math.atan2(to.f_82481_ - mob.m_20189_(), to.f_82479_ - mob.m_20185_()), angle);
    }

    @Nullable
    private static Vec3 find(PathfinderMob mob, int h, int v, double heading, double spread) {
        RandomSource r = mob.m_217043_();
        // Returns the first walkable spot it finds, or null after ten tries, unlike Minecraft,
        // which scores each try by the mob's walk-target value and keeps the best one.
        for (int i = 0; i < 10; i++) {
            double a = Double.isNaN(heading) ? r.m_188500_() * 2 * Math.PI : heading + (r.m_188500_() * 2 - 1) * spread;
            double d = 1 + r.m_188500_() * (h - 1);
            BlockPos.MutableBlockPos p = BlockPos.containing(mob.m_20185_() + Math.cos(a) * d, mob.m_20186_(),
                    mob.m_20189_() + Math.sin(a) * d).mutable();
            for (int dy = -v; dy <= v; dy++) {
                p.m_122178_(p.m_123341_(), (int) Math.floor(mob.m_20186_()) + dy, p.m_123343_());
                if (WalkNodeEvaluator.getBlockPathTypeStatic(mob.m_9236_(), p) == BlockPathTypes.WALKABLE
                        && mob.m_21439_(BlockPathTypes.WALKABLE) >= 0) {
                    return new Vec3(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5);
                }
            }
        }
        return null;
    }
}
