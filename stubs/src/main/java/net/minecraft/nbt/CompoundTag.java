// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

/** Named tags. Missing numbers read as 0, strings as "", compounds and lists as new empty ones. */
public class CompoundTag implements Tag {
    /**
     * Keeps insertion order for writing and toString; vanilla backs the compound with a HashMap,
     * so its order is not fixed.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** put */
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }

    @Nullable
    public Tag get(String key) { return tags.get(key); }

    private void num(String key, byte id, Number v) { tags.put(key, new NumericTag(id, v)); }

    private Number num(String key) { return tags.get(key) instanceof NumericTag n ? n.value() : 0; }

    /** putByte */
    public void m_128344_(String key, byte v) { num(key, TAG_BYTE, v); }
    /** putInt */
    public void m_128405_(String key, int v) { num(key, TAG_INT, v); }
    /** putLong */
    public void m_128356_(String key, long v) { num(key, TAG_LONG, v); }
    /** putFloat */
    public void m_128350_(String key, float v) { num(key, TAG_FLOAT, v); }
    /** putBoolean */
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }
    /** putString */
    public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }

    /** putUUID: four ints */
    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    /** getByte */
    public byte m_128445_(String key) { return num(key).byteValue(); }
    /** getInt */
    public int m_128451_(String key) { return num(key).intValue(); }
    /** getLong */
    public long m_128454_(String key) { return num(key).longValue(); }
    /** getFloat */
    public float m_128457_(String key) { return num(key).floatValue(); }
    /** getBoolean */
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }

    /** getString */
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }

    /** hasUUID */
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4; }

    /** getUUID */
    public UUID m_128342_(String key) {
        // No checks here: vanilla's getUUID throws IllegalArgumentException for a non-int-array or
        // a length other than four, while a length-two array here ends in an index error.
        int[] a = ((IntArrayTag) tags.get(key)).getAsIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** getCompound: the stored one, or a new empty one that is not attached */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** getList(key, element type): empty when absent or of another element type */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) return l;
        return new ListTag();
    }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** contains(key, type); 99 matches any number */
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        if (t == null) return false;
        return t.getId() == type || type == TAG_ANY_NUMERIC && t instanceof NumericTag;
    }

    public void remove(String key) { tags.remove(key); }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public boolean isEmpty() { return tags.isEmpty(); }

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    @Override public void write(DataOutput out) throws IOException {
        for (var e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    /**
     * No depth limit here; vanilla's reader refuses compounds and lists nested deeper than 512
     * levels.
     */
    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag c = new CompoundTag();
        for (byte id; (id = in.readByte()) != 0; ) {
            String key = in.readUTF();
            c.tags.put(key, Tag.read(id, in));
        }
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
        return b.append('}').toString();
    }
}
