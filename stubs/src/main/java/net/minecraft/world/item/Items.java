// Stand-in for Minecraft's net.minecraft.world.item.Items, written from the mod's calls.
// Ids are worked out from the callers: behaviour (ClayRepair, HearthInteractions, WorkGoal, Trait),
// the tests, the item hints and the guide's pages; a few block items are added for the host.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class Items {
    private Items() {}

    private static <T extends Item> T reg(String id, T item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
    }

    private static Item item(String id) { return reg(id, new Item(new Item.Properties())); }

    private static Item block(Block b) { return reg(BuiltInRegistries.f_256975_.m_7981_(b).m_135815_(), new BlockItem(b, new Item.Properties())); }

    private static Item food(String id, int nutrition, String... effects) {
        return reg(id, new Item(new Item.Properties().food(new FoodProperties(nutrition, effects))));
    }

    private static Item sherd(String pattern) { return item(pattern + "_pottery_sherd"); }

    /** air: the empty stack's item */
    public static final Item f_41852_ = item("air");

    // --- clay and the kiln: healing, firing and glazing
    /** clay_ball */
    public static final Item f_42461_ = item("clay_ball");
    /** brick */
    public static final Item f_42460_ = item("brick");
    /** clay (the block) */
    public static final Item f_41983_ = block(Blocks.f_50129_);
    /** terracotta */
    public static final Item f_42199_ = block(Blocks.f_50352_);
    /** coal_block: fires a hearthling */
    public static final Item f_42200_ = block(Blocks.COAL_BLOCK);
    /** lapis_block: glazes */
    public static final Item f_41854_ = block(Blocks.LAPIS_BLOCK);
    /** amethyst_shard: glazes */
    public static final Item f_151049_ = item("amethyst_shard");

    // --- blocks
    public static final Item GRASS_BLOCK = block(Blocks.f_50493_);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    /** sandstone (desert pyramids) */
    public static final Item f_41856_ = block(Blocks.SANDSTONE);
    /** oak_log */
    public static final Item f_41837_ = block(Blocks.f_49999_);
    public static final Item OAK_LEAVES = block(Blocks.f_50050_);
    /** oak_sapling */
    public static final Item f_42799_ = block(Blocks.f_50746_);
    /** torch */
    public static final Item f_42000_ = block(Blocks.f_50081_);
    /** chest: opens the bag */
    public static final Item f_42009_ = block(Blocks.f_50087_);
    /** barrel: opens the bag */
    public static final Item f_42768_ = block(Blocks.BARREL);
    /** campfire */
    public static final Item f_42781_ = block(Blocks.f_50683_);
    /** soul_campfire */
    public static final Item f_42782_ = block(Blocks.SOUL_CAMPFIRE);
    /** decorated_pot */
    public static final Item f_271478_ = block(Blocks.f_271197_);
    /** tnt */
    public static final Item f_41996_ = block(Blocks.TNT);

    // --- farming and food
    /** wheat_seeds: plants wheat */
    public static final Item f_42404_ = reg("wheat_seeds", new BlockItem(Blocks.f_50092_, new Item.Properties()));
    /** wheat */
    public static final Item f_42405_ = item("wheat");
    /** bread */
    public static final Item f_42406_ = food("bread", 5);
    /** cooked_beef */
    public static final Item f_42674_ = food("cooked_beef", 8);
    /** cookie: the cheerful gift */
    public static final Item f_42784_ = food("cookie", 2);
    /** rotten_flesh */
    public static final Item f_42591_ = food("rotten_flesh", 4, "hunger");
    /** chorus_fruit */
    public static final Item f_42730_ = food("chorus_fruit", 4);
    /** spider_eye */
    public static final Item f_42718_ = food("spider_eye", 2, "poison");
    /** golden_apple */
    public static final Item f_42436_ = food("golden_apple", 4, "regeneration", "absorption");
    /** enchanted_golden_apple */
    public static final Item f_42437_ = food("enchanted_golden_apple", 4, "regeneration", "absorption", "resistance");

    // --- tools and gear
    /** iron_sword */
    public static final Item f_42383_ = reg("iron_sword", new SwordItem(new Item.Properties().durability(250)));
    /** iron_axe */
    public static final Item f_42386_ = reg("iron_axe", new AxeItem(new Item.Properties().durability(250)));
    /** iron_hoe */
    public static final Item f_42387_ = reg("iron_hoe", new HoeItem(new Item.Properties().durability(250)));
    /** shield */
    public static final Item f_42740_ = reg("shield", new Item(new Item.Properties().durability(336)));
    /** name_tag */
    public static final Item f_42656_ = item("name_tag");
    /** lead */
    public static final Item f_42655_ = item("lead");
    /** brush */
    public static final Item f_271356_ = reg("brush", new Item(new Item.Properties().durability(64)));
    /** flint_and_steel: lights an unlit campfire */
    public static final Item f_42409_ = reg("flint_and_steel", new Item(new Item.Properties().durability(64)) {
        @Override public InteractionResult useOn(UseOnContext ctx) {
            BlockState s = ctx.getLevel().m_8055_(ctx.getClickedPos());
            if (!s.m_204336_(BlockTags.f_13087_) || s.m_61143_(CampfireBlock.f_51227_)) return InteractionResult.PASS;
            ctx.getLevel().m_7731_(ctx.getClickedPos(), s.m_61124_(CampfireBlock.f_51227_, true), Block.UPDATE_ALL);
            return InteractionResult.m_19078_(ctx.getLevel().f_46443_);
        }
    });

    // --- books
    /** book */
    public static final Item f_42517_ = item("book");
    /** writable_book */
    public static final Item f_42614_ = reg("writable_book", new Item(new Item.Properties().m_41487_(1)));
    /** written_book: named after its title */
    public static final Item f_42615_ = reg("written_book", new Item(new Item.Properties().m_41487_(16)) {
        @Override public Component m_7626_(ItemStack stack) {
            return stack.m_41783_() != null && stack.m_41783_().m_128441_("title")
                    ? Component.m_237113_(stack.m_41783_().m_128461_("title")) : super.m_7626_(stack);
        }

        @Override public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
            if (stack.m_41783_() != null && stack.m_41783_().m_128441_("author"))
                tip.add(Component.m_237113_("by " + stack.m_41783_().m_128461_("author")));
        }
    });

    // --- gifts and odds and ends the guide shows
    /** poppy: the devoted gift */
    public static final Item f_41940_ = item("poppy");
    /** blue_orchid: the melancholic gift */
    public static final Item f_41941_ = item("blue_orchid");
    /** iron_ingot: the brave gift */
    public static final Item f_42416_ = item("iron_ingot");
    /** blaze_powder: the fiery gift */
    public static final Item f_42593_ = item("blaze_powder");
    /** spyglass: the curious gift */
    public static final Item f_151079_ = item("spyglass");
    /** suspicious_gravel: brushed for sherds */
    public static final Item f_276672_ = item("suspicious_gravel");
    /** fire_charge */
    public static final Item f_42613_ = item("fire_charge");
    /** echo_shard (ancient cities) */
    public static final Item f_220192_ = item("echo_shard");
    /** feather */
    public static final Item f_42463_ = item("feather");
    /** experience_bottle */
    public static final Item f_42612_ = item("experience_bottle");
    /** player_head */
    public static final Item f_42680_ = item("player_head");
    /** zombie_head */
    public static final Item f_42681_ = item("zombie_head");
    /** creeper_head */
    public static final Item f_42682_ = item("creeper_head");
    /** powder_snow_bucket */
    public static final Item f_151055_ = item("powder_snow_bucket");
    /** water_bucket */
    public static final Item f_42447_ = item("water_bucket");
    /** stick */
    public static final Item f_42398_ = item("stick");
    /** gunpowder */
    public static final Item f_42329_ = item("gunpowder");
    /** diamond */
    public static final Item f_42415_ = item("diamond");
    /** totem_of_undying */
    public static final Item f_42263_ = item("totem_of_undying");
    /** clock */
    public static final Item f_42524_ = item("clock");
    /** nether_star */
    public static final Item f_42750_ = item("nether_star");

    // --- pottery sherds, by the trait each one carries
    /** friend_pottery_sherd (devoted) */
    public static final Item f_279584_ = sherd("friend");
    /** heart_pottery_sherd (devoted) */
    public static final Item f_279623_ = sherd("heart");
    /** mourner_pottery_sherd (melancholic) */
    public static final Item f_279606_ = sherd("mourner");
    /** heartbreak_pottery_sherd (melancholic) */
    public static final Item f_279560_ = sherd("heartbreak");
    /** skull_pottery_sherd (brave) */
    public static final Item f_279567_ = sherd("skull");
    /** danger_pottery_sherd (brave) */
    public static final Item f_279570_ = sherd("danger");
    /** burn_pottery_sherd (fiery) */
    public static final Item f_279598_ = sherd("burn");
    /** howl_pottery_sherd (fiery) */
    public static final Item f_279650_ = sherd("howl");
    /** sheaf_pottery_sherd (thrifty) */
    public static final Item f_279529_ = sherd("sheaf");
    /** plenty_pottery_sherd (thrifty) */
    public static final Item f_279545_ = sherd("plenty");
    /** explorer_pottery_sherd (curious) */
    public static final Item f_279616_ = sherd("explorer");
    /** miner_pottery_sherd (curious) */
    public static final Item f_279559_ = sherd("miner");
    /** arms_up_pottery_sherd (cheerful) */
    public static final Item f_279634_ = sherd("arms_up");
    /** brewer_pottery_sherd (cheerful) */
    public static final Item f_279583_ = sherd("brewer");
}
