// Stand-in for Minecraft's net.minecraft.world.level.GameType, written from the mod's calls.
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
