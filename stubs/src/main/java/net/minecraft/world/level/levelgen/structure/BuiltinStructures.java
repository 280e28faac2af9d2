// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.BuiltinStructures, written from the mod's calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only trail_ruins is here; Minecraft lists every built-in structure.
 */
public final class BuiltinStructures {
    private BuiltinStructures() {}

    private static final ResourceKey<Registry<Structure>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("worldgen/structure"));

    /** trail_ruins */
    public static final ResourceKey<Structure> f_276588_ = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("trail_ruins"));
}
