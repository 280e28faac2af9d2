// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite, written from the mod's calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A 16x16 picture's place on its sheet: u0..u1, v0..v1 in sheet coordinates. */
public class TextureAtlasSprite {
    private final ResourceLocation name;
    private final float u0, u1, v0, v1;

    public TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {
        this.name = name;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    public ResourceLocation name() {
        return name;
    }

    /** getU: sheet u of the sprite's pixel column 0..16 */
    public float m_118367_(double px) {
        return u0 + (u1 - u0) * (float) px / 16f;
    }

    /** getV: sheet v of the sprite's pixel row 0..16 */
    public float m_118393_(double px) {
        return v0 + (v1 - v0) * (float) px / 16f;
    }
}
