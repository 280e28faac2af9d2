// Stand-in for Minecraft's net.minecraft.core.HolderGetter, written from the mod's calls.
package net.minecraft.core;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** Looks registered values up by id. */
public interface HolderGetter<T> {
    @Nullable T getValue(ResourceLocation id);
}
