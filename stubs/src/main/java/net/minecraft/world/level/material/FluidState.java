// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState, written from the mod's calls.
package net.minecraft.world.level.material;

/** The fluid in a block: none, or water. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(false), WATER = new FluidState(true);

    private final boolean fluid;

    private FluidState(boolean fluid) { this.fluid = fluid; }

    /** isEmpty */
    public boolean m_76178_() { return !fluid; }
    public boolean isEmpty() { return m_76178_(); }
}
