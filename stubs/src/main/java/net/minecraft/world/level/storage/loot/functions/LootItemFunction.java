// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.functions.LootItemFunction, written from the mod's calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/** Changes a stack a loot entry made. */
@FunctionalInterface
public interface LootItemFunction {
    ItemStack apply(ItemStack stack, LootContext context);
}
