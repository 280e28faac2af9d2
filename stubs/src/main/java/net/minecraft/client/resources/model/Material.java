// Stand-in for Minecraft's net.minecraft.client.resources.model.Material, written from the mod's calls.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Function;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

/**
 * A sprite on an atlas. The stand-in stitches no atlas: each sprite is its own sheet
 * (textures/<path>.png), spanning 0..1, and its buffer is bound to that sheet.
 */
public class Material {
    private final ResourceLocation atlas;
    private final ResourceLocation texture;

    public Material(ResourceLocation atlas, ResourceLocation texture) {
        this.atlas = atlas;
        this.texture = texture;
    }

    public ResourceLocation atlas() {
        return atlas;
    }

    public ResourceLocation texture() {
        return texture;
    }

    /** The sheet file the sprite is drawn from. */
    public ResourceLocation sheet() {
        return new ResourceLocation(texture.getNamespace(), "textures/" + texture.m_135815_() + ".png");
    }

    /** sprite */
    public TextureAtlasSprite m_119204_() {
        return new TextureAtlasSprite(texture, 0f, 1f, 0f, 1f);
    }

    /** buffer: the consumer of the render type made for this sprite's sheet */
    public VertexConsumer m_119194_(MultiBufferSource buffers, Function<ResourceLocation, RenderType> type) {
        return buffers.m_6299_(type.apply(sheet()));
    }
}
