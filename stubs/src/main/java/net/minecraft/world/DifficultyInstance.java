// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance, written from the mod's calls.
package net.minecraft.world;

/** How hard the world is at a place; spawns are handed it, and nothing in the stand-in reads it. */
public final class DifficultyInstance {
}
