/*
 * Keeps one weight and one counter per Need, in arrays indexed by the enum ordinal. Weights start
 * at 1, and every method that changes them keeps them within 0 to 2. Counts only grow until load.
 * save writes both under the need's name, and load restores them.
 */
package dev.bratavio.mind;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;

/**
 * Per-need chore weights, nudged by praise and scolding, plus lifetime counts of each chore done.
 */
public final class Habits {
    /**
     * 1200 ticks, which is one minute at 20 ticks per second.
     */
    public static final int CREDIT_TICKS = 20 * 60;

    public enum Need {
        FARM, FEED, LIGHT, STORE, RESCUE, CHOP, PLANT
    }

    private final float[] weights;
    /** Lifetime counts per need. */
    private final int[] done;

    public Habits() {
        this.weights = filled(1f);
        this.done = new int[Need.values().length];
    }

    private static float[] filled(float value) {
        float[] w = new float[Need.values().length];
        Arrays.fill(w, value);
        return w;
    }

    public float weight(Need need) {
        return weights[need.ordinal()];
    }

    public int timesDone(Need need) {
        return done[need.ordinal()];
    }

    public void countDone(Need need) {
        done[need.ordinal()]++;
    }

    public void praise(Need need) {
        // Each praise adds 0.15, up to a cap of 2.
        weights[need.ordinal()] = Math.min(2f, weights[need.ordinal()] + 0.15f);
    }

    public void scold(Need need) {
        // Scolding halves the weight and then subtracts 0.05, so 1 becomes 0.45 and 0.1 becomes 0.
        weights[need.ordinal()] = Math.max(0f, weights[need.ordinal()] * 0.5f - 0.05f);
    }

    public void set(Need need, float value) {
        weights[need.ordinal()] = Math.max(0f, Math.min(2f, value));
    }

    public void undo(Need need) {
        weights[need.ordinal()] = Math.max(0f, weights[need.ordinal()] - 0.2f);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        for (Need need : Need.values()) {
            tag.m_128350_(need.name(), weights[need.ordinal()]);
            tag.m_128405_(need.name() + "_n", done[need.ordinal()]);
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        for (Need need : Need.values()) {
            // A missing weight loads as the default 1, and a missing count reads as 0.
            weights[need.ordinal()] = tag.m_128441_(need.name())
                    ? Math.max(0f, Math.min(2f, tag.m_128457_(need.name()))) : 1f;
            done[need.ordinal()] = tag.m_128451_(need.name() + "_n");
        }
    }
}
