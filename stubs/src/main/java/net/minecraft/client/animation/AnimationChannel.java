// Stand-in for Minecraft's net.minecraft.client.animation.AnimationChannel, written from the mod's calls.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

/** One animated property of a bone: what it moves and its keyframes in time order. */
public record AnimationChannel(Target target, Keyframe... keyframes) {

    /** Adds a sampled value onto a part. */
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public static class Targets {
        /** POSITION: pixels added to the pivot */
        public static final Target f_232250_ = ModelPart::offsetPos;
        /** ROTATION: radians added to the rotations */
        public static final Target f_232251_ = ModelPart::offsetRotation;
        /** SCALE: added to the scale multipliers */
        public static final Target f_232252_ = ModelPart::offsetScale;
    }

    /** Samples between keys[cur] and keys[next] at alpha 0..1 into dest, times scale. */
    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keys, int cur, int next, float scale);
    }

    public static class Interpolations {
        /** LINEAR */
        public static final Interpolation f_232229_ = (dest, alpha, keys, cur, next, scale) ->
            keys[cur].target().lerp(keys[next].target(), alpha, dest).mul(scale);

        /** CATMULLROM: a smooth curve through the neighbouring keys */
        public static final Interpolation f_232230_ = (dest, alpha, keys, cur, next, scale) -> {
            Vector3f p0 = keys[Math.max(0, cur - 1)].target();
            Vector3f p1 = keys[cur].target();
            Vector3f p2 = keys[next].target();
            Vector3f p3 = keys[Math.min(keys.length - 1, next + 1)].target();
            return dest.set(catmullRom(alpha, p0.x, p1.x, p2.x, p3.x), catmullRom(alpha, p0.y, p1.y, p2.y, p3.y),
                catmullRom(alpha, p0.z, p1.z, p2.z, p3.z)).mul(scale);
        };

        private static float catmullRom(float t, float p0, float p1, float p2, float p3) {
            return 0.5f * (2 * p1 + (p2 - p0) * t + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t * t
                + (3 * p1 - p0 - 3 * p2 + p3) * t * t * t);
        }
    }
}
