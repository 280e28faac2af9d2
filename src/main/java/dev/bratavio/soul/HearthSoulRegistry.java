/*
 * Keeps a map from soul id to owner, current body, incarnation, alive flag, last position and
 * name, and persists that map as NBT. bind, track, markShattered and forget change entries and
 * call m_77762_ after a real change, while isStale lets a loaded body check itself against the
 * ledger. Saving writes each soul as a compound in a "souls" list, and load rebuilds the map from
 * that list.
 */
package dev.bratavio.soul;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The world-level soul ledger, stored with the overworld. Souls are keyed by a
 * stable soul id that survives death and rebirth; each entry records the
 * current body UUID and incarnation number of that soul.
 */
public final class HearthSoulRegistry extends SavedData {
    private static final String NAME = "bratavio_souls";

    /**
     * A plain mutable holder. The objects returned by getOrCreate, find and soulsOf are the live
     * map values, so editing their fields changes the ledger without any call to m_77762_.
     */
    public static final class Soul {
        public UUID soulId;
        @Nullable public UUID owner;
        @Nullable public UUID bodyUuid;   // current (or last) incarnation's body
        public int incarnation;
        public boolean alive;
        @Nullable public GlobalPos lastPos;
        /**
         * In memory the name is never null: bind and track turn a null name into "", and load
         * reads it as a string.
         */
        public String name = "";
    }

    /**
     * Keyed by soul id, and each value's soulId equals its key, because getOrCreate and load both
     * set it that way.
     */
    private final Map<UUID, Soul> souls = new HashMap<>();

    public static HearthSoulRegistry get(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        // The storage name links get to load and to the no-argument constructor: saved data is
        // read through load, and otherwise a new empty registry is created.
        return overworld.m_8895_().m_164861_(HearthSoulRegistry::load, HearthSoulRegistry::new, NAME);
    }

    public Soul getOrCreate(UUID soulId) {
        // A new entry starts at incarnation 0, not alive, with name "". It is added without a call
        // to m_77762_, unlike bind.
        return souls.computeIfAbsent(soulId, id -> {
            Soul s = new Soul();
            s.soulId = id;
            return s;
        });
    }

    @Nullable
    public Soul find(UUID soulId) {
        return souls.get(soulId);
    }

    /** A fresh body has been bound for a soul (birth or rebirth). */
    public void bind(UUID soulId, UUID bodyUuid, int incarnation, @Nullable UUID owner, String name, GlobalPos pos) {
        // Overwrites every tracked field, including setting owner to null when the argument is
        // null, and always sets alive to true.
        Soul s = getOrCreate(soulId);
        s.bodyUuid = bodyUuid;
        s.incarnation = incarnation;
        s.owner = owner;
        s.alive = true;
        s.name = name == null ? "" : name;
        s.lastPos = pos;
        m_77762_();
    }

    /** Updates position, owner and name of a known soul; leaves the incarnation untouched. */
    public void track(UUID soulId, GlobalPos pos, @Nullable UUID owner, String name) {
        // track never creates an entry; a soul not yet in the map is ignored.
        Soul s = souls.get(soulId);
        if (s == null) return;
        // s.name is never null, so equals is called on it. A null name argument never matches, so
        // it always counts as a change. If pos, owner and name all match the stored values, the
        // method returns without writing anything.
        boolean changed = s.lastPos == null || !s.lastPos.equals(pos)
                || !Objects.equals(owner, s.owner) || !s.name.equals(name);
        if (!changed) return;
        s.lastPos = pos;
        s.owner = owner;
        s.name = name == null ? "" : name;
        m_77762_();
    }

    public void markShattered(UUID soulId, GlobalPos where) {
        Soul s = souls.get(soulId);
        if (s == null) return;
        s.alive = false;
        // Clearing bodyUuid switches off isStale's same-incarnation check. The incarnation is
        // kept, so bodies from older incarnations are still stale.
        s.bodyUuid = null;
        s.lastPos = where;
        m_77762_();
    }

    /**
     * Anti-dupe guard: a body is stale when its incarnation is older than the
     * registered one, or when the same living incarnation is registered to a
     * different body that is currently loaded.
     */
    public boolean isStale(MinecraftServer server, UUID soulId, UUID bodyUuid, int incarnation) {
        Soul s = souls.get(soulId);
        if (s == null) return false; // unknown soul
        // Example: the ledger holds incarnation 4, alive, with body A. Body B carrying incarnation
        // 3 is stale at once. Body B carrying 4 is stale only while A is found loaded. Body A
        // itself, or any body carrying 5, is not stale.
        if (incarnation < s.incarnation) return true;
        if (incarnation == s.incarnation && s.alive && s.bodyUuid != null
                && !s.bodyUuid.equals(bodyUuid)) {
            // Same incarnation loaded twice: the registered body wins.
            for (ServerLevel level : server.m_129785_()) {
                // Searches every level for the registered body by UUID; if no level finds it, the
                // other body is not treated as stale.
                if (level.m_8791_(s.bodyUuid) != null) return true;
            }
        }
        return false;
    }

    public int aliveCountFor(UUID owner) {
        int n = 0;
        for (Soul s : souls.values()) {
            // equals is called on the argument, so owner must not be null; souls without an owner
            // never match.
            if (s.alive && owner.equals(s.owner)) n++;
        }
        return n;
    }

    public List<Soul> soulsOf(UUID owner) {
        // The list is new, but its elements are the live Soul objects, dead souls included.
        List<Soul> out = new ArrayList<>();
        for (Soul s : souls.values()) {
            if (owner.equals(s.owner)) out.add(s);
        }
        return out;
    }

    public void forget(UUID soulId) {
        // m_77762_ is called only when an entry was actually removed.
        if (souls.remove(soulId) != null) m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Soul s : souls.values()) {
            CompoundTag t = new CompoundTag();
            // owner, body and pos are written only when set, and load turns their missing keys
            // back into null.
            t.m_128362_("id", s.soulId);
            if (s.owner != null) t.m_128362_("owner", s.owner);
            if (s.bodyUuid != null) t.m_128362_("body", s.bodyUuid);
            t.m_128405_("inc", s.incarnation);
            t.m_128379_("alive", s.alive);
            t.m_128359_("name", s.name);
            if (s.lastPos != null) {
                CompoundTag p = NbtUtils.m_129224_(s.lastPos.m_122646_());
                // The dimension is stored as a string id under "dim", alongside the coordinates
                // that NbtUtils writes.
                p.m_128359_("dim", s.lastPos.m_122640_().m_135782_().toString());
                t.m_128365_("pos", p);
            }
            list.add(t);
        }
        tag.m_128365_("souls", list);
        return tag;
    }

    private static HearthSoulRegistry load(CompoundTag tag) {
        HearthSoulRegistry r = new HearthSoulRegistry();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("souls", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            // Compounds without an id are skipped, because the id is the map key.
            if (!t.m_128403_("id")) continue;
            Soul s = new Soul();
            s.soulId = t.m_128342_("id");
            s.owner = t.m_128403_("owner") ? t.m_128342_("owner") : null;
            s.bodyUuid = t.m_128403_("body") ? t.m_128342_("body") : null;
            s.incarnation = t.m_128451_("inc");
            s.alive = t.m_128471_("alive");
            s.name = t.m_128461_("name");
            if (t.m_128425_("pos", 10)) {
                CompoundTag p = t.m_128469_("pos");
                ResourceLocation dim = ResourceLocation.m_135820_(p.m_128461_("dim"));
                // If the stored dimension string gives no location, lastPos stays null but the
                // soul is still loaded.
                if (dim != null) {
                    ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, dim);
                    BlockPos bp = NbtUtils.m_129239_(p);
                    s.lastPos = GlobalPos.m_122643_(key, bp);
                }
            }
            // A repeated id in the list replaces the earlier entry, so the last one wins.
            r.souls.put(s.soulId, s);
        }
        return r;
    }
}
