// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.LayerDefinition, written from the mod's calls.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/** A mesh with its texture size, ready to bake. */
public class LayerDefinition {
    private final MeshDefinition mesh;
    private final int texW, texH;

    private LayerDefinition(MeshDefinition mesh, int texW, int texH) {
        this.mesh = mesh;
        this.texW = texW;
        this.texH = texH;
    }

    /** create */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int texW, int texH) {
        return new LayerDefinition(mesh, texW, texH);
    }

    /** Bakes the whole tree; the returned part is the mesh's unnamed root. */
    public ModelPart bakeRoot() {
        return mesh.m_171576_().bake(texW, texH);
    }
}
