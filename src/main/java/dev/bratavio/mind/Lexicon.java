package dev.bratavio.mind;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * The hearthling's language for objects: word ↔ item, learned by
 * show-and-tell. Capacity-bounded — when full, the least-used word is
 * forgotten.
 *
 * Words are normalized (lowercase, trimmed, max 24 chars, no leading/trailing
 * punctuation) so "Ash Logs," and "ash logs" are the same word.
 */
public final class Lexicon {

    /**
     * A learn call adds at most one word, so the map exceeds this by one at most.
     */
    public static final int CAPACITY = 32;
    public static final int MAX_WORD_LEN = 24;

    public static final class Entry {
        public final Item item;
        public int uses;

        Entry(Item item, int uses) {
            this.item = item;
            this.uses = uses;
        }
    }

    private final LinkedHashMap<String, Entry> words = new LinkedHashMap<>();

    /** Normalizes a heard word into the lexicon's key form. */
    public static String normalize(String word) {
        // Punctuation is stripped only at the ends, and inner punctuation stays. "  Ash Logs, "
        // becomes "ash logs". The 24-character cut comes last, so it can leave a trailing space.
        String w = word.toLowerCase(Locale.ROOT).trim()
                .replaceAll("[\\p{Punct}«»“”]+$", "")
                .replaceAll("^[\\p{Punct}«»“”]+", "");
        w = w.replaceAll("\\s+", " ");
        return w.length() > MAX_WORD_LEN ? w.substring(0, MAX_WORD_LEN) : w;
    }

    /** Teaches a word. Returns the forgotten word if capacity overflowed, else null. */
    @Nullable
    public String learn(String rawWord, Item item) {
        String w = normalize(rawWord);
        // A blank word or Items.f_41852_ teaches nothing and returns null, the same as no
        // overflow.
        if (w.isEmpty() || item == Items.f_41852_) return null;
        Entry old = words.get(w);
        // Re-teaching replaces the item but keeps the use count and the original insertion
        // position.
        words.put(w, new Entry(item, old == null ? 0 : old.uses));
        if (words.size() > CAPACITY) {
            String victim = null;
            int min = Integer.MAX_VALUE;
            for (Map.Entry<String, Entry> e : words.entrySet()) {
                // Never forget the word just taught.
                if (e.getKey().equals(w)) continue;
                // The strict < means ties go to the earliest-inserted word.
                if (e.getValue().uses < min) {
                    min = e.getValue().uses;
                    victim = e.getKey();
                }
            }
            if (victim != null) words.remove(victim);
            return victim;
        }
        return null;
    }

    /** Recalls what a word means, refreshing its use count. */
    @Nullable
    public Item lookup(String rawWord) {
        String w = normalize(rawWord);
        Entry e = words.get(w);
        if (e == null) {
            // Allow up to two extra trailing characters (e.g. plurals) by prefix match.
            for (Map.Entry<String, Entry> en : words.entrySet()) {
                String k = en.getKey();
                // The first matching key in insertion order wins, not the longest. "logs" finds
                // "log", but a two-letter word never uses this fallback.
                if (w.length() >= 3 && w.startsWith(k) && (w.length() - k.length()) <= 2) {
                    e = en.getValue();
                    break;
                }
            }
        }
        if (e == null) return null;
        // The use count grows without a bound.
        e.uses++;
        return e.item;
    }

    /** Lookup without touching use counts. */
    @Nullable
    public Item lookupSilent(String rawWord) {
        Entry e = words.get(normalize(rawWord));
        return e == null ? null : e.item;
    }

    @Nullable
    public String wordFor(Item item) {
        for (Map.Entry<String, Entry> e : words.entrySet()) {
            if (e.getValue().item == item) return e.getKey();
        }
        return null;
    }

    public boolean forget(String rawWord) {
        return words.remove(normalize(rawWord)) != null;
    }

    public int size() {
        return words.size();
    }

    /**
     * This is the live map; edits through it skip normalization and the capacity check.
     */
    public Map<String, Entry> entries() {
        return words;
    }

    // --- Persistence ---

    public ListTag save() {
        ListTag list = new ListTag();
        for (Map.Entry<String, Entry> e : words.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("w", e.getKey());
            t.m_128359_("i", BuiltInRegistries.f_257033_.m_7981_(e.getValue().item).toString());
            t.m_128405_("u", e.getValue().uses);
            list.add(t);
        }
        return list;
    }

    public void load(ListTag list) {
        words.clear();
        // Loading stops at CAPACITY kept words. Skipped entries don't count, and saved words are
        // not re-normalized.
        for (int i = 0; i < list.size() && words.size() < CAPACITY; i++) {
            CompoundTag t = list.m_128728_(i);
            ResourceLocation rl = ResourceLocation.m_135820_(t.m_128461_("i"));
            if (rl == null) continue;
            Item it = BuiltInRegistries.f_257033_.m_7745_(rl);
            if (it == Items.f_41852_) continue;
            words.put(t.m_128461_("w"), new Entry(it, t.m_128451_("u")));
        }
    }

    public static boolean isList(Tag tag) {
        return tag instanceof ListTag;
    }
}
