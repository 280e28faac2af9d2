// Stand-in for Minecraft's net.minecraft.world.entity.Pose, written from the mod's calls.
package net.minecraft.world.entity;

public enum Pose { STANDING, CROUCHING, SLEEPING, DYING }
