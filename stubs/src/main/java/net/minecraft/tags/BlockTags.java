// Stand-in for Minecraft's net.minecraft.tags.BlockTags, written from the mod's calls.
// CAMPFIRES is also read under its plain name.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    private BlockTags() {}

    private static TagKey<Block> create(String id) { return TagKey.create(Registries.BLOCK, new ResourceLocation(id)); }

    /** campfires */
    public static final TagKey<Block> f_13087_ = create("campfires").add(Blocks.f_50683_, Blocks.SOUL_CAMPFIRE);
    public static final TagKey<Block> CAMPFIRES = f_13087_;
    /** logs */
    public static final TagKey<Block> f_13106_ = create("logs").add(Blocks.f_49999_);
    /** leaves */
    public static final TagKey<Block> f_13035_ = create("leaves").add(Blocks.f_50050_);
    /** dirt: the ground a tree grows from */
    public static final TagKey<Block> f_144274_ = create("dirt").add(Blocks.f_50493_, Blocks.DIRT);
}
