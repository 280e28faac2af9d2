// Stand-in for Minecraft's net.minecraft.core.RegistryAccess, written from the mod's calls.
package net.minecraft.core;

/** The registries of a world: the stand-in has only the built-in ones. */
public final class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();

    private RegistryAccess() {}
}
