// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart, written from the mod's calls.
package net.minecraft.world.level.levelgen.structure;

/** One generated structure, or none. */
public final class StructureStart {
    /** INVALID_START */
    public static final StructureStart INVALID = new StructureStart(false);

    private final boolean valid;

    private StructureStart(boolean valid) { this.valid = valid; }

    /** isValid */
    public boolean m_73603_() { return valid; }
}
