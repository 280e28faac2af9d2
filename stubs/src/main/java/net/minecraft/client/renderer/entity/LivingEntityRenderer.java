// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

/** Poses the model from the entity, draws it with its texture, then runs the layers in add order. */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends HierarchicalModel<T>>
        extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    /** the model */
    protected M model;
    /** the layers, in add order */
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context ctx, M model, float shadowRadius) {
        super(ctx);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    /** getModel */
    @Override
    public M getModel() {
        return model;
    }

    @Override
    public void m_7392_(T e, float yaw, float pt, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        float bodyRot = e.f_20883_;
        float headYaw = wrapDegrees(e.f_20885_ - bodyRot);
        float headPitch = e.getXRot();
        float age = e.f_19797_ + pt;
        setupRotations(e, pose, bodyRot, pt);
        // Model space has y down: flip, scale, and lift the model so its feet (y 24 px) touch the ground.
        pose.m_85841_(-1f, -1f, 1f);
        m_7546_(e, pose, pt);
        pose.m_252880_(0f, -1.501f, 0f);
        float limbAmount = e.m_6084_() ? Math.min(e.f_267362_.m_267731_(), 1f) : 0f;
        float limbSwing = e.m_6084_() ? e.f_267362_.position() : 0f;
        model.m_6973_(e, limbSwing, limbAmount, age, headYaw, headPitch);
        if (!e.m_20145_()) {
            model.m_7695_(pose, buffers.m_6299_(model.renderType(m_5478_(e))), light,
                m_115338_(e, 0f), 1f, 1f, 1f, 1f);
        }
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(pose, buffers, light, e, limbSwing, limbAmount, pt, age, headYaw, headPitch);
        }
        pose.m_85849_();
        super.m_7392_(e, yaw, pt, pose, buffers, light);
    }

    /** Turns the body to its yaw, and tips a dying entity over by the flip degrees. */
    protected void setupRotations(T e, PoseStack pose, float bodyRot, float pt) {
        pose.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180f - bodyRot)));
        if (e.f_20919_ > 0) {
            float f = (float) Math.sqrt((e.f_20919_ + pt - 1f) / 20f * 1.6f);
            pose.m_252781_(new Quaternionf().rotationZ((float) Math.toRadians(Math.min(f, 1f) * m_6441_(e))));
        }
    }

    /** scale: an extra model scale, none by default */
    protected void m_7546_(T e, PoseStack pose, float pt) {
    }

    /** getFlipDegrees: how far a dying entity tips over */
    protected float m_6441_(T e) {
        return 90f;
    }

    @Override
    protected boolean m_6512_(T e) {
        return !e.m_20145_() && super.m_6512_(e);
    }

    /**
     * getOverlayCoords: packed (u, v) of the overlay texture; u is the white flash (0..1 -> 0..15),
     * v is 3 (red) while hurt or dying, else 10 (no tint).
     */
    public static int m_115338_(LivingEntity e, float whiteFlash) {
        int u = (int) (whiteFlash * 15f);
        int v = e.hurtTime > 0 || e.f_20919_ > 0 ? 3 : 10;
        return u | v << 16;
    }

    private static float wrapDegrees(float d) {
        d %= 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }
}
