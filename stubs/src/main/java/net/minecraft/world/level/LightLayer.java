// Stand-in for Minecraft's net.minecraft.world.level.LightLayer, written from the mod's calls.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
