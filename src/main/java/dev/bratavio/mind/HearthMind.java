/*
 * Holds the saved state of one soul: identity, personality, word lexicon, fears, habits, told
 * facts, learned phrases, a bounded episode log, friendship, XP and level, body stage and
 * remembered places. Callers change it through addXp, addFriendship, remember and rememberFact,
 * which keep the counts and ranges in bounds. save() writes every part into one CompoundTag.
 * load() reads that tag back, clearing the collections first and clamping or defaulting values
 * that are missing or out of range.
 */
package dev.bratavio.mind;

import dev.bratavio.brain.Nlu;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * The persistent mind of one soul, saved to and loaded from NBT.
 */
public final class HearthMind {

    /**
     * Upper bound on the episode log, enforced by remember().
     */
    public static final int EPISODE_CAPACITY = 24;
    public static final int MAX_LEVEL = 10;

    public UUID soulId = UUID.randomUUID();
    /** Lives lived so far. */
    public int incarnation = 0;

    public final Personality personality = new Personality();
    public final Lexicon lexicon = new Lexicon();
    public final FearMemory fears = new FearMemory();
    public final Habits habits = new Habits();
    /** Facts people have told it, oldest first. */
    public final ArrayDeque<String> facts = new ArrayDeque<>();
    /** Most facts kept at once. */
    public static final int FACT_CAPACITY = 24;
    /** Storage position it was told about, if any. */
    @Nullable
    public GlobalPos storage;
    /** Learned phrasings, each mapped to an intent. */
    public final List<Nlu.Example> phrases = new ArrayList<>();
    public static final int PHRASE_CAPACITY = 64;
    private final Deque<Episode> episodes = new ArrayDeque<>();

    /** 0-100. */
    public float friendship = 20f;
    public int xp = 0;
    /** Level from experience: every 20×level XP. */
    public int level = 1;
    /** 0 clay body, 1 fired, 2 glazed. */
    public int stage = 0;
    /** Day of the last friendship decay, -1 if none. */
    public long lastDecayDay = -1;
    /** Last day its friend was seen, -1 if never. */
    public long lastSeenFriendDay = -1;
    @Nullable public GlobalPos birthPlace;
    @Nullable public GlobalPos deathPlace;
    @Nullable public GlobalPos favoriteHearth;
    @Nullable public String name;
    public int shattered = 0;
    /** Whether the finale gift has been given. */
    public boolean giftedFinale = false;

    /**
     * Cost of leaving a level grows linearly: level 1 needs 20 XP and level 4 needs 80.
     */
    public static int xpToNext(int level) {
        return 20 * level;
    }

    /** Applies XP and returns how many levels were gained. */
    public int addXp(int amount) {
        // At the cap no XP accrues, so the bar stays at zero.
        if (level >= MAX_LEVEL) return 0;
        xp += amount;
        int gained = 0;
        // Loops so that one large award can cross several levels; the leftover carries into the
        // next bar. For example, 100 XP at level 1 with an empty bar becomes level 2 with 80 left,
        // then level 3 with 40 left, and stops because 40 is below 60, returning 2.
        while (level < MAX_LEVEL && xp >= xpToNext(level)) {
            xp -= xpToNext(level);
            level++;
            gained++;
        }
        // Hard-cap the bar at max level — there is no next.
        if (level >= MAX_LEVEL) xp = 0;
        return gained;
    }

    /** Firing thresholds. */
    public boolean wantsFiring() {
        // Firing needs the clay stage and level 5 or higher; glazing needs the fired stage and
        // level 10, which is MAX_LEVEL.
        return stage == 0 && level >= 5;
    }

    public boolean wantsGlaze() {
        return stage == 1 && level >= 10;
    }

    public void addFriendship(float amount) {
        // Only gains are boosted by DEVOTED sherds; losses apply unscaled. One DEVOTED sherd gives
        // strength 1.0 and a multiplier of 1.5, and two give 1.5 and 1.75. The result is clamped
        // to 0..100, so at 90 a +10 with one DEVOTED sherd ends at 100, not 105.
        float mult = amount > 0 ? 1f + 0.5f * personality.strength(Trait.DEVOTED) : 1f;
        friendship = Math.max(0f, Math.min(100f, friendship + amount * mult));
    }

    public void remember(Episode.Type type, long day, BlockPos pos,
                         ResourceKey<Level> dim, String detail) {
        // The dimension is stored as its id string, and a null detail becomes an empty string.
        episodes.addLast(new Episode(type, day, pos.m_7949_(), dim.m_135782_().toString(), detail == null ? "" : detail));
        while (episodes.size() > EPISODE_CAPACITY) {
            // The awakening episode is never evicted; drop the one after it instead.
            Episode first = episodes.peekFirst();
            // When the oldest episode is the awakening, it is lifted off, the next one is dropped,
            // and the awakening is put back at the front. With 25 entries this removes the second
            // entry.
            if (first != null && first.type() == Episode.Type.AWAKENED && episodes.size() > 1) {
                Episode keep = episodes.pollFirst();
                episodes.pollFirst();
                episodes.addFirst(keep);
            } else {
                episodes.pollFirst();
            }
        }
    }

    public Iterable<Episode> episodes() {
        return episodes;
    }

    /** Stores a fact, dropping the oldest beyond capacity. Control characters and
     *  formatting codes are stripped. True if remembered (false if blank or a repeat). */
    public boolean rememberFact(String raw) {
        if (raw == null) return false;
        // Removes control characters and the § formatting sign before trimming, so a line made
        // only of them counts as blank.
        String f = raw.replaceAll("[\\p{Cntrl}§]", "").trim();
        if (f.isEmpty()) return false;
        // Facts are cut to 120 characters before the repeat check, so two long lines that differ
        // only past that point count as repeats.
        int max = 120;
        if (f.length() > max) f = f.substring(0, max);
        // A repeat of something it already holds is not a new memory.
        for (String x : facts) if (x.equalsIgnoreCase(f)) return false;
        while (facts.size() >= FACT_CAPACITY) facts.removeFirst();
        // Newest facts go at the tail, so removeFirst above evicts the oldest.
        facts.addLast(f);
        return true;
    }

    public int episodeCount() {
        return episodes.size();
    }

    // --- Persistence ---

    public CompoundTag save() {
        // The keys written here must match the ones load() reads.
        CompoundTag t = new CompoundTag();
        t.m_128362_("soul", soulId);
        t.m_128405_("inc", incarnation);
        t.m_128365_("pers", personality.save());
        t.m_128365_("lex", lexicon.save());
        t.m_128365_("fears", fears.save());
        ListTag eps = new ListTag();
        for (Episode e : episodes) eps.add(e.save());
        t.m_128365_("eps", eps);
        t.m_128350_("friend", friendship);
        t.m_128405_("xp", xp);
        t.m_128405_("lvl", level);
        t.m_128405_("stage", stage);
        t.m_128356_("decayDay", lastDecayDay);
        t.m_128356_("seenDay", lastSeenFriendDay);
        t.m_128405_("shattered", shattered);
        t.m_128379_("finale", giftedFinale);
        t.m_128365_("habits", habits.save());
        ListTag fl = new ListTag();
        for (String f : facts) fl.add(StringTag.m_129297_(f));
        t.m_128365_("facts", fl);
        // putPos writes nothing for a null position, and getPos then returns null on load.
        putPos(t, "storage", storage);
        ListTag ph = new ListTag();
        for (var ex : phrases) {
            CompoundTag e = new CompoundTag();
            e.m_128359_("t", ex.text());
            // Intents are stored by enum name, and load() turns them back with valueOf.
            e.m_128359_("i", ex.intent().name());
            ph.add(e);
        }
        t.m_128365_("phrases", ph);
        if (name != null) t.m_128359_("name", name);
        putPos(t, "birth", birthPlace);
        putPos(t, "death", deathPlace);
        putPos(t, "hearth", favoriteHearth);
        return t;
    }

    public void load(CompoundTag t) {
        // Without a saved id, the random id made at construction is kept.
        if (t.m_128403_("soul")) soulId = t.m_128342_("soul");
        incarnation = t.m_128451_("inc");
        personality.load(t.m_128469_("pers"));
        lexicon.load(t.m_128437_("lex", 10));
        fears.load(t.m_128437_("fears", 10));
        episodes.clear();
        ListTag eps = t.m_128437_("eps", 10);
        for (int i = 0; i < eps.size(); i++) episodes.addLast(Episode.load(eps.m_128728_(i)));
        // A missing friendship value falls back to the same 20 used by a new mind.
        friendship = t.m_128441_("friend") ? t.m_128457_("friend") : 20f;
        xp = t.m_128451_("xp");
        // Level is clamped into 1..MAX_LEVEL and stage into 0..2, whatever the tag holds.
        level = Math.max(1, Math.min(MAX_LEVEL, t.m_128451_("lvl")));
        stage = Math.max(0, Math.min(2, t.m_128451_("stage")));
        // A missing day falls back to -1, meaning none.
        lastDecayDay = t.m_128441_("decayDay") ? t.m_128454_("decayDay") : -1;
        lastSeenFriendDay = t.m_128441_("seenDay") ? t.m_128454_("seenDay") : -1;
        shattered = t.m_128451_("shattered");
        giftedFinale = t.m_128471_("finale");
        habits.load(t.m_128469_("habits"));
        facts.clear();
        ListTag fl = t.m_128437_("facts", 8);
        // Only the first FACT_CAPACITY saved facts are read back.
        for (int i = 0; i < fl.size() && i < FACT_CAPACITY; i++) facts.addLast(fl.m_128778_(i));
        storage = getPos(t, "storage");
        phrases.clear();
        ListTag ph = t.m_128437_("phrases", 10);
        // Only the first PHRASE_CAPACITY phrases are read back; valueOf throws for an unknown
        // name, and that entry is skipped.
        for (int i = 0; i < ph.size() && i < PHRASE_CAPACITY; i++) {
            try {
                phrases.add(new Nlu.Example(
                        ph.m_128728_(i).m_128461_("t"),
                        Nlu.Intent.valueOf(ph.m_128728_(i).m_128461_("i"))));
            } catch (IllegalArgumentException ignored) {
                // Unknown intent: skip the phrase.
            }
        }
        // Name stays null when absent, matching save(), which skips a null name.
        name = t.m_128441_("name") ? t.m_128461_("name") : null;
        birthPlace = getPos(t, "birth");
        deathPlace = getPos(t, "death");
        favoriteHearth = getPos(t, "hearth");
    }

    private static void putPos(CompoundTag t, String key, @Nullable GlobalPos p) {
        if (p == null) return;
        // The position tag holds the block coordinates plus the dimension id under "dim".
        CompoundTag pt = NbtUtils.m_129224_(p.m_122646_());
        pt.m_128359_("dim", p.m_122640_().m_135782_().toString());
        t.m_128365_(key, pt);
    }

    @Nullable
    private static GlobalPos getPos(CompoundTag t, String key) {
        // Returns null when the key is absent or not of the expected tag type.
        if (!t.m_128425_(key, 10)) return null;
        CompoundTag pt = t.m_128469_(key);
        ResourceLocation dim = ResourceLocation.m_135820_(pt.m_128461_("dim"));
        // An unparsable dimension string yields no position rather than a wrong dimension.
        if (dim == null) return null;
        return GlobalPos.m_122643_(ResourceKey.m_135785_(Registries.f_256858_, dim),
                NbtUtils.m_129239_(pt));
    }
}
