// Stand-in for Minecraft's net.minecraft.world.level.portal.PortalInfo, written from the mod's calls.
package net.minecraft.world.level.portal;

import net.minecraft.world.phys.Vec3;

/** Where and how an entity comes out of a dimension change. */
public class PortalInfo {
    public final Vec3 pos, speed;
    public final float yRot, xRot;

    public PortalInfo(Vec3 pos, Vec3 speed, float yRot, float xRot) {
        this.pos = pos;
        this.speed = speed;
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
