// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor, written from the mod's calls.
package net.minecraft.network.syncher;

/** The key of one synced value. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {}
