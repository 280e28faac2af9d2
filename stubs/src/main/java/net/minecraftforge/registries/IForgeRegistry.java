// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry, written from the mod's calls.
package net.minecraftforge.registries;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Forge's view of a registry. */
public interface IForgeRegistry<T> {
    ResourceKey<? extends Registry<T>> getRegistryKey();

    Registry<T> registry();

    @Nullable default T getValue(ResourceLocation id) { return registry().m_7804_(id) ? registry().m_7745_(id) : null; }

    @Nullable default ResourceLocation getKey(T value) { return registry().m_7981_(value); }
}
