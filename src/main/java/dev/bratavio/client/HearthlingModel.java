/*
 * Poses the hearthling's part tree each frame from the entity's client-side state. Six blend
 * weights are interpolated from HearthClient. Static poses, walk, idle, work and any current
 * gesture are then sampled onto the parts, and head tracking and held-item arm lifts are added on
 * top. The part paths looked up in the constructor must match the names built in
 * HearthlingModelLayer. Every KeyframeAnimations call passes the one static CACHE vector.
 */
package dev.bratavio.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.bratavio.entity.Gesture;
import dev.bratavio.entity.HearthActivity;
import dev.bratavio.entity.HearthClient;
import dev.bratavio.entity.HearthlingEntity;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.Vector3f;

/**
 * Hearthling model. Activity poses, walking, idle, work and gestures are
 * AnimationDefinitions sampled through KeyframeAnimations; a little head
 * tracking finishes it. {@link #blend(AnimationDefinition, float)} applies a
 * static pose scaled by its weight.
 */
public class HearthlingModel extends HierarchicalModel<HearthlingEntity> implements ArmedModel {
    private static final Vector3f CACHE = new Vector3f();

    private final ModelPart root;
    private final ModelPart body, head, rim, armRight, armLeft;

    public HearthlingModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.head = body.m_171324_("shoulder").m_171324_("head");
        this.rim = head.m_171324_("rim");
        this.armRight = body.m_171324_("arm_right");
        this.armLeft = body.m_171324_("arm_left");
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(HearthlingEntity e, float lsp, float ls, float age,
                          float netHeadYaw, float headPitch) {
        // Runs m_233569_ on every part before anything is applied, because head tracking and the
        // arm lifts below add onto current rotations with +=; without this step each frame would
        // build on the last.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        HearthClient c = e.client;
        // pt is age minus e.f_19797_; each line below passes it to HearthClient.lerp along with
        // the stored previous (…O) value and the current value.
        float pt = age - e.f_19797_;
        float sit = HearthClient.lerp(pt, c.sitO, c.sit);
        float flee = HearthClient.lerp(pt, c.fleeO, c.flee);
        float sulk = HearthClient.lerp(pt, c.sulkO, c.sulk);
        float combat = HearthClient.lerp(pt, c.combatO, c.combat);
        float tilt = HearthClient.lerp(pt, c.tiltO, c.tilt);
        float work = HearthClient.lerp(pt, c.workO, c.work);

        // ---- pose & idle blending ----
        blend(HearthlingAnimations.POSE_SIT, sit);
        blend(HearthlingAnimations.POSE_FLEE, flee);
        blend(HearthlingAnimations.POSE_SULK, sulk);
        // Fleeing suppresses the combat pose: combat 1 with flee 0.6 applies it at only 0.4.
        blend(HearthlingAnimations.POSE_COMBAT, combat * (1f - flee));

        // Walk saturates once ls reaches about 0.45 and reaches 0 when fully seated; ls 0.3 with
        // sit 0 gives 0.66.
        float walk = Math.min(1f, ls * 2.2f) * (1f - sit);
        float walkSpeed = flee > 0.5f ? 1.6f : 1f;
        if (walk > 0.01f) {
            m_267799_(HearthlingAnimations.WALK, lsp, ls, 2.6f * walkSpeed, 2.2f * (1f - sit));
        }
        long idleMs = (long) (age * 50f);
        // Idle weakens as walking grows, down to 0.2 at full walk; walk 0.66 gives 0.472.
        KeyframeAnimations.m_232319_(this, HearthlingAnimations.IDLE, idleMs, 1f - walk * 0.8f, CACHE);
        if (work > 0.01f) KeyframeAnimations.m_232319_(this, HearthlingAnimations.WORK, idleMs, work, CACHE);

        // ---- one-shot gestures play from their animation state ----
        Gesture g = c.currentGesture;
        if (g != null) {
            m_233381_(c.gesture, gestureDef(g), age);
        }

        // ---- head tracking ----
        float yaw = Mth.m_14036_(netHeadYaw, -55f, 55f) * (float) (Math.PI / 180);
        float pitch = Mth.m_14036_(headPitch, -30f, 30f) * (float) (Math.PI / 180);
        // Yaw is split 85/15 between head and body: netHeadYaw 90 clamps to 55°, about 0.96 rad,
        // giving the head 0.82 and the body 0.14.
        head.f_104204_ += yaw * 0.85f;
        body.f_104204_ += yaw * 0.15f;
        head.f_104203_ += pitch * (1f - sulk * 0.5f);
        head.f_104205_ += tilt * 0.22f;
        rim.f_104205_ -= tilt * 0.08f; // counter-tilt for the rim

        // ---- arms: raise a holding arm unless a gesture is playing ----
        if (!e.m_21205_().m_41619_() && g == null)
            armRight.f_104203_ -= 0.35f * (1f - sit);
        // Both lifts scale by (1 − sit), so they fade as the sit pose takes over. For example, sit
        // 0.5 leaves 0.175 on the right arm and 0.125 on the left.
        if (!e.m_21206_().m_41619_() && g == null)
            armLeft.f_104203_ -= 0.25f * (1f - sit);
    }

    /**
     * Samples the pose at time 0, so only its starting keyframes count. Weights at or below 0.005
     * are skipped entirely.
     */
    private void blend(AnimationDefinition pose, float weight) {
        if (weight > 0.005f) KeyframeAnimations.m_232319_(this, pose, 0L, weight, CACHE);
    }

    /**
     * As a switch expression with no default, it must name every Gesture constant, so adding a
     * constant to Gesture without a case here fails compilation.
     */
    private static AnimationDefinition gestureDef(Gesture g) {
        return switch (g) {
            case WAVE -> HearthlingAnimations.WAVE;
            case NOD -> HearthlingAnimations.NOD;
            case SHAKE -> HearthlingAnimations.SHAKE;
            case CLAP -> HearthlingAnimations.CLAP;
            case ATTACK -> HearthlingAnimations.ATTACK;
            case AWAKEN -> HearthlingAnimations.AWAKEN;
            case THINK -> HearthlingAnimations.THINK;
            case CHEER -> HearthlingAnimations.CHEER;
            case FLINCH -> HearthlingAnimations.FLINCH;
            case MEND -> HearthlingAnimations.MEND;
        };
    }

    /**
     * Applies root, body and then the chosen arm, in the order they nest in the tree. The offset
     * moves 1/16 outward (negative x on the right, positive on the left) and 6/16 along y, near
     * the end of the arm cube spanning y −0.5 to 6.5. The item is then shrunk to 0.7.
     */
    @Override
    public void m_6002_(HumanoidArm side, PoseStack pose) {
        root.m_104299_(pose);
        body.m_104299_(pose);
        (side == HumanoidArm.RIGHT ? armRight : armLeft).m_104299_(pose);
        pose.m_252880_((side == HumanoidArm.RIGHT ? -1 : 1) / 16f, 6.0f / 16f, 0f);
        pose.m_85841_(0.7f, 0.7f, 0.7f);
    }

    public ModelPart body() {
        return body;
    }

    public ModelPart head() {
        return head;
    }

    public boolean isActivity(HearthlingEntity e, HearthActivity a) {
        return e.getActivity() == a;
    }
}
