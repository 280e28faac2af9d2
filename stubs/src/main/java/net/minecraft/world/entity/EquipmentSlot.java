// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot, written from the mod's calls.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND }
