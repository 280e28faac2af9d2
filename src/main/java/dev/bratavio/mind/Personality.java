package dev.bratavio.mind;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * The soul's nature, read from four sherds.
 */
public final class Personality {

    /** Sherd order: 0 back, 1 left, 2 right, 3 front. */
    private final Item[] sherds = {Items.f_42460_, Items.f_42460_,
            Items.f_42460_, Items.f_42460_};
    /**
     * Rebuilt from the sherds on every change, the counts always sum to 4, PLAIN included.
     */
    private final EnumMap<Trait, Integer> counts = new EnumMap<>(Trait.class);

    public Personality() {
        recount();
    }

    /** Sets all four sherds and recounts the traits. */
    public void setSherds(Item back, Item left, Item right, Item front) {
        sherds[0] = back;
        sherds[1] = left;
        sherds[2] = right;
        sherds[3] = front;
        recount();
    }

    /**
     * Side must be 0–3 in the order of the sherds array.
     */
    public Item sherd(int side) {
        return sherds[side];
    }

    private void recount() {
        counts.clear();
        for (Item it : sherds) {
            counts.merge(Trait.fromSherd(it), 1, Integer::sum);
        }
    }

    /** Strength multiplier for behavior derived from a trait: 0 if absent, 1.0 if present once, +0.5 per extra matching Sherd. */
    public float strength(Trait t) {
        int c = counts.getOrDefault(t, 0);
        // Three FIERY sherds give 1 + 0.5×2 = 2.0.
        return c == 0 ? 0f : 1f + 0.5f * (c - 1);
    }

    public boolean has(Trait t) {
        return counts.getOrDefault(t, 0) > 0;
    }

    /** The trait that sets the dominant mood — most Sherds of one kind, front Sherd as tiebreak. */
    public Trait dominant() {
        Trait best = Trait.PLAIN;
        int bestC = 0;
        // The front is checked first, and only a strictly higher count replaces the best. With two
        // BRAVE (back, left) and two FIERY (front, right), FIERY wins. PLAIN results only when all
        // four are plain.
        for (int side : new int[]{3, 0, 1, 2}) {
            Trait t = Trait.fromSherd(sherds[side]);
            if (t == Trait.PLAIN) continue;
            // This never misses, since recount counted every sherd's trait.
            int c = counts.get(t);
            if (c > bestC) {
                bestC = c;
                best = t;
            }
        }
        return best;
    }

    public Map<Trait, Integer> counts() {
        return counts;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (Item it : sherds) {
            list.add(StringTag.m_129297_(BuiltInRegistries.f_257033_.m_7981_(it).toString()));
        }
        tag.m_128365_("sherds", list);
        return tag;
    }

    public void load(CompoundTag tag) {
        // 9 and 8 are the NBT list and string tag types. With no list, the current sherds stay. A
        // short list updates only its first sides, and unreadable ids become Items.f_42460_.
        if (!tag.m_128425_("sherds", 9)) return;
        ListTag list = tag.m_128437_("sherds", 8);
        for (int i = 0; i < 4 && i < list.size(); i++) {
            ResourceLocation rl = ResourceLocation.m_135820_(list.m_128778_(i));
            Item it = rl == null ? Items.f_42460_ : BuiltInRegistries.f_257033_.m_7745_(rl);
            sherds[i] = it == Items.f_41852_ ? Items.f_42460_ : it;
        }
        recount();
    }
}
