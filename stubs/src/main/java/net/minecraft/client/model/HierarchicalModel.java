// Stand-in for Minecraft's net.minecraft.client.model.HierarchicalModel, written from the mod's calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Optional;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;

/** An entity model that is one tree of parts under a root, animated by bone name. */
public abstract class HierarchicalModel<E extends Entity> extends Model {
    private static final Vector3f CACHE = new Vector3f();

    public HierarchicalModel() {
        super(RenderType::m_110458_);
    }

    /** root */
    public abstract ModelPart m_142109_();

    /** setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) */
    public abstract void m_6973_(E entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                 float netHeadYaw, float headPitch);

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        m_142109_().render(pose, vc, light, overlay, r, g, b, a);
    }

    /** The part an animation names: "root" is the root itself, any other name a descendant's child. */
    public Optional<ModelPart> bone(String name) {
        if (name.equals("root")) return Optional.of(m_142109_());
        return m_142109_().m_171331_().filter(p -> p.hasChild(name)).findFirst().map(p -> p.m_171324_(name));
    }

    /** animate: plays the definition at the time elapsed since the state was started */
    protected void m_233381_(AnimationState state, AnimationDefinition def, float ageInTicks) {
        if (!state.isStarted()) return;
        long ms = (long) (Math.max(0f, ageInTicks - state.startTick()) * 50f);
        KeyframeAnimations.m_232319_(this, def, ms, 1f, CACHE);
    }

    /** animateWalk: the walk cycle runs with limbSwing, weighted by limbSwingAmount */
    protected void m_267799_(AnimationDefinition def, float limbSwing, float limbSwingAmount,
                             float maxSpeed, float scaleFactor) {
        long ms = (long) (limbSwing * 50f * maxSpeed);
        float weight = Math.min(limbSwingAmount * scaleFactor, 1f);
        KeyframeAnimations.m_232319_(this, def, ms, weight, CACHE);
    }
}
