// Stand-in for Forge's net.minecraftforge.common.Tags, written from the mod's calls.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class Tags {
    private Tags() {}

    public static final class Blocks {
        private Blocks() {}

        private static TagKey<Block> tag(String path, Block... members) {
            return TagKey.create(Registries.BLOCK, new ResourceLocation("forge", path)).add(members);
        }

        /**
         * Each tag here is fixed to one block; Forge fills these tags from data, deepslate ores
         * included.
         */
        public static final TagKey<Block> ORES_DIAMOND = tag("ores/diamond", net.minecraft.world.level.block.Blocks.DIAMOND_ORE);
        public static final TagKey<Block> ORES_EMERALD = tag("ores/emerald", net.minecraft.world.level.block.Blocks.EMERALD_ORE);
        public static final TagKey<Block> ORES_GOLD = tag("ores/gold", net.minecraft.world.level.block.Blocks.GOLD_ORE);
    }
}
