// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder, written from the mod's calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/** Collects a part's boxes; texOffs and mirror apply to the boxes added after them. */
public class CubeListBuilder {
    /** One box as declared: texture offset, origin and size in pixels, mirrored or not. */
    public record Box(int u, int v, float x, float y, float z, float w, float h, float d, boolean mirror) {
    }

    final List<Box> boxes = new ArrayList<>();
    private int u, v;
    private boolean mirror;

    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** addBox(x, y, z, width, height, depth) */
    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        boxes.add(new Box(u, v, x, y, z, w, h, d, mirror));
        return this;
    }

    /** mirror() */
    public CubeListBuilder m_171480_() {
        return m_171555_(true);
    }

    /** mirror(boolean) */
    public CubeListBuilder m_171555_(boolean mirror) {
        this.mirror = mirror;
        return this;
    }
}
