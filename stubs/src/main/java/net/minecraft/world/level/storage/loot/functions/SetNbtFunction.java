// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.functions.SetNbtFunction, written from the mod's calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/** Merges a fixed tag into the stack's tag. */
public final class SetNbtFunction implements LootItemFunction {
    private final CompoundTag tag;

    private SetNbtFunction(CompoundTag tag) {
        this.tag = tag.copy();
    }

    /** setTag(tag); the tag is copied, so later changes to the caller's tag don't reach the loot. */
    public static SetNbtFunction m_81187_(CompoundTag tag) {
        return new SetNbtFunction(tag);
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        merge(stack.m_41784_(), tag);
        return stack;
    }

    /** Copies each member of from into into; compounds present in both are merged member by member. */
    private static void merge(CompoundTag into, CompoundTag from) {
        for (String key : from.getAllKeys()) {
            Tag value = from.get(key);
            if (value instanceof CompoundTag c && into.get(key) instanceof CompoundTag old) {
                merge(old, c);
            } else {
                into.m_128365_(key, value.copy());
            }
        }
    }
}
