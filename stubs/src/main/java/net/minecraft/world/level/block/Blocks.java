// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks, written from the mod's calls.
// Ids are worked out from the callers (comments, test names, the guide's pages); a few blocks are
// added for the host's floor, water and ores.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import static net.minecraft.world.level.block.Block.Properties.of;

public final class Blocks {
    private Blocks() {}

    private static <T extends Block> T reg(String id, T block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation(id), block);
    }

    /** A plant: needs the given support below. */
    private static Block plant(boolean onDirt) {
        return new Block(of().noCollision().strength(0).sound(SoundType.GRASS)) {
            @Override public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
                BlockState below = level.m_8055_(pos.m_7495_());
                return onDirt ? below.m_204336_(BlockTags.f_144274_) || below.m_60713_(f_50093_) : below.isSolid();
            }
        };
    }

    /** air */
    public static final Block AIR = reg("air", new Block(of().replaceable().strength(0)));
    public static final Block STONE = reg("stone", new Block(of().strength(1.5F)));
    public static final Block BEDROCK = reg("bedrock", new Block(of().strength(-1)));
    /** grass_block */
    public static final Block f_50493_ = reg("grass_block", new Block(of().strength(0.6F).sound(SoundType.GRASS)));
    public static final Block DIRT = reg("dirt", new Block(of().strength(0.5F).sound(SoundType.GRASS)));
    public static final Block COBBLESTONE = reg("cobblestone", new Block(of().strength(2)));
    public static final Block SANDSTONE = reg("sandstone", new Block(of().strength(0.8F)));
    /**
     * A plain block flagged as water, not a liquid block with flowing levels as in Minecraft.
     */
    public static final Block WATER = reg("water", new Block(of().water().strength(100)));
    /** farmland */
    public static final Block f_50093_ = reg("farmland", new Block(of().strength(0.6F).sound(SoundType.GRASS)));
    /** wheat */
    public static final Block f_50092_ = reg("wheat", new CropBlock(of().noCollision().strength(0).sound(SoundType.GRASS), () -> Items.f_42405_));
    /** oak_log */
    public static final Block f_49999_ = reg("oak_log", new Block(of().strength(2)));
    /** oak_leaves */
    public static final Block f_50050_ = reg("oak_leaves", new LeavesBlock(of().strength(0.2F).sound(SoundType.GRASS)));
    /** oak_sapling */
    public static final Block f_50746_ = reg("oak_sapling", plant(true));
    /** torch */
    public static final Block f_50081_ = reg("torch", new Block(of().noCollision().strength(0).lightLevel(s -> 14)) {
        // Needs a solid block below; Minecraft instead checks that the top face of the block below
        // can support a torch's centre.
        @Override public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
            return level.m_8055_(pos.m_7495_()).isSolid();
        }
    });
    /** chest */
    public static final Block f_50087_ = reg("chest", new ChestBlock(of().strength(2.5F)));
    /** trapped_chest */
    public static final Block f_50265_ = reg("trapped_chest", new ChestBlock(of().strength(2.5F)));
    /**
     * A plain block with no inventory or screen here, unlike Minecraft's barrel.
     */
    public static final Block BARREL = reg("barrel", new Block(of().strength(2.5F)));
    /** campfire */
    public static final Block f_50683_ = reg("campfire", new CampfireBlock(of().strength(2)));
    public static final Block SOUL_CAMPFIRE = reg("soul_campfire", new CampfireBlock(of().strength(2)));
    /** decorated_pot */
    public static final Block f_271197_ = reg("decorated_pot", new DecoratedPotBlock(of().strength(0)));
    /** clay: the body's look at stage 0 */
    public static final Block f_50129_ = reg("clay", new Block(of().strength(0.6F)));
    /** terracotta: stage 1 */
    public static final Block f_50352_ = reg("terracotta", new Block(of().strength(1.25F)));
    /** orange_glazed_terracotta: stage 2 */
    public static final Block f_50535_ = reg("orange_glazed_terracotta", new Block(of().strength(1.4F)));
    public static final Block COAL_BLOCK = reg("coal_block", new Block(of().strength(5)));
    public static final Block LAPIS_BLOCK = reg("lapis_block", new Block(of().strength(3)));
    /**
     * A plain block that cannot be lit or explode here, unlike Minecraft's TNT.
     */
    public static final Block TNT = reg("tnt", new Block(of().strength(0)));
    public static final Block DIAMOND_ORE = reg("diamond_ore", new Block(of().strength(3)));
    public static final Block EMERALD_ORE = reg("emerald_ore", new Block(of().strength(3)));
    public static final Block GOLD_ORE = reg("gold_ore", new Block(of().strength(3)));
    /** ancient_debris: the rarest ore */
    public static final Block f_50722_ = reg("ancient_debris", new Block(of().strength(30)));
}
