/*
 * Defines the Hearthling's keyframed motions as static final AnimationDefinition constants, each
 * built once when the class is initialized. Each constant comes from one builder chain: it starts
 * with a length in seconds, adds one AnimationChannel per named model part and target (rotation,
 * position or scale), and ends with m_232282_, which produces the definition. A part can carry
 * more than one channel when each channel uses a different target; WALK, FLINCH and WORK do this
 * for "body". IDLE, WALK and WORK are the only chains that also call m_232274_, and in each of
 * them every channel's last keyframe equals its first, so the motion closes back on its starting
 * pose. The four POSE_ constants hold a single keyframe per channel at t=0 over a 0.1-second
 * length, so they fix a stance instead of moving between poses.
 */
package dev.bratavio.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * All of the Hearthling's keyframed animations.
 */
public final class HearthlingAnimations {

    /**
     * The private constructor means the class is never instantiated; callers only read its shared
     * static animation constants.
     */
    private HearthlingAnimations() {}

    /** Idle – breathing (body scale), gentle shoulder sway, head look-around, flame flicker. */
    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.m_232275_(3.0f).m_232274_()
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232252_,
            new Keyframe(0.0f, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.5f, KeyframeAnimations.m_253004_(1.025, 0.975, 1.025), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(3.0f, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("shoulder", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.5f, KeyframeAnimations.m_253126_(0, -0.2f, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(3.0f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_, // curious look-around
            new Keyframe(0.0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.9f, KeyframeAnimations.m_253186_(-2.5f, 0, 1.5f), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(2.1f, KeyframeAnimations.m_253186_(1.5f, 0, -1.5f), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(3.0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("rim", new AnimationChannel(AnimationChannel.Targets.f_232251_, // rim lags the head a beat
            new Keyframe(0.0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.2f, KeyframeAnimations.m_253186_(-1.0f, 0, 1.0f), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(2.4f, KeyframeAnimations.m_253186_(1.0f, 0, -1.0f), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(3.0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("flame", new AnimationChannel(AnimationChannel.Targets.f_232252_,
            new Keyframe(0.0f, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253004_(0.92, 1.18, 0.92), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.9f, KeyframeAnimations.m_253004_(1.04, 0.88, 1.04), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.3f, KeyframeAnimations.m_253004_(0.95, 1.12, 0.95), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.9f, KeyframeAnimations.m_253004_(1.0, 0.9, 1.0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(2.4f, KeyframeAnimations.m_253004_(0.93, 1.15, 0.93), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(3.0f, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_)))
        // gentle arm swing in time with the breathing
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0f, KeyframeAnimations.m_253186_(0, 0, 1), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.5f, KeyframeAnimations.m_253186_(3, 0, 4), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(3.0f, KeyframeAnimations.m_253186_(0, 0, 1), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0f, KeyframeAnimations.m_253186_(0, 0, -1), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.5f, KeyframeAnimations.m_253186_(3, 0, -4), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(3.0f, KeyframeAnimations.m_253186_(0, 0, -1), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Walk – legs swing in opposition, body bobs and leans, arms counter-swing. */
    public static final AnimationDefinition WALK = AnimationDefinition.Builder.m_232275_(0.8f).m_232274_()
        .m_232279_("leg_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0f, KeyframeAnimations.m_253186_(32, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(-32, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(32, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("leg_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0f, KeyframeAnimations.m_253186_(-32, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(32, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(-32, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0f, KeyframeAnimations.m_253186_(3, 0, -6), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(3, 0, 6), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(3, 0, -6), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.0f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253126_(0, 0.6f, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253126_(0, 0.6f, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0f, KeyframeAnimations.m_253186_(-3, 0, 5), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(-3, 0, -5), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(-3, 0, 5), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_, // counter-swing
            new Keyframe(0.0f, KeyframeAnimations.m_253186_(-28, 0, 6), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(28, 0, 10), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(-28, 0, 6), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.0f, KeyframeAnimations.m_253186_(28, 0, -6), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(-28, 0, -10), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(28, 0, -6), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("rim", new AnimationChannel(AnimationChannel.Targets.f_232251_, // rim sways with the step
            new Keyframe(0.0f, KeyframeAnimations.m_253186_(0, 0, -2), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(0, 0, 2), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(0, 0, -2), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Attack – both arms wind up overhead and swing down, the body leaning into the blow. */
    public static final AnimationDefinition ATTACK = AnimationDefinition.Builder.m_232275_(0.45f)
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.12f, KeyframeAnimations.m_253186_(-150, 0, -12), AnimationChannel.Interpolations.f_232230_), // windup
            new Keyframe(0.22f, KeyframeAnimations.m_253186_(-20, 0, -6), AnimationChannel.Interpolations.f_232229_), // swing
            new Keyframe(0.45f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.12f, KeyframeAnimations.m_253186_(-150, 0, 12), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.22f, KeyframeAnimations.m_253186_(-20, 0, 6), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.45f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_, // lean into the swing
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.12f, KeyframeAnimations.m_253186_(-10, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.22f, KeyframeAnimations.m_253186_(16, 0, 0), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.45f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_, // eyes follow the blow
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.12f, KeyframeAnimations.m_253186_(-8, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.22f, KeyframeAnimations.m_253186_(10, 0, 0), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.45f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("rim", new AnimationChannel(AnimationChannel.Targets.f_232251_, // flame lags the swing
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.22f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.30f, KeyframeAnimations.m_253186_(-5, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.45f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Wave – right arm raised high, waving side to side. */
    public static final AnimationDefinition WAVE = AnimationDefinition.Builder.m_232275_(1.0f)
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.15f, KeyframeAnimations.m_253186_(-10, 0, 150), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.35f, KeyframeAnimations.m_253186_(-10, 0, 120), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.55f, KeyframeAnimations.m_253186_(-10, 0, 155), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.75f, KeyframeAnimations.m_253186_(-10, 0, 120), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_, // head follows wave
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253186_(-6, 8, 10), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(-6, 8, 10), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_, // small body response
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253186_(0, 0, 5), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(0, 0, 5), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_, // counter-sway
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253186_(0, 0, -12), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(0, 0, -12), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("rim", new AnimationChannel(AnimationChannel.Targets.f_232251_, // flame flicks with the wave
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.3f, KeyframeAnimations.m_253186_(0, 0, -3), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.5f, KeyframeAnimations.m_253186_(0, 0, 2), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.7f, KeyframeAnimations.m_253186_(0, 0, -3), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Nod – the head dips down twice and settles back. */
    public static final AnimationDefinition NOD = AnimationDefinition.Builder.m_232275_(0.6f)
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.15f, KeyframeAnimations.m_253186_(18, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.3f, KeyframeAnimations.m_253186_(-4, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.45f, KeyframeAnimations.m_253186_(12, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("rim", new AnimationChannel(AnimationChannel.Targets.f_232251_, // rim tips with the nod
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253186_(-4, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Shake – the head turns side to side: refusal. */
    public static final AnimationDefinition SHAKE = AnimationDefinition.Builder.m_232275_(0.6f)
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.1f, KeyframeAnimations.m_253186_(0, 22, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.25f, KeyframeAnimations.m_253186_(0, -22, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(0, 16, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("rim", new AnimationChannel(AnimationChannel.Targets.f_232251_, // flame shivers
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.15f, KeyframeAnimations.m_253186_(0, 0, 3), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.3f, KeyframeAnimations.m_253186_(0, 0, -3), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Clap – joyful two-handed clap; the body bounces with each impact. */
    public static final AnimationDefinition CLAP = AnimationDefinition.Builder.m_232275_(0.9f)
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.12f, KeyframeAnimations.m_253186_(-72, 12, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.20f, KeyframeAnimations.m_253186_(-72, -42, 0), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.32f, KeyframeAnimations.m_253186_(-72, 10, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.40f, KeyframeAnimations.m_253186_(-72, -42, 0), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.52f, KeyframeAnimations.m_253186_(-72, 10, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.60f, KeyframeAnimations.m_253186_(-72, -42, 0), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.9f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.12f, KeyframeAnimations.m_253186_(-72, -12, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.20f, KeyframeAnimations.m_253186_(-72, 42, 0), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.32f, KeyframeAnimations.m_253186_(-72, -10, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.40f, KeyframeAnimations.m_253186_(-72, 42, 0), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.52f, KeyframeAnimations.m_253186_(-72, -10, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.60f, KeyframeAnimations.m_253186_(-72, 42, 0), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.9f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232250_, // bounce on each clap
            new Keyframe(0f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253126_(0, 0.6f, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.3f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253126_(0, 0.6f, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.5f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253126_(0, 0.6f, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.9f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_, // cheerful tilt side to side
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253186_(-8, 0, 4), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253186_(-8, 0, -4), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.9f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("rim", new AnimationChannel(AnimationChannel.Targets.f_232251_, // flame dances to the beat
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.25f, KeyframeAnimations.m_253186_(-3, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.45f, KeyframeAnimations.m_253186_(2, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.65f, KeyframeAnimations.m_253186_(-3, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.9f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Cheer – arms-up jump: both arms reach skyward, the body squashes on landing. */
    public static final AnimationDefinition CHEER = AnimationDefinition.Builder.m_232275_(1.0f)
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.20f, KeyframeAnimations.m_253186_(-170, 0, -25), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.60f, KeyframeAnimations.m_253186_(-160, 0, -35), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.20f, KeyframeAnimations.m_253186_(-170, 0, 25), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.60f, KeyframeAnimations.m_253186_(-160, 0, 35), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("root", new AnimationChannel(AnimationChannel.Targets.f_232250_, // jump up
            new Keyframe(0f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.25f, KeyframeAnimations.m_253126_(0, 4.0f, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.45f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.65f, KeyframeAnimations.m_253126_(0, 2.0f, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.80f, KeyframeAnimations.m_253126_(0, 0, 0), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232252_, // squash on each landing
            new Keyframe(0f, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.45f, KeyframeAnimations.m_253004_(1.08, 0.9, 1.08), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.55f, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.80f, KeyframeAnimations.m_253004_(1.05, 0.94, 1.05), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.0f, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("rim", new AnimationChannel(AnimationChannel.Targets.f_232251_, // flame kicks on the jump
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.30f, KeyframeAnimations.m_253186_(-7, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.50f, KeyframeAnimations.m_253186_(5, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Think – one arm raises to the head while the head tilts and holds. */
    public static final AnimationDefinition THINK = AnimationDefinition.Builder.m_232275_(1.2f)
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.25f, KeyframeAnimations.m_253186_(-12, 0, 16), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.95f, KeyframeAnimations.m_253186_(-12, 0, 16), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.2f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.25f, KeyframeAnimations.m_253186_(-115, -25, 20), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.95f, KeyframeAnimations.m_253186_(-115, -25, 20), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.2f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Flinch – a sharp recoil: startled or struck. */
    public static final AnimationDefinition FLINCH = AnimationDefinition.Builder.m_232275_(0.4f)
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.06f, KeyframeAnimations.m_253186_(-12f, 0, 0), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232252_, // squash on the hit
            new Keyframe(0f, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.06f, KeyframeAnimations.m_253004_(1.06, 0.92, 1.06), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2f, KeyframeAnimations.m_253004_(0.97, 1.03, 0.97), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.06f, KeyframeAnimations.m_253186_(-14, 0, 6), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.06f, KeyframeAnimations.m_253186_(-40, 0, 20), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.06f, KeyframeAnimations.m_253186_(-40, 0, -20), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Mend – both arms work in front in alternation while the body and head lean in. */
    public static final AnimationDefinition MEND = AnimationDefinition.Builder.m_232275_(0.7f)
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.15f, KeyframeAnimations.m_253186_(-60, 30, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.30f, KeyframeAnimations.m_253186_(-80, 10, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.45f, KeyframeAnimations.m_253186_(-60, 30, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.7f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.15f, KeyframeAnimations.m_253186_(-80, -10, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.30f, KeyframeAnimations.m_253186_(-60, -30, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.45f, KeyframeAnimations.m_253186_(-80, -10, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.7f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_, // attentive lean
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253186_(14, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.5f, KeyframeAnimations.m_253186_(14, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.7f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253186_(16, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.5f, KeyframeAnimations.m_253186_(16, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.7f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Awaken – springs from squashed flat to full height with an overshoot, then looks around. */
    public static final AnimationDefinition AWAKEN = AnimationDefinition.Builder.m_232275_(1.5f)
        .m_232279_("root", new AnimationChannel(AnimationChannel.Targets.f_232252_,
            new Keyframe(0f, KeyframeAnimations.m_253004_(1.25, 0.35, 1.25), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.45f, KeyframeAnimations.m_253004_(0.85, 1.25, 0.85), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.70f, KeyframeAnimations.m_253004_(1.08, 0.92, 1.08), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.95f, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.5f, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_, // dazed then curious
            new Keyframe(0f, KeyframeAnimations.m_253186_(30, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.7f, KeyframeAnimations.m_253186_(-14, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.0f, KeyframeAnimations.m_253186_(0, 20, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.25f, KeyframeAnimations.m_253186_(0, -20, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.5f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_, // arms out, then up, then lowered
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 60), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253186_(0, 0, 60), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.85f, KeyframeAnimations.m_253186_(-150, 0, -20), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.5f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, -60), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253186_(0, 0, -60), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.85f, KeyframeAnimations.m_253186_(-150, 0, 20), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.5f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("rim", new AnimationChannel(AnimationChannel.Targets.f_232251_, // the flame snaps to life
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.5f, KeyframeAnimations.m_253186_(-12.5f, 0, 5), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(6, 0, -3), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(1.1f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /** Work – bent forward with the arms striking in turn, one looping cycle. */
    public static final AnimationDefinition WORK = AnimationDefinition.Builder.m_232275_(0.8f).m_232274_()
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_, // pitched forward
            new Keyframe(0f, KeyframeAnimations.m_253186_(10, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253186_(16, 0, 4), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(10, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253186_(16, 0, -4), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(10, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232250_, // dips with each stroke
            new Keyframe(0f, KeyframeAnimations.m_253126_(0, -0.3f, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253126_(0, -0.8f, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253126_(0, -0.3f, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253126_(0, -0.8f, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253126_(0, -0.3f, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_, // head tips side to side
            new Keyframe(0f, KeyframeAnimations.m_253186_(-4, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253186_(2, 0, -5), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(-4, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253186_(2, 0, 5), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(-4, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_, // big stroke, then small
            new Keyframe(0f, KeyframeAnimations.m_253186_(-35, 0, 10), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253186_(-115, 0, 2), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(-35, 0, 10), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253186_(-60, 0, 8), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(-35, 0, 10), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_, // mirrors the right arm, half a cycle later
            new Keyframe(0f, KeyframeAnimations.m_253186_(-60, 0, -8), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.2f, KeyframeAnimations.m_253186_(-35, 0, -10), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.4f, KeyframeAnimations.m_253186_(-60, 0, -8), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.6f, KeyframeAnimations.m_253186_(-115, 0, -2), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(-60, 0, -8), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("leg_right", new AnimationChannel(AnimationChannel.Targets.f_232251_, // legs held slightly forward
            new Keyframe(0f, KeyframeAnimations.m_253186_(-10, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(-10, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("leg_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-10, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(-10, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232279_("rim", new AnimationChannel(AnimationChannel.Targets.f_232251_, // flame trails the motion
            new Keyframe(0f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.25f, KeyframeAnimations.m_253186_(-4.5f, 0, 1.5f), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.45f, KeyframeAnimations.m_253186_(2.5f, 0, 0), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.65f, KeyframeAnimations.m_253186_(-4.5f, 0, -1.5f), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.8f, KeyframeAnimations.m_253186_(0, 0, 0), AnimationChannel.Interpolations.f_232230_)))
        .m_232282_();

    /* ===================== static poses (a single keyframe at t=0) ===================== */

    /** Pose Sit – seated on the ground, knees out, arms loose at the sides. */
    public static final AnimationDefinition POSE_SIT = AnimationDefinition.Builder.m_232275_(0.1f)
        .m_232279_("root", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0f, KeyframeAnimations.m_253126_(0, -3.0f, 0), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("leg_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-85, 12, 0), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("leg_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-85, -12, 0), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-20, 0, 10), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-20, 0, -10), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-6, 0, 0), AnimationChannel.Interpolations.f_232229_)))
        .m_232282_();

    /** Pose Flee – panicked: arms thrown up, body tipped forward. */
    public static final AnimationDefinition POSE_FLEE = AnimationDefinition.Builder.m_232275_(0.1f)
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-160, 0, -30), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-160, 0, 30), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(12, 0, 0), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-10, 0, 0), AnimationChannel.Interpolations.f_232229_)))
        .m_232282_();

    /** Pose Sulk – hunched and brooding: rim drooping, arms pulled in low, head down. */
    public static final AnimationDefinition POSE_SULK = AnimationDefinition.Builder.m_232275_(0.1f)
        .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(28, 0, 8), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-35, 0, -20), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-35, 0, 20), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(10, 0, 0), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("rim", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(10, 0, 0), AnimationChannel.Interpolations.f_232229_)))
        .m_232282_();

    /** Pose Combat – battle-ready stance: arms raised guarding forward, body tipped toward the foe. */
    public static final AnimationDefinition POSE_COMBAT = AnimationDefinition.Builder.m_232275_(0.1f)
        .m_232279_("arm_right", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-40, 0, 14), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("arm_left", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(-40, 0, -14), AnimationChannel.Interpolations.f_232229_)))
        .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(8, 0, 0), AnimationChannel.Interpolations.f_232229_)))
        .m_232282_();
}
