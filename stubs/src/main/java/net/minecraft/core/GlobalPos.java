// Stand-in for Minecraft's net.minecraft.core.GlobalPos, written from the mod's calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A block position in a dimension. */
public final class GlobalPos {
    private final ResourceKey<Level> dimension;
    private final BlockPos pos;

    private GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
        this.dimension = dimension;
        this.pos = pos.m_7949_();
    }

    /** of */
    public static GlobalPos m_122643_(ResourceKey<Level> dimension, BlockPos pos) { return new GlobalPos(dimension, pos); }

    public static GlobalPos of(ResourceKey<Level> dimension, BlockPos pos) { return m_122643_(dimension, pos); }

    /** dimension */
    public ResourceKey<Level> m_122640_() { return dimension; }

    /** pos */
    public BlockPos m_122646_() { return pos; }

    @Override public boolean equals(Object o) {
        return o instanceof GlobalPos g && g.dimension == dimension && g.pos.equals(pos);
    }

    @Override public int hashCode() { return 31 * dimension.hashCode() + pos.hashCode(); }

    /**
     * Only the dimension's location is printed, where Minecraft's GlobalPos prints the whole key.
     */
    @Override public String toString() { return dimension.m_135782_() + " " + pos; }
}
