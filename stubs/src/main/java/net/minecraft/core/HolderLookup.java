// Stand-in for Minecraft's net.minecraft.core.HolderLookup, written from the mod's calls.
package net.minecraft.core;

public interface HolderLookup {
    /** One registry's lookup. */
    interface RegistryLookup<T> extends HolderGetter<T> {
    }

    /** Lookups for every registry. */
    interface Provider {
    }
}
