// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory, written from the mod's calls.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, MISC }
