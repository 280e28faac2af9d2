// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType, written from the mod's calls.
package net.minecraft.world.damagesource;

/** A kind of damage, named by its message id. */
public record DamageType(String msgId) {}
