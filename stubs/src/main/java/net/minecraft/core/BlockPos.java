// Stand-in for Minecraft's net.minecraft.core.BlockPos, written from the mod's calls.
// A few callers use the plain names (getX, below, offset, ...); those delegate to the SRG-named members.
package net.minecraft.core;

import java.util.Iterator;

import net.minecraft.world.phys.Vec3;

/** A block position. Equal by value; MutableBlockPos is a reusable cursor. */
public class BlockPos implements Comparable<BlockPos> {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    protected int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    /** The block that contains the point. */
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** getX */
    public int m_123341_() { return x; }
    /** getY */
    public int m_123342_() { return y; }
    /** getZ */
    public int m_123343_() { return z; }
    public int getX() { return m_123341_(); }
    public int getY() { return m_123342_(); }
    public int getZ() { return m_123343_(); }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos offset(int dx, int dy, int dz) { return m_7918_(dx, dy, dz); }
    /** above */
    public BlockPos m_7494_() { return m_7918_(0, 1, 0); }
    /** above(n) */
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }
    /** below */
    public BlockPos m_7495_() { return m_7918_(0, -1, 0); }
    public BlockPos below() { return m_7495_(); }
    /** relative(direction) */
    public BlockPos m_121945_(Direction d) { return m_7918_(d.stepX, d.stepY, d.stepZ); }
    public BlockPos subtract(BlockPos o) { return m_7918_(-o.x, -o.y, -o.z); }
    /** immutable */
    public BlockPos m_7949_() { return this; }
    public BlockPos immutable() { return m_7949_(); }
    public MutableBlockPos mutable() { return new MutableBlockPos(x, y, z); }

    /** distSqr, between block corners */
    public double m_123331_(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** closerThan */
    public boolean m_123314_(BlockPos o, double distance) { return m_123331_(o) < distance * distance; }

    /** getCenter */
    public Vec3 m_252807_() { return new Vec3(x + 0.5, y + 0.5, z + 0.5); }

    /** asLong: 26 bits of x, 26 of z, 12 of y. */
    public long m_121878_() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    /** of(long) */
    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** toShortString */
    public String m_123344_() { return x + ", " + y + ", " + z; }

    /** Every position of the box between two corners; one cursor is reused, as callers expect. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
        int x1 = Math.max(a.x, b.x), y1 = Math.max(a.y, b.y), z1 = Math.max(a.z, b.z);
        return () -> new Iterator<>() {
            final MutableBlockPos cursor = new MutableBlockPos();
            int i = 0;
            final int w = x1 - x0 + 1, h = y1 - y0 + 1, d = z1 - z0 + 1;

            @Override public boolean hasNext() { return i < w * h * d; }

            @Override public BlockPos next() {
                int dx = i % w, dy = (i / w) % h, dz = i / (w * h);
                i++;
                return cursor.m_122178_(x0 + dx, y0 + dy, z0 + dz);
            }
        };
    }

    /**
     * Only another BlockPos can be equal here, since this stub's BlockPos has no superclass. In
     * the game, BlockPos extends Vec3i, and Vec3i's equals accepts any Vec3i, so a plain Vec3i
     * with the same coordinates also matches.
     */
    @Override public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override public int compareTo(BlockPos o) {
        return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x);
    }

    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        /** set */
        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override public BlockPos m_7949_() { return new BlockPos(x, y, z); }
    }
}
