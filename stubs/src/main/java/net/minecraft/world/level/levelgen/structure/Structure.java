// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure, written from the mod's calls.
package net.minecraft.world.level.levelgen.structure;

/** A kind of generated structure. */
public abstract class Structure {
}
