// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private final int[] data;

    /**
     * Copies in and out; vanilla stores and returns the very array, so outside edits change the
     * tag.
     */
    public IntArrayTag(int[] data) { this.data = data.clone(); }

    public int[] getAsIntArray() { return data.clone(); }

    @Override public byte getId() { return TAG_INT_ARRAY; }

    @Override public Tag copy() { return new IntArrayTag(data); }

    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int i : data) out.writeInt(i);
    }

    static IntArrayTag read(DataInput in) throws IOException {
        int[] d = new int[in.readInt()];
        for (int i = 0; i < d.length; i++) d[i] = in.readInt();
        return new IntArrayTag(d);
    }

    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }

    @Override public int hashCode() { return Arrays.hashCode(data); }

    @Override public String toString() { return "[I;" + Arrays.toString(data).replaceAll("[\\[\\] ]", "") + "]"; }
}
