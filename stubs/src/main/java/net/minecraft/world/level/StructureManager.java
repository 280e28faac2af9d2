// Stand-in for Minecraft's net.minecraft.world.level.StructureManager, written from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** Finds generated structures; the stand-in's flat world generates none. */
public class StructureManager {
    /** getStructureAt */
    public StructureStart m_220488_(BlockPos pos, ResourceKey<Structure> structure) { return StructureStart.INVALID; }
}
