package dev.bratavio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.mind.Personality;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.Material;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.DecoratedPotPatterns;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Paints the four pottery sherds onto the pot: one decorated-pot pattern texture per face.
 * A shard is its whole picture, not a strip of one.
 */
public class SherdLayer extends RenderLayer<HearthlingEntity, HearthlingModel> {

    /** Pot cage, in 1/16 of a block. */
    private static final float X0 = -5f, X1 = 5f;
    /**
     * The cage is 10 wide, 7.5 tall and 9 deep, and drawFace cuts its faces from it.
     */
    private static final float Y0 = -8.4f, Y1 = -0.9f;
    private static final float Z0 = -4.5f, Z1 = 4.5f;
    /** Lift past the cage so the face never z-fights the body texture it sits on. */
    private static final float OFF = 0.02f;

    public SherdLayer(RenderLayerParent<HearthlingEntity, HearthlingModel> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, HearthlingEntity e,
        float limbSwing, float limbAmt, float pt, float age, float yaw, float pitch) {
        // The sherds are read from the tag again into a new Personality on every frame, so a
        // changed tag shows at once.
        CompoundTag tag = e.getSherdTag();
        Personality p = new Personality();
        p.load(tag);

        // Pushed here and popped after the loop, so the model transforms below do not leak into
        // later layers.
        pose.m_85836_();
        // Follow the model's root and body transforms so the sherds move with the pot.
        m_117386_().m_142109_().m_104299_(pose);
        // Root goes first, then body, so the body's transform applies inside the root's.
        m_117386_().body().m_104299_(pose);

        int overlay = LivingEntityRenderer.m_115338_(e, 0);
        // Sides 0 to 3 map to +Z, +X, -X (the default branch) and -Z in drawFace.
        for (int side = 0; side < 4; side++) {
            Material mat = material(p.sherd(side));
            // Each side can use a different sprite, so the consumer is fetched once per side.
            VertexConsumer vc = mat.m_119194_(buffers, RenderType::m_110452_);
            drawFace(pose, vc, mat.m_119204_(), side, light, overlay);
        }
        pose.m_85849_();
    }

    /** The decorated-pot atlas entry for a pattern, or the fallback pattern if the item has none. */
    private static Material material(Item pattern) {
        ResourceKey<String> key = DecoratedPotPatterns.m_271696_(pattern);
        // A pattern with no key, or a key with no material, falls back to the pattern of
        // Items.f_42460_.
        Material m = key == null ? null : Sheets.m_272280_(key);
        return m != null ? m : Sheets.m_272280_(
            DecoratedPotPatterns.m_271696_(Items.f_42460_));
    }

    /**
     * One face of the pot, as an inset quad just outside the pot cage wearing the pattern
     * wholesale, so the picture is laid across the face edge to edge instead of cropped into strips.
     */
    private static void drawFace(PoseStack pose, VertexConsumer vc, TextureAtlasSprite s, int side,
        int light, int overlay) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        // Sample the pattern one pixel in from the sprite edge.
        float u0 = s.m_118367_(1.0), u1 = s.m_118367_(15.0);
        // Pixels 1 to 15 of 16 are sampled, so the picture spans 14 of its 16 pixels on each axis.
        float v0 = s.m_118393_(1.0), v1 = s.m_118393_(15.0);

        // Inset of each face from the cage edges.
        final float i = 0.6f;
        float x0, x1, z0, z1, nx = 0, nz = 0, y0 = Y0, y1 = Y1;
        // With i = 0.6, the Z faces span x from -4.4 to 4.4 and the X faces span z from -3.9 to
        // 3.9. All faces span the full height from Y0 to Y1.
        float xa = X0 + i, xb = X1 - i, za = Z0 + i, zb = Z1 - i;
        switch (side) {
            case 0 -> { // +Z
                x0 = xa; x1 = xb; z0 = Z1 + OFF; z1 = z0; nz = 1;
                // The vertex at x0 takes u1 and the one at y0 takes v0. This pairing sets which
                // way the picture reads from outside.
                put(vc, m, n, x0, y0, z0, u1, v0, 0, nz, light, overlay);
                put(vc, m, n, x1, y0, z0, u0, v0, 0, nz, light, overlay);
                put(vc, m, n, x1, y1, z0, u0, v1, 0, nz, light, overlay);
                put(vc, m, n, x0, y1, z0, u1, v1, 0, nz, light, overlay);
            }
            case 1 -> { // +X
                float x = X1 + OFF; nx = 1;
                put(vc, m, n, x, y0, zb, u1, v0, nx, 0, light, overlay);
                put(vc, m, n, x, y0, za, u0, v0, nx, 0, light, overlay);
                put(vc, m, n, x, y1, za, u0, v1, nx, 0, light, overlay);
                put(vc, m, n, x, y1, zb, u1, v1, nx, 0, light, overlay);
            }
            case 3 -> { // -Z
                // x0 and x1 are swapped relative to +Z so the quad keeps its outward winding and
                // the picture is not mirrored.
                x0 = xb; x1 = xa; z0 = Z0 - OFF; z1 = z0; nz = -1;
                put(vc, m, n, x0, y0, z0, u1, v0, 0, nz, light, overlay);
                put(vc, m, n, x1, y0, z0, u0, v0, 0, nz, light, overlay);
                put(vc, m, n, x1, y1, z0, u0, v1, 0, nz, light, overlay);
                put(vc, m, n, x0, y1, z0, u1, v1, 0, nz, light, overlay);
            }
            // Side 2 lands here, and so does any value outside 0..3.
            default -> { // -X
                float x = X0 - OFF; nx = -1;
                put(vc, m, n, x, y0, za, u1, v0, nx, 0, light, overlay);
                put(vc, m, n, x, y0, zb, u0, v0, nx, 0, light, overlay);
                put(vc, m, n, x, y1, zb, u0, v1, nx, 0, light, overlay);
                put(vc, m, n, x, y1, za, u1, v1, nx, 0, light, overlay);
            }
        }
    }

    /** One textured vertex. Positions are given in 1/16 units and scaled here. */
    private static void put(VertexConsumer vc, Matrix4f m, Matrix3f n, float x, float y, float z,
        float u, float v, float nx, float nz, int light, int overlay) {
        // Dividing by 16 turns pixels into blocks: X1 + OFF = 5.02 becomes 0.31375.
        vc.m_252986_(m, x / 16f, y / 16f, z / 16f)
            .m_85950_(1f, 1f, 1f, 1f)
            .m_7421_(u, v)
            .m_86008_(overlay)
            .m_85969_(light)
            .m_252939_(n, nx, 0, nz)
            .m_5752_();
    }
}
