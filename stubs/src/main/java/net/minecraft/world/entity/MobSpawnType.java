// Stand-in for Minecraft's net.minecraft.world.entity.MobSpawnType, written from the mod's calls.
package net.minecraft.world.entity;

/** Why a mob came into the world. */
public enum MobSpawnType { NATURAL, SPAWN_EGG, COMMAND, TRIGGERED, EVENT }
