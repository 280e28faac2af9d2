// Stand-in for Minecraft's net.minecraft.world.entity.AnimationState, written from the mod's calls.
package net.minecraft.world.entity;

/** Whether a client animation plays, and the tick it started. */
public class AnimationState {
    private long startTick = Long.MIN_VALUE;

    /** start */
    public void m_216977_(int tickCount) { startTick = tickCount; }

    /** stop */
    public void m_216973_() { startTick = Long.MIN_VALUE; }

    public boolean isStarted() { return startTick != Long.MIN_VALUE; }

    public long startTick() { return startTick; }
}
