// Stand-in for Minecraft's net.minecraft.client.animation.AnimationDefinition, written from the mod's calls.
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A keyframed animation: its length, whether it loops, and the channels of each bone. */
public record AnimationDefinition(float lengthInSeconds, boolean looping, Map<String, List<AnimationChannel>> boneAnimations) {

    public static class Builder {
        private final float length;
        private boolean looping;
        private final Map<String, List<AnimationChannel>> bones = new LinkedHashMap<>();

        private Builder(float length) {
            this.length = length;
        }

        /** withLength, in seconds */
        public static Builder m_232275_(float seconds) {
            return new Builder(seconds);
        }

        /** looping */
        public Builder m_232274_() {
            looping = true;
            return this;
        }

        /** addAnimation: one more channel for the bone */
        public Builder m_232279_(String bone, AnimationChannel channel) {
            bones.computeIfAbsent(bone, b -> new ArrayList<>()).add(channel);
            return this;
        }

        /** build */
        public AnimationDefinition m_232282_() {
            return new AnimationDefinition(length, looping, bones);
        }
    }
}
