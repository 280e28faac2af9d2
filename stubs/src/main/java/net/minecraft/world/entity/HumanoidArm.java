// Stand-in for Minecraft's net.minecraft.world.entity.HumanoidArm, written from the mod's calls.
package net.minecraft.world.entity;

public enum HumanoidArm { LEFT, RIGHT }
