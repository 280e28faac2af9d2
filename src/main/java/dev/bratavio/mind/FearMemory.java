/*
 * Tracks a fear level, a win tally and a tempered flag for each entity type, keyed by registry id.
 * wound and killedBy raise fear and create a scar on first contact. Both then call trim, which
 * evicts the weakest untempered scars while the map holds more than CAPACITY. victory lowers fear
 * and tempers it on the third win, and decay wears fear down and drops spent scars. save and load
 * round-trip the map as a list of compound tags.
 */
package dev.bratavio.mind;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/**
 * Per-hearthling fear scars. Getting jumped scars an entity type; dying to it sets fear to
 * maximum. Beating the same type three times TEMPERS the fear to zero.
 */
public final class FearMemory {
    public static final int CAPACITY = 8;
    public static final int WINS_TO_TEMPER = 3;
    public static final float AVOID_THRESHOLD = 0.35f;

    /**
     * Mutable state for one type, shared directly with any caller of all().
     */
    public static final class Scar {
        public float fear;
        public int wins;
        public boolean tempered;
    }

    private final Map<ResourceLocation, Scar> scars = new HashMap<>();

    /**
     * Creates an empty scar on the first lookup, so the caller always gets a live entry stored in
     * the map.
     */
    private Scar get(EntityType<?> type) {
        return scars.computeIfAbsent(BuiltInRegistries.f_256780_.m_7981_(type), k -> new Scar());
    }

    public float fearOf(EntityType<?> type) {
        Scar scar = scars.get(BuiltInRegistries.f_256780_.m_7981_(type));
        return scar == null ? 0f : scar.fear;
    }

    public boolean isTempered(EntityType<?> type) {
        Scar scar = scars.get(BuiltInRegistries.f_256780_.m_7981_(type));
        return scar != null && scar.tempered;
    }

    /** Got jumped by this type. Courage scales how hard it stings. Returns true when fear first crosses the avoid threshold. */
    public boolean wound(EntityType<?> type, float fraction, float courage) {
        // Tempered types are immune. For example, fear 0.2 plus fraction 0.5 times courage 0.4
        // gives 0.4, which crosses 0.35 and returns true; a later wound while fear is still at or
        // above 0.35 returns false.
        Scar scar = get(type);
        if (scar.tempered) {
            return false;
        }
        boolean wasAfraid = scar.fear >= AVOID_THRESHOLD;
        scar.fear = Math.min(1f, scar.fear + fraction * courage);
        trim();
        return !wasAfraid && scar.fear >= AVOID_THRESHOLD;
    }

    /** Died to this type — mortal fear, and the tally resets. */
    public void killedBy(EntityType<?> type) {
        // Also clears tempering, so a mastered type becomes feared again.
        Scar scar = get(type);
        scar.tempered = false;
        scar.fear = 1f;
        scar.wins = 0;
        trim();
    }

    /** A win against this type. Returns true if this win tempered the fear. */
    public boolean victory(EntityType<?> type) {
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(type);
        Scar scar = scars.get(id);
        // A win counts only while the scar exists, is untempered and has some fear. Fear 0.9 drops
        // to 0.7, then to 0.5, and the third win sets it to 0 and tempers it regardless.
        if (scar == null || scar.tempered || scar.fear <= 0) {
            return false;
        }
        scar.wins++;
        scar.fear = Math.max(0f, scar.fear - 0.2f);
        if (scar.wins >= WINS_TO_TEMPER) {
            scar.fear = 0f;
            scar.tempered = true;
            return true;
        }
        return false;
    }

    /** Gentle forgetting. Tempered bravery endures. */
    public void decay(float amount) {
        // Fear drops on every scar. Untempered scars left with zero fear and zero wins are
        // removed, while scars that have wins stay at zero fear.
        scars.values().removeIf(scar -> {
            scar.fear = Math.max(0f, scar.fear - amount);
            return !scar.tempered && scar.fear <= 0f && scar.wins == 0;
        });
    }

    private void trim() {
        // Each pass evicts the untempered scar with the lowest fear, and ties go to the first in
        // map order. The scar just created by get can itself be evicted. If every scar is
        // tempered, nothing can be removed and the map stays above CAPACITY.
        while (scars.size() > CAPACITY) {
            ResourceLocation weakest = null;
            float min = Float.MAX_VALUE;
            for (var e : scars.entrySet()) {
                if (e.getValue().tempered || !(e.getValue().fear < min)) {
                    continue;
                }
                min = e.getValue().fear;
                weakest = e.getKey();
            }
            if (weakest == null) {
                break;
            }
            scars.remove(weakest);
        }
    }

    @Nullable
    public ResourceLocation strongestFear() {
        ResourceLocation best = null;
        // Starting max at 0 means a scar at zero fear never wins, so null is returned when no scar
        // has positive fear.
        float max = 0f;
        for (var e : scars.entrySet()) {
            if (e.getValue().fear > max) {
                max = e.getValue().fear;
                best = e.getKey();
            }
        }
        return best;
    }

    public Map<ResourceLocation, Scar> all() {
        // Returns the live map, not a copy; the journal iterates it directly.
        return scars;
    }

    public ListTag save() {
        ListTag list = new ListTag();
        scars.forEach((id, scar) -> {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("t", id.toString());
            tag.m_128350_("f", scar.fear);
            tag.m_128405_("w", scar.wins);
            tag.m_128379_("tp", scar.tempered);
            list.add(tag);
        });
        return list;
    }

    public void load(ListTag list) {
        // Replaces all current scars. Entries whose id fails to parse, or is not a registered
        // entity type, are skipped.
        scars.clear();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("t"));
            if (id != null && BuiltInRegistries.f_256780_.m_7804_(id)) {
                Scar scar = new Scar();
                scar.fear = tag.m_128457_("f");
                scar.wins = tag.m_128451_("w");
                scar.tempered = tag.m_128471_("tp");
                scars.put(id, scar);
            }
        }
    }
}
