// Stand-in for Minecraft's net.minecraft.util.RandomSource, written from the mod's calls.
// Two callers use the plain name nextInt; it delegates to m_188503_.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random;

    private RandomSource(Random random) { this.random = random; }

    public static RandomSource create() { return new RandomSource(new Random()); }

    /** create(seed) */
    public static RandomSource create(long seed) { return new RandomSource(new Random(seed)); }

    /** nextFloat */
    public float m_188501_() { return random.nextFloat(); }
    /** nextInt(bound) */
    public int m_188503_(int bound) { return random.nextInt(bound); }
    public int nextInt(int bound) { return m_188503_(bound); }
    /** nextBoolean */
    public boolean m_188499_() { return random.nextBoolean(); }
    /** nextDouble */
    public double m_188500_() { return random.nextDouble(); }
    public double nextGaussian() { return random.nextGaussian(); }
}
