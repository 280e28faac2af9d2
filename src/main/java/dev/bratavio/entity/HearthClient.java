package dev.bratavio.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.AnimationState;

/** Client-only clocks and blends for {@link HearthlingEntity}: gesture timing,
 *  blinks, and posture blend values the body renderer reads. */
public final class HearthClient {
    public final AnimationState gesture = new AnimationState();
    @Nullable public Gesture currentGesture;
    public int gestureTicks;

    void startGesture(HearthlingEntity h, Gesture g) {
        currentGesture = g;
        // {@link #tick} ends the gesture once these ticks run out.
        gestureTicks = g.ticks;
        // Started at the current tick count. tick() stops it when gestureTicks runs out.
        gesture.m_216977_(h.f_19797_);
    }

    public int blinkTicks;
    private int blinkTimer = 60;

    public float sit, sitO;   // sitting, resting or firing
    public float flee, fleeO; // bend to run
    public float sulk, sulkO; // slump
    public float mend, mendO; // stoop to patch herself
    public float combat, combatO; // combat stance
    public float work, workO; // working while standing nearly still
    public float tilt, tiltO, tiltTarget; // idle head tilt
    private int tiltTimer = 80;

    void tick(HearthlingEntity h) {
        // Old values are kept before updating, so the renderer can lerp between them with the
        // partial tick.
        workO = work;
        // Each blend eases toward 1 while its activity is active and back
        // toward 0 otherwise.
        sitO = sit; fleeO = flee; sulkO = sulk; mendO = mend; combatO = combat; tiltO = tilt;

        HearthActivity a = h.getActivity();
        // Eases exponentially. At rate 0.2 from 0 it goes 0.2, 0.36, 0.488, and never quite
        // reaches 1.
        sit = approach(sit, a == HearthActivity.SIT || a == HearthActivity.REST
                || a == HearthActivity.FIRING ? 1f : 0f, 0.2f);
        flee = approach(flee, a == HearthActivity.FLEE ? 1f : 0f, 0.25f);
        sulk = approach(sulk, a == HearthActivity.SULK ? 1f : 0f, 0.15f);
        mend = approach(mend, a == HearthActivity.MEND ? 1f : 0f, 0.2f);
        combat = approach(combat, a == HearthActivity.COMBAT ? 1f : 0f, 0.2f);
        // The work pose applies only while working and nearly still.
        work = approach(work, a == HearthActivity.WORK && h.f_267362_.m_267731_() < 0.15f ? 1f : 0f, 0.2f);

        // Now and then pick a new idle tilt: left, right, or none.
        if (--tiltTimer <= 0) {
            tiltTimer = 60 + h.m_217043_().m_188503_(120);
            // One pick in three chooses a side; otherwise the head stays level.
            tiltTarget = h.m_217043_().m_188503_(3) == 0
                    ? (h.m_217043_().m_188499_() ? 1f : -1f) : 0f;
        }
        // Tilt shows only while idle and eases back to level otherwise.
        tilt = approach(tilt, a == HearthActivity.IDLE ? tiltTarget : 0f, 0.12f);

        if (currentGesture != null && --gestureTicks <= 0) { gesture.m_216973_(); currentGesture = null; }

        if (blinkTicks > 0) blinkTicks--;
        if (--blinkTimer <= 0) {
            // A blink lasts 3 ticks.
            blinkTicks = 3;
            blinkTimer = 50 + h.m_217043_().m_188503_(90);
        }

        // Ambient particles by mood and activity.
        if (a != HearthActivity.SULK && h.m_217043_().m_188503_(h.getStage() == 2 ? 12 : 24) == 0) {
            // Offset 0.24 blocks along her body's facing.
            var fwd = net.minecraft.world.phys.Vec3.m_82498_(0.0f, h.f_20883_).m_82490_(0.24);
            // Mood above 0.25 picks the first particle type.
            h.m_9236_().m_7106_(h.getMood() > 0.25f
                            ? net.minecraft.core.particles.ParticleTypes.f_175834_
                            : net.minecraft.core.particles.ParticleTypes.f_123762_,
                    h.m_20185_() + fwd.f_82479_, h.m_20186_() + 0.55,
                    h.m_20189_() + fwd.f_82481_, fwd.f_82479_ * 0.05, 0.015, fwd.f_82481_ * 0.05);
        }
        if (a == HearthActivity.FIRING && h.m_217043_().m_188503_(2) == 0) {
            h.m_9236_().m_7106_(net.minecraft.core.particles.ParticleTypes.f_123744_,
                    h.m_20208_(0.5), h.m_20186_() + h.m_217043_().m_188500_() * 0.9,
                    h.m_20262_(0.5), 0, 0.03, 0);
        }
        if (a == HearthActivity.SULK && h.m_217043_().m_188503_(40) == 0) {
            h.m_9236_().m_7106_(net.minecraft.core.particles.ParticleTypes.f_123762_,
                    h.m_20185_(), h.m_20186_() + 1.3, h.m_20189_(), 0, 0.02, 0);
        }
        if (a == HearthActivity.REST && h.m_217043_().m_188503_(50) == 0) {
            h.m_9236_().m_7106_(net.minecraft.core.particles.ParticleTypes.f_123758_,
                    h.m_20185_(), h.m_20186_() + 1.3, h.m_20189_(),
                    h.m_217043_().m_188501_(), 0, 0);
        }
    }

    private static float approach(float v, float target, float rate) {
        return v + (target - v) * rate;
    }

    /**
     * pt 0 gives o and pt 1 gives n.
     */
    public static float lerp(float pt, float o, float n) { return o + (n - o) * pt; }
}
