// Stand-in for Forge's net.minecraftforge.event.TickEvent, written from the mod's calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/** Posted at the START and the END of each tick. */
public class TickEvent extends Event {
    public final Phase phase;

    public TickEvent(Phase phase) { this.phase = phase; }

    public enum Phase { START, END }

    /** A client tick. */
    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(phase); }
    }
}
