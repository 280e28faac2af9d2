package dev.bratavio.entity;

/**
 * One-shot body gestures, played client side over the same model bones.
 */
public enum Gesture {
    WAVE(20), NOD(12), SHAKE(12), CLAP(18), ATTACK(8), AWAKEN(30),
    THINK(24), CHEER(20), FLINCH(8), MEND(14);

    /** How many ticks the gesture plays. */
    public final int ticks;

    Gesture(int ticks) { this.ticks = ticks; }

    // --- wire id --------------------------------------------------------
    // The entity event byte is EVENT_BASE plus the ordinal, so the order of
    // the constants must match on both sides of the wire.
    public static final byte EVENT_BASE = 70;

    /**
     * WAVE, ordinal 0, sends byte 70. MEND, the tenth constant, sends 79.
     */
    public byte eventId() { return (byte) (EVENT_BASE + ordinal()); }

    public static Gesture fromEvent(byte id) {
        int i = id - EVENT_BASE;
        // Bytes outside the range give null, so callers must handle null.
        return i >= 0 && i < values().length ? values()[i] : null;
    }
}
