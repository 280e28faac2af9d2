// Stand-in for Minecraft's net.minecraft.client.animation.Keyframe, written from the mod's calls.
package net.minecraft.client.animation;

import org.joml.Vector3f;

/** A value at a time (seconds); the interpolation says how the channel gets to it. */
public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
}
