// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootContext, written from the mod's calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/** One roll of one loot table: its random source, the level and the table's id. */
public class LootContext {
    private final RandomSource random;
    private final ServerLevel level;
    private final ResourceLocation tableId;

    public LootContext(RandomSource random, ServerLevel level, ResourceLocation tableId) {
        this.random = random;
        this.level = level;
        this.tableId = tableId;
    }

    /** getRandom */
    public RandomSource m_230907_() {
        return random;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /** Forge's name: the id of the table being rolled. */
    public ResourceLocation getQueriedLootTableId() {
        return tableId;
    }
}
