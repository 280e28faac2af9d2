// Stand-in for Minecraft's net.minecraft.client.animation.KeyframeAnimations, written from the mod's calls.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

/** Samples animation definitions onto a model, and builds keyframe values. */
public class KeyframeAnimations {
    /**
     * animate: samples def at the elapsed time and ADDS each value, times weight, to the current
     * pose of its bone. Looping definitions wrap by their length; others hold their last key.
     */
    public static void m_232319_(HierarchicalModel<?> model, AnimationDefinition def, long millis,
                                 float weight, Vector3f cache) {
        float t = millis / 1000f;
        if (def.looping() && def.lengthInSeconds() > 0) t %= def.lengthInSeconds();
        for (Map.Entry<String, List<AnimationChannel>> e : def.boneAnimations().entrySet()) {
            Optional<ModelPart> part = model.bone(e.getKey());
            if (part.isEmpty()) continue;
            for (AnimationChannel ch : e.getValue()) {
                Keyframe[] keys = ch.keyframes();
                int cur = 0;
                for (int i = 0; i < keys.length; i++) if (keys[i].timestamp() <= t) cur = i;
                int next = Math.min(keys.length - 1, cur + 1);
                float span = keys[next].timestamp() - keys[cur].timestamp();
                float alpha = span > 0 ? Math.max(0f, Math.min(1f, (t - keys[cur].timestamp()) / span)) : 0f;
                keys[next].interpolation().apply(cache, alpha, keys, cur, next, weight);
                ch.target().apply(part.get(), cache);
            }
        }
    }

    /** posVec: a position offset in pixels, y up (model y points down) */
    public static Vector3f m_253126_(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    /** degreeVec: a rotation given in degrees, kept in radians */
    public static Vector3f m_253186_(float x, float y, float z) {
        return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
    }

    /** scaleVec: a scale (1 = unchanged), kept as the offset from 1 */
    public static Vector3f m_253004_(double x, double y, double z) {
        return new Vector3f((float) (x - 1), (float) (y - 1), (float) (z - 1));
    }
}
