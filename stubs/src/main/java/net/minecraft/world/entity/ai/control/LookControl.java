// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl, written from the mod's calls.
// setLookAt(x, y, z) is also called under its plain name.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns a mob's head toward what it was told to look at, a little each tick. */
public class LookControl {
    private final Mob mob;
    private float yMaxRotSpeed = 10, xMaxRotAngle = 40;
    private double wantedX, wantedY, wantedZ;
    private int lookAtCooldown;

    public LookControl(Mob mob) { this.mob = mob; }

    /** setLookAt(entity, yaw speed, pitch limit) */
    public void m_24960_(Entity e, float yMax, float xMax) {
        yMaxRotSpeed = yMax;
        xMaxRotAngle = xMax;
        look(e.m_20185_(), e.m_20188_(), e.m_20189_());
    }

    /** setLookAt(x, y, z) */
    public void m_24946_(double x, double y, double z) {
        yMaxRotSpeed = 10;
        xMaxRotAngle = mob.m_8132_();
        look(x, y, z);
    }
    public void setLookAt(double x, double y, double z) { m_24946_(x, y, z); }

    private void look(double x, double y, double z) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        lookAtCooldown = 2;
    }

    public void tick() {
        if (lookAtCooldown <= 0) {
            mob.f_20885_ = rotate(mob.f_20885_, mob.f_20883_, 10);
            return;
        }
        lookAtCooldown--;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.f_20885_ = rotate(mob.f_20885_, yaw, yMaxRotSpeed);
        mob.setXRot(rotate(mob.getXRot(), Mth.m_14036_(pitch, -xMaxRotAngle, xMaxRotAngle), xMaxRotAngle));
    }

    private static float rotate(float from, float to, float maxStep) {
        float d = Mth.wrapDegrees(to - from);
        return from + Mth.m_14036_(d, -maxStep, maxStep);
    }
}
