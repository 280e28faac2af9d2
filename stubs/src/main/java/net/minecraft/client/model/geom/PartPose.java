// Stand-in for Minecraft's net.minecraft.client.model.geom.PartPose, written from the mod's calls.
package net.minecraft.client.model.geom;

/** A part's pivot (in pixels, relative to its parent) and rotation (radians). */
public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
    public static final PartPose ZERO = new PartPose(0, 0, 0, 0, 0, 0);

    /** offset: pivot only */
    public static PartPose m_171419_(float x, float y, float z) {
        return new PartPose(x, y, z, 0, 0, 0);
    }

}
