// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal, written from the mod's calls.
// Goals are written against either name: the SRG-named methods the selector calls fall back to the
// plain-named ones (m_8036_ to canUse(), m_8045_ to canContinueToUse(), ...), and setFlags to m_7021_.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** One thing a mob may do; the selector runs goals by priority and by the flags they hold. */
public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse */
    public boolean m_8036_() { return canUse(); }
    public boolean canUse() { return false; }

    /** canContinueToUse */
    public boolean m_8045_() { return canContinueToUse(); }
    public boolean canContinueToUse() { return m_8036_(); }

    public boolean isInterruptable() { return true; }

    /** start */
    public void m_8056_() { start(); }
    public void start() {}

    /** stop */
    public void m_8041_() { stop(); }
    public void stop() {}

    /** tick */
    public void m_8037_() { tick(); }
    public void tick() {}

    /** requiresUpdateEveryTick */
    public boolean m_183429_() { return requiresUpdateEveryTick(); }
    public boolean requiresUpdateEveryTick() { return false; }

    /** adjustedTickDelay: the selector ticks every goal every tick, so a delay stays as given */
    protected int m_183277_(int ticks) { return ticks; }

    /** setFlags */
    public void m_7021_(EnumSet<Flag> f) {
        flags.clear();
        flags.addAll(f);
    }
    public void setFlags(EnumSet<Flag> f) { m_7021_(f); }

    public EnumSet<Flag> getFlags() { return flags; }

    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
