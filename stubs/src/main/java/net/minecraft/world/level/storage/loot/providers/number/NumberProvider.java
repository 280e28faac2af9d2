// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.providers.number.NumberProvider, written from the mod's calls.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

/** A number drawn for a loot roll (e.g. a pool's roll count). */
public interface NumberProvider {
    float getFloat(LootContext context);

    default int getInt(LootContext context) {
        return Math.round(getFloat(context));
    }
}
