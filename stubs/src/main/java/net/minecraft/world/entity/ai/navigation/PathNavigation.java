// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation, written from the mod's calls.
// moveTo, stop, isDone, isInProgress and recomputePath are also called under their plain names.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Walks a mob in a straight line over the floor toward a point or an entity, at its speed, stepping up
 * one block at a time. A target whose straight line is walled off, or that lies beyond the mob's follow
 * range, has no path.
 */
public abstract class PathNavigation {
    /** How far a walker moves a tick, per point of movement speed. */
    private static final double BLOCKS_PER_SPEED = 0.5;

    protected final Mob mob;
    protected final Level level;
    @Nullable private Entity targetEntity;
    private double tx, ty, tz, speed;
    private boolean inProgress;
    private boolean canFloat, canOpenDoors, canPassDoors;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** moveTo(x, y, z, speed): false when there is no path */
    public boolean m_26519_(double x, double y, double z, double speed) {
        targetEntity = null;
        return start(x, y, z, speed);
    }
    public boolean moveTo(double x, double y, double z, double speed) { return m_26519_(x, y, z, speed); }

    /** moveTo(entity, speed): follows the entity as it moves */
    public boolean m_5624_(Entity e, double speed) {
        targetEntity = e;
        return start(e.m_20185_(), e.m_20186_(), e.m_20189_(), speed);
    }

    private boolean start(double x, double y, double z, double speed) {
        tx = x;
        ty = y;
        tz = z;
        this.speed = speed;
        inProgress = reachable();
        return inProgress;
    }

    /** isDone */
    public boolean m_26571_() { return !inProgress; }
    public boolean isDone() { return m_26571_(); }
    public boolean isInProgress() { return inProgress; }

    /** stop */
    public void m_26573_() { inProgress = false; }
    public void stop() { m_26573_(); }

    /** Checks the way again from where the mob stands now. */
    public void recomputePath() { if (inProgress) inProgress = reachable(); }

    /** setCanFloat */
    public void m_7008_(boolean b) { canFloat = b; }
    /** setCanOpenDoors */
    public void m_26477_(boolean b) { canOpenDoors = b; }
    /** setCanPassDoors */
    public void m_148214_(boolean b) { canPassDoors = b; }

    private double range() { return mob.getAttributeValue(Attributes.f_22277_); }

    /** A straight walk from the mob to the target that no wall stops, within range and climbable height. */
    private boolean reachable() {
        double dx = tx - mob.m_20185_(), dz = tz - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist > range()) return false;
        double y = mob.m_20186_();
        for (double t = 0.5; t < dist - 1.0; t += 0.5) {
            Double next = stepHeight(mob.m_20185_() + dx * t / dist, y, mob.m_20189_() + dz * t / dist);
            if (next == null) return false;
            y = next;
        }
        return ty - y <= 1.5 + mob.maxUpStep();
    }

    /** The feet height at a spot reached from feet height y, or null when a wall is in the way. */
    @Nullable
    private Double stepHeight(double x, double y, double z) {
        BlockPos feet = BlockPos.containing(x, y + 0.01, z);
        if (level.m_8055_(feet).isSolid()) {
            if (mob.maxUpStep() < 1 || level.m_8055_(feet.m_7494_()).isSolid() || level.m_8055_(feet.m_6630_(2)).isSolid()) return null;
            return (double) feet.m_123342_() + 1;
        }
        if (level.m_8055_(feet.m_7494_()).isSolid()) return null;
        BlockPos below = feet.m_7495_();
        for (int i = 0; i < 4 && !level.m_8055_(below).isSolid() && level.m_8055_(below).m_60819_().m_76178_(); i++) below = below.m_7495_();
        return (double) below.m_123342_() + 1;
    }

    /** One tick of walking. */
    public void tick() {
        if (!inProgress) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_() || targetEntity.m_9236_() != level) { stop(); return; }
            tx = targetEntity.m_20185_();
            ty = targetEntity.m_20186_();
            tz = targetEntity.m_20189_();
        }
        double dx = tx - mob.m_20185_(), dz = tz - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        // An entity is reached a quarter block short of touching it: close enough to pick it up or strike it.
        double arrive = targetEntity != null ? 0.25 + (mob.getBbWidth() + targetEntity.getBbWidth()) / 2 : 0.25;
        if (dist <= arrive) { stop(); return; }
        double step = Math.min(dist - (targetEntity != null ? arrive : 0),
                mob.getAttributeValue(Attributes.f_22279_) * speed * BLOCKS_PER_SPEED);
        double nx = mob.m_20185_() + dx / dist * step, nz = mob.m_20189_() + dz / dist * step;
        mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90);
        mob.f_20883_ = mob.m_146908_();
        Double ny = stepHeight(nx, mob.m_20186_(), nz);
        if (ny == null) { stop(); return; }
        mob.setPos(nx, Math.max(ny, mob.m_20186_()), nz);
    }
}
