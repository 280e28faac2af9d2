package dev.bratavio.mind;

import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.registry.ModSounds;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/**
 * Speech content: what the hearthling says unprompted, and the voice's sound
 * (a one-to-three note chirp selected by tone, pitch-shifted per stage).
 */
public final class Speech {

    private Speech() {}

    public enum Tone {
        /**
         * Values are semitones for notePitch, where 12 is neutral.
         */
        HAPPY(new int[]{12, 16, 19}),     // rising chirp
        SAD(new int[]{10, 7, 3}),         // falling
        QUESTION(new int[]{12, 17}),      // rising two-note
        FEAR(new int[]{20, 22, 20}),      // quick wobble
        SOFT(new int[]{9}),               // single low note
        ANGRY(new int[]{6, 6});           // flat double

        final int[] notes;

        Tone(int[] notes) {
            this.notes = notes;
        }
    }

    /** Semitone to pitch: note 12 is the neutral voice, ±12 is an octave. */
    public static float notePitch(int n) {
        // Note 19 gives 2^(7/12) ≈ 1.50, 0 gives 0.5, and 24 gives 2.0.
        return (float) Math.pow(2, (n - 12) / 12.0);
    }

    /** Queues the tone's notes on the hearthling for the slow tick pump. */
    public static void voice(HearthlingEntity h, Tone tone) {
        // Only the server queues notes.
        if (h.m_9236_().f_46443_) return;
        // This is added to the pitch factor, not to semitones, so stage 2 adds 0.08.
        float stageShift = h.getStage() * 0.04f; // a touch higher per stage
        // A new tone replaces any chirp still playing.
        h.voiceQueue.clear();
        float vol = 0.6f;
        for (int n : tone.notes) {
            h.voiceQueue.addLast(new float[]{notePitch(n) + stageShift, vol});
            // Volumes run 0.6, 0.51, then about 0.43.
            vol *= 0.85f; // trailing off, like a voice
        }
    }

    /** Pumps one queued note out every few ticks — a chirp, not a chord. */
    public static void tickVoice(HearthlingEntity h) {
        // One note plays when the counter is a multiple of 3, so a three-note chirp spans about 9
        // ticks.
        if (h.voiceQueue.isEmpty() || (h.f_19797_ % 3) != 0) return;
        if (!(h.m_9236_() instanceof ServerLevel sl)) return;
        float[] note = h.voiceQueue.pollFirst();
        sl.m_6263_(null, h.m_20185_(), h.m_20188_(), h.m_20189_(), ModSounds.VOICE.get(),
                SoundSource.NEUTRAL, note[1], note[0]);
    }

    // --- What it says ---

    /** Given names, one row per trait in declaration order. */
    private static final String[][] NAMES = {
            {"Ochre", "Tally", "Hearth", "Mimi", "Bryn"},     // DEVOTED
            {"Ash", "Mourn", "Dusk", "Willow", "Grey"},       // MELANCHOLIC
            {"Flint", "Kiln", "Bastion", "Rook", "Tamp"},     // BRAVE
            {"Ember", "Cinder", "Scorch", "Blaze", "Pyre"},   // FIERY
            {"Sheaf", "Bushel", "Millet", "Tuck", "Hob"},     // THRIFTY
            {"Pip", "Scout", "Wick", "Quill", "Dowse"},       // CURIOUS
            {"Jolly", "Bubbles", "Sunny", "Honey", "Tumble"}, // CHEERFUL
            {"Clod", "Brick", "Pot", "Lump", "Clay"},         // PLAIN
    };

    public static String defaultName(Trait t, RandomSource r) {
        String[] pool = NAMES[t.ordinal()];
        return pool[r.m_188503_(pool.length)];
    }

    /** One unprompted line, chosen by its needs, the weather, the time of day and its temperament. */
    public static void idleRemark(HearthlingEntity h, ServerLevel sl, Player friend) {
        RandomSource r = h.m_217043_();
        // Night is ticks 13001–22999 of the 24000-tick day.
        long t = sl.m_46468_() % 24000L;
        boolean night = t > 13000 && t < 23000;

        // Checks run in priority order, and each has its own roll. A failed roll falls through to
        // the next line type.
        if (h.mind.wantsFiring() && r.m_188503_(2) == 0) {
            h.sayKey("speech.bratavio.wants_fire", Tone.QUESTION);
            return;
        }
        if (h.mind.wantsGlaze() && r.m_188503_(2) == 0) {
            h.sayKey("speech.bratavio.wants_glaze", Tone.QUESTION);
            return;
        }
        // Below 60% health this always wins over everything after it.
        if (h.m_21223_() < h.m_21233_() * 0.6f) {
            h.sayKey("speech.bratavio.cracked", Tone.SAD);
            return;
        }
        // Bring up a word it knows.
        if (h.mind.lexicon.size() > 0 && r.m_188503_(5) == 0) {
            String[] words = h.mind.lexicon.entries().keySet().toArray(new String[0]);
            h.sayKey("speech.bratavio.recall_word", Tone.QUESTION, words[r.m_188503_(words.length)]);
            return;
        }
        if (sl.m_46471_() && h.getStage() == 0 && r.m_188503_(2) == 0) {
            h.sayKey("speech.bratavio.rain", Tone.SAD);
            return;
        }
        Trait dom = h.mind.personality.dominant();
        // Keys for variants 0–2 must exist for every trait, including plain, and for night.
        int variant = r.m_188503_(3);
        if (night && r.m_188503_(2) == 0) {
            h.sayKey("speech.bratavio.night." + variant, Tone.SOFT);
        } else {
            h.sayKey("speech.bratavio.idle." + dom.name().toLowerCase(Locale.ROOT) + "." + variant,
                    dom == Trait.MELANCHOLIC ? Tone.SAD : dom == Trait.CURIOUS ? Tone.QUESTION : Tone.HAPPY);
        }
    }

    /** A spoken status report — the hearthling talks about itself. */
    public static void statusReport(HearthlingEntity h) {
        float hp = h.m_21223_() / h.m_21233_();
        // Thresholds are strict, so exactly half health reads "cracked".
        String crack = hp > 0.75f ? "whole" : hp > 0.5f ? "chipped" : hp > 0.25f ? "cracked" : "crumbling";
        float m = h.getMood();
        // A mood of exactly 0.1 reads "gloomy".
        String mood = m > 0.5f ? "glad" : (m > 0.1f ? "calm" : (m > -0.3f ? "gloomy" : "sad"));
        h.sayKey("speech.bratavio.status", Tone.SOFT,
                Component.m_237115_("status.bratavio.crack." + crack),
                Component.m_237115_("status.bratavio.mood." + mood),
                h.mind.level);
        // Its strongest fear, if it has one.
        ResourceLocation fear = h.mind.fears.strongestFear();
        if (fear != null) {
            EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(fear);
            h.sayKey("speech.bratavio.status_fear", Tone.FEAR, type.m_20676_());
        }
    }
}
