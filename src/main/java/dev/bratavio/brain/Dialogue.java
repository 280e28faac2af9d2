package dev.bratavio.brain;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

/**
 * The hearthling's conversational memory: a possible pending clarification
 * ("did you mean ...?") and the last action it carried out.
 */
public final class Dialogue {

    /** Clarification expires after 600 ticks (30 seconds). */
    private static final long PENDING_TTL = 600L;

    @Nullable
    public Nlu.Intent pendingIntent;

    @Nullable
    public String pendingPhrase;

    public long pendingUntil;

    /** last executed action, "" = none */
    public String lastAction = "";

    /**
     * A call at tick 1000 keeps the question open through tick 1600.
     */
    public void ask(Nlu.Intent intent, String phrase, long now) {
        this.pendingIntent = intent;
        this.pendingPhrase = phrase;
        this.pendingUntil = now + PENDING_TTL;
    }

    /**
     * Expiry is checked lazily, only when this is called. The comparison is strict, so the
     * question is still pending at exactly tick pendingUntil.
     */
    public boolean hasPending(long now) {
        if (pendingIntent != null && now > pendingUntil) clear();
        return pendingIntent != null;
    }

    /**
     * pendingUntil is left stale, and it only matters while pendingIntent is set.
     */
    public void clear() {
        pendingIntent = null;
        pendingPhrase = null;
    }

    /**
     * Only lastAction is persisted, so an open clarification is lost on save and reload.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("last", lastAction);
        return tag;
    }

    public void load(CompoundTag tag) {
        lastAction = tag.m_128461_("last");
    }
}
