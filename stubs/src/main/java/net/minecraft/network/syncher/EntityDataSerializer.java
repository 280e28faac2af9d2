// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer, written from the mod's calls.
package net.minecraft.network.syncher;

/** How a synced value is copied to the client: values that can change in place are copied deep. */
public interface EntityDataSerializer<T> {
    default T copy(T value) { return value; }
}
