package dev.bratavio.entity;

/** What a hearthling does when nothing else claims it. The ordinal is synced and saved as a byte. */
public enum HearthMode {
    FOLLOW, STAY, WANDER;

    /** The mode with this ordinal; a byte no mode has reads as FOLLOW. */
    public static HearthMode byId(byte id) {
        return id >= 0 && id < values().length ? values()[id] : FOLLOW;
    }

    /** The mode after this one, cycling back to the first. */
    public HearthMode next() {
        return values()[(ordinal() + 1) % values().length];
    }
}
