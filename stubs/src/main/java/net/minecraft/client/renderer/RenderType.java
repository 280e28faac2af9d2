// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType, written from the mod's calls.
package net.minecraft.client.renderer;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** How a batch of quads is drawn: a named pipeline and the texture it samples (null: none). */
public final class RenderType {
    private final String name;
    @Nullable private final ResourceLocation texture;

    private RenderType(String name, @Nullable ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType of(String name, @Nullable ResourceLocation texture) {
        return new RenderType(name, texture);
    }

    /** textBackground: untextured, coloured quads with light */
    public static RenderType m_269058_() {
        return of("text_background", null);
    }

    /** entityTranslucent */
    public static RenderType m_110473_(ResourceLocation texture) {
        return of("entity_translucent", texture);
    }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    /** eyes: drawn full-bright, ignoring light */
    public static RenderType m_110488_(ResourceLocation texture) {
        return of("eyes", texture);
    }

    /** entityCutout */
    public static RenderType m_110452_(ResourceLocation texture) {
        return of("entity_cutout", texture);
    }

    public String name() {
        return name;
    }

    @Nullable
    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + " " + texture;
    }
}
