// Stand-in for Minecraft's net.minecraft.client.model.Model, written from the mod's calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** Something that emits its geometry into a vertex consumer. */
public abstract class Model {
    private final Function<ResourceLocation, RenderType> renderType;

    protected Model(Function<ResourceLocation, RenderType> renderType) {
        this.renderType = renderType;
    }

    /** The render type the body is drawn with for a texture. */
    public RenderType renderType(ResourceLocation texture) {
        return renderType.apply(texture);
    }

    /** renderToBuffer */
    public abstract void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay,
                                 float r, float g, float b, float a);
}
