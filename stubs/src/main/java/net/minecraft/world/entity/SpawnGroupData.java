// Stand-in for Minecraft's net.minecraft.world.entity.SpawnGroupData, written from the mod's calls.
package net.minecraft.world.entity;

/** Data shared by mobs spawned as a group. */
public interface SpawnGroupData {
}
