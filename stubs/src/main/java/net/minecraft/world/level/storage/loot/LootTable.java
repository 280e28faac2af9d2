// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable, written from the mod's calls.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** A list of pools, each rolled in turn. */
public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    /** Forge's addPool; pool names must be unique within the table. */
    public void addPool(LootPool pool) {
        for (LootPool p : pools) {
            if (pool.getName() != null && pool.getName().equals(p.getName())) {
                throw new IllegalArgumentException("Attempted to add a duplicate pool to loot table: " + pool.getName());
            }
        }
        pools.add(pool);
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        for (LootPool pool : pools) {
            pool.addRandomItems(out::add, context);
        }
        return out;
    }
}
