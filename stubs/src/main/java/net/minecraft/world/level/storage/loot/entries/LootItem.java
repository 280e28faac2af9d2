// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.entries.LootItem, written from the mod's calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

/** A pool entry giving one of an item, passed through its functions in order. */
public class LootItem {
    private final ItemLike item;
    private final List<LootItemFunction> functions = new ArrayList<>();

    private LootItem(ItemLike item) {
        this.item = item;
    }

    /** lootTableItem(item) */
    public static LootItem m_79579_(ItemLike item) {
        return new LootItem(item);
    }

    /** apply(function) */
    public LootItem m_79078_(LootItemFunction function) {
        functions.add(function);
        return this;
    }

    public ItemStack createItemStack(LootContext context) {
        ItemStack stack = new ItemStack(item);
        for (LootItemFunction function : functions) {
            stack = function.apply(stack, context);
        }
        return stack;
    }
}
