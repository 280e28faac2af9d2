package dev.bratavio.entity;

/** What a hearthling is busy with right now. Synced as its ordinal in a byte, so IDLE stays first. */
public enum HearthActivity {
    IDLE, SIT, REST, FIRING, FLEE, SULK, MEND, COMBAT, WORK, FETCH;

    /** The activity with this ordinal; a byte no activity has reads as IDLE. */
    public static HearthActivity byId(byte id) {
        return id >= 0 && id < values().length ? values()[id] : IDLE;
    }
}
