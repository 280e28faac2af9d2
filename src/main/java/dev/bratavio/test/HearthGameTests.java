/*
 * Exercises hearthling behaviour end to end inside the server's game-test framework. Each test
 * builds a small scene on the shared platform template, spawns or awakens hearthlings, and drives
 * them the way a player would: by speaking through the chat handler, or by calling
 * HearthInteractions.interact with an item in hand. Most tests start by calling player to get a
 * survival player and friendOf to get a hearthling bound to that player. They then assert on mode,
 * planner queue, mind or bag state, or on blocks and dropped items. Tasks that change the world,
 * such as chopping, farming and storing, put their checks in callbacks so the hearthling's work
 * can run over later ticks. The nested Chat, Tree and WorkProbe helpers keep chat input, tree
 * building and brain queries in one place.
 */
package dev.bratavio.test;

import dev.bratavio.HearthConfig;
import dev.bratavio.brain.Mind;
import dev.bratavio.command.HearthCommand;
import dev.bratavio.entity.HearthInteractions;
import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.event.NameMatch;
import dev.bratavio.item.EmberHeartItem;
import dev.bratavio.mind.Habits;
import dev.bratavio.mind.Trait;
import dev.bratavio.registry.ModCreativeTab;
import dev.bratavio.registry.ModEntities;
import dev.bratavio.registry.ModItems;
import dev.bratavio.soul.HearthSoulRegistry;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.DecoratedPotBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Game tests for hearthlings. Commands are spoken through the chat pipeline;
 * some tests assert mode/mind state, world tests watch blocks and items.
 */
@GameTestHolder("bratavio")
@PrefixGameTestTemplate(false)
public final class HearthGameTests {

    /**
     * Holds only static tests and helpers, so no instance is ever created.
     */
    private HearthGameTests() {}

    /**
     * Structure template named by every test; because class-name prefixing is turned off by the
     * annotation above, this id is used exactly as written.
     */
    static final String T = "bratavio:platform";

    /**
     * Creates a test player, switches it to survival so item use consumes stacks as t01 and t33
     * assert, and moves it to the centre of relative block (2,2,2). Each call yields another
     * player at the same spot, so tests with several players stand them together.
     */
    private static ServerPlayer player(GameTestHelper g) {
        ServerPlayer p = g.m_287220_();
        p.m_143403_(GameType.SURVIVAL);
        p.m_20219_(g.m_177449_(new BlockPos(2, 2, 2)).m_252807_());
        return p;
    }

    /** A hearthling befriended by {@code p}. */
    private static HearthlingEntity friendOf(GameTestHelper g, ServerPlayer p, BlockPos rel) {
        // Spawns a fresh hearthling at rel, then has p use the befriending item on it. t03 shows
        // that this single interaction makes p its friend and puts it into FOLLOW, which most chat
        // tests take as their starting mode. The new stack replaces whatever p held before.
        var h = (HearthlingEntity) g.m_177176_(ModEntities.HEARTHLING.get(), rel);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42461_));
        HearthInteractions.interact(h, p, InteractionHand.MAIN_HAND);
        return h;
    }

    /**
     * Full awakening ritual: a lit fire with a decorated pot above it, struck on its top face with
     * an ember heart. The test expects exactly one hearthling nearby, befriended by the ritual
     * player, and DEVOTED as its dominant trait, which the message credits to three sherds. It
     * also expects the pot block gone and the heart stack emptied, since the player is in
     * survival.
     */
    @GameTest(m_177046_ = T, m_177042_ = 100)
    public static void t01_ritual_awakens(GameTestHelper g) {
        ServerPlayer p = player(g);
        BlockPos fire = new BlockPos(4, 1, 4);
        // The pot sits directly above the fire, which is the arrangement the ritual looks for.
        BlockPos pot = fire.m_7494_();

        g.m_177245_(fire, Blocks.f_50683_);
        g.m_177245_(pot, Blocks.f_271197_);
        // a decorated pot carrying sherds
        if (g.m_177100_().m_7702_(g.m_177449_(pot)) instanceof DecoratedPotBlockEntity be) {
            be.m_142466_(new DecoratedPotBlockEntity.Decorations(Items.f_279584_, Items.f_279584_,
                    Items.f_279623_, Items.f_42460_).m_284135_(new CompoundTag()));
        }
        ItemStack heart = new ItemStack(ModItems.EMBER_HEART.get());
        p.m_21008_(InteractionHand.MAIN_HAND, heart);
        // The hit aims at the pot's centre from above, as if the player clicked its top face.
        BlockHitResult hit = new BlockHitResult(
                g.m_177449_(pot).m_252807_(), Direction.UP, g.m_177449_(pot), false);
        // Routes the click through the player's game-mode handler, the same path a real
        // right-click takes, so survival consumption rules apply to the heart.
        p.f_8941_.m_7179_(p, g.m_177100_(), heart, InteractionHand.MAIN_HAND, hit);

        // The checks are deferred so the spawn and block change caused by the ritual can show up;
        // the search box is the pot block grown by 3 in every direction.
        g.m_177306_(5L, () -> {
            List<HearthlingEntity> list = g.m_177100_().m_45976_(
                    HearthlingEntity.class, new AABB(g.m_177449_(pot)).m_82400_(3.0));
            g.m_246336_(list.size() == 1, "one hearthling awakened, got " + list.size());
            // Index 0 is only reached after the size assertion has passed, so the list holds
            // exactly one entry here.
            HearthlingEntity h = list.get(0);
            g.m_246336_(h.isFriend(p), "the ritual player is its friend");
            g.m_246336_(h.mind.personality.dominant() == Trait.DEVOTED,
                    "3 friend/heart sherds -> DEVOTED");
            g.m_246336_(g.m_177100_().m_8055_(g.m_177449_(pot)).m_60795_(), "pot became the body");
            g.m_246336_(heart.m_41619_(), "survival: heart consumed");
            g.m_246336_(h.m_8077_(), "has a name");
            g.m_177412_();
        });
    }

    /**
     * Same ritual, but with the fire's lit property set to false. No hearthling may appear, the
     * pot must remain, and the heart stack must stay non-empty.
     */
    @GameTest(m_177046_ = T, m_177042_ = 60)
    public static void t02_ritual_needs_lit_fire(GameTestHelper g) {
        ServerPlayer p = player(g);
        BlockPos fire = new BlockPos(4, 1, 4);
        BlockPos pot = fire.m_7494_();
        g.m_177252_(fire, Blocks.f_50683_.m_49966_().m_61124_(CampfireBlock.f_51227_, false));
        g.m_177245_(pot, Blocks.f_271197_);
        ItemStack heart = new ItemStack(ModItems.EMBER_HEART.get());
        p.m_21008_(InteractionHand.MAIN_HAND, heart);
        BlockHitResult hit = new BlockHitResult(
                g.m_177449_(pot).m_252807_(), Direction.UP, g.m_177449_(pot), false);
        p.f_8941_.m_7179_(p, g.m_177100_(), heart, InteractionHand.MAIN_HAND, hit);
        g.m_177306_(5L, () -> {
            g.m_246336_(g.m_177100_().m_45976_(HearthlingEntity.class,
                    new AABB(g.m_177449_(pot)).m_82400_(3.0)).isEmpty(), "no spirit");
            g.m_246336_(g.m_177100_().m_8055_(g.m_177449_(pot)).m_60713_(Blocks.f_271197_), "pot kept");
            g.m_246336_(!heart.m_41619_(), "heart kept");
            g.m_177412_();
        });
    }

    /**
     * A hearthling spawned directly (the egg path) already has a name and no owner. One use of the
     * befriending item from a stack of 2 must leave 1, so exactly one item is consumed.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t03_egg_named_and_befriended(GameTestHelper g) {
        ServerPlayer p = player(g);
        var h = (HearthlingEntity) g.m_177176_(ModEntities.HEARTHLING.get(), new BlockPos(4, 2, 4));
        g.m_246336_(h.m_8077_() && h.mind.name != null, "spawned with a name");
        g.m_246336_(h.m_21805_() == null, "no friend yet");
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42461_, 2));
        HearthInteractions.interact(h, p, InteractionHand.MAIN_HAND);
        g.m_246336_(h.isFriend(p), "clay befriends");
        g.m_246336_(h.getMode() == HearthMode.FOLLOW, "follows after befriending");
        g.m_246336_(p.m_21205_().m_41613_() == 1, "one clay used");
        g.m_177412_();
    }

    /**
     * Pure NameMatch checks with no world: Cyrillic spellings match Latin names, case is ignored,
     * a single missing letter still matches, and different short names do not.
     */
    @GameTest(m_177046_ = T, m_177042_ = 20)
    public static void t04_names(GameTestHelper g) {
        g.m_246336_(NameMatch.same("Пип", "Pip"), "Пип=Pip");
        g.m_246336_(NameMatch.same("pip", "Pip"), "case");
        g.m_246336_(NameMatch.same("Охра", "Ochre"), "Охра=Ochre");
        g.m_246336_(NameMatch.same("Flnt", "Flint"), "typo");
        g.m_246336_(!NameMatch.same("Pot", "Pip"), "different names");
        g.m_177412_();
    }

    /**
     * Walks one hearthling through STAY, FOLLOW and WANDER using three ways of addressing it: name
     * plus comma, name with no separator, and upper-cased name plus colon. Each assertion runs
     * right after say, so mode changes must be applied during the chat call itself.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t05_modes_by_chat(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        Chat.say(p, h.m_7755_().getString() + ", стой");
        g.m_246336_(h.getMode() == HearthMode.STAY, "стой -> STAY, got " + h.getMode());
        Chat.say(p, h.m_7755_().getString() + " follow me");
        g.m_246336_(h.getMode() == HearthMode.FOLLOW, "follow me (no comma) -> FOLLOW");
        Chat.say(p, h.m_7755_().getString().toUpperCase() + ": гуляй");
        g.m_246336_(h.getMode() == HearthMode.WANDER, "гуляй -> WANDER");
        g.m_177412_();
    }

    /**
     * Renames the hearthling to a Latin name and addresses it in Cyrillic, relying on NameMatch to
     * treat the two as the same.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t06_cyrillic_name(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.m_6593_(Component.m_237113_("Pip"));
        Chat.say(p, "Пип, стой");
        g.m_246336_(h.getMode() == HearthMode.STAY, "Пип -> Pip");
        g.m_177412_();
    }

    /**
     * With only one companion, an order that gives no name, or a name that matches nothing, still
     * reaches it when the verb is clear.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t07_single_companion_no_name(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        Chat.say(p, "стой тут");                       // no name given
        g.m_246336_(h.getMode() == HearthMode.STAY, "unaddressed order to the only companion");
        Chat.say(p, "Нонейм, за мной");                // wrong name but clear order
        g.m_246336_(h.getMode() == HearthMode.FOLLOW, "wrong name but clear order");
        g.m_177412_();
    }

    /**
     * Chat without a recognised order must leave the FOLLOW mode set by befriending untouched.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t08_small_talk_ignored(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        Chat.say(p, "привет всем, как дела у вас на базе?");
        Chat.say(p, "lol nice");
        g.m_246336_(h.getMode() == HearthMode.FOLLOW, "mode unchanged");
        g.m_177412_();
    }

    /**
     * A second player who is not the friend tries both a named order and the collective "все"
     * form; neither may change the mode.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t09_stranger_cannot_command(GameTestHelper g) {
        ServerPlayer p = player(g);
        ServerPlayer other = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        Chat.say(other, h.m_7755_().getString() + ", стой");
        Chat.say(other, "все, стойте");
        g.m_246336_(h.getMode() == HearthMode.FOLLOW, "stranger ignored");
        g.m_177412_();
    }

    /**
     * The collective address reaches every companion of the speaker, so two hearthlings at
     * different spots both switch to STAY.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t10_all(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity a = friendOf(g, p, new BlockPos(3, 2, 3));
        HearthlingEntity b = friendOf(g, p, new BlockPos(5, 2, 5));
        Chat.say(p, "все, стойте");
        g.m_246336_(a.getMode() == HearthMode.STAY && b.getMode() == HearthMode.STAY, "both stay");
        g.m_177412_();
    }

    /**
     * The speaker holds an item while saying "это <word>", and the lexicon must then map that word
     * to the held item.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t11_teach_word(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42406_));
        Chat.say(p, h.m_7755_().getString() + ", это хлеб");
        g.m_246336_(h.mind.lexicon.lookupSilent("хлеб") == Items.f_42406_, "learned хлеб=bread");
        g.m_177412_();
    }

    /**
     * Fetch: the word is taught, an item entity is dropped at relative (6,2,6), and the order must
     * set the fetch request at once. The test passes only when the request is cleared and none of
     * that item remains in the bag, meaning it was handed over rather than kept.
     */
    @GameTest(m_177046_ = T, m_177042_ = 400)
    public static void t12_fetch(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        // The word is taught straight through the lexicon, so this test does not depend on the
        // chat teaching path that t11 covers.
        h.mind.lexicon.learn("хлеб", Items.f_42406_);
        // bread on the ground
        ItemEntity bread = new ItemEntity(g.m_177100_(),
                g.m_177449_(new BlockPos(6, 2, 6)).m_123341_() + 0.5, g.m_177449_(new BlockPos(6, 2, 6)).m_123342_(), g.m_177449_(new BlockPos(6, 2, 6)).m_123343_() + 0.5,
                new ItemStack(Items.f_42406_));
        // Adding the entity to the level is what makes it a world item that can be found and
        // picked up.
        g.m_177100_().m_7967_(bread);
        Chat.say(p, h.m_7755_().getString() + ", принеси хлеб");
        g.m_246336_(h.getFetchRequest() == Items.f_42406_, "fetch request set");
        g.m_177361_(() -> g.m_246336_(h.getFetchRequest() == null && h.bag.count(Items.f_42406_) == 0,
                    "delivered"));
    }

    /**
     * A fetch for a word the lexicon lacks must leave no request behind.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t13_unknown_word(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        Chat.say(p, h.m_7755_().getString() + ", принеси зелье");   // never taught
        g.m_246336_(h.getFetchRequest() == null, "no fetch for unknown word");
        g.m_177412_();
    }

    /**
     * Two orders joined by "потом" must be queued in spoken order, CHOP first and then STORE. The
     * axe, tree and storage chest are set up so neither order lacks a tool or target when the
     * queue is read.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t14_chain(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        // chop + storage: axe in bag, a tree and an empty chest as storage
        h.bag.add(new ItemStack(Items.f_42386_));
        g.m_177245_(new BlockPos(7, 1, 7), Blocks.f_50493_);
        HearthGameTests.Tree.oak(g, new BlockPos(7, 2, 7));
        // Storage is a GlobalPos built from the level's dimension and the absolute position of
        // relative (1,2,1).
        h.mind.storage = net.minecraft.core.GlobalPos.m_122643_(
                g.m_177100_().m_46472_(), g.m_177449_(new BlockPos(1, 2, 1)));
        g.m_177245_(new BlockPos(1, 2, 1), Blocks.f_50087_);
        Chat.say(p, h.m_7755_().getString() + ", сруби дерево, потом отнеси в сундук");
        // The queue is read immediately after say, so both orders must be queued during the chat
        // call.
        List<Habits.Need> q = h.planner.queuedOrders();
        g.m_246336_(q.size() == 2 && q.get(0) == Habits.Need.CHOP && q.get(1) == Habits.Need.STORE,
                "queue " + q);
        g.m_177412_();
    }

    /**
     * A FARM order is queued directly with the current game time, and the cancel word must then
     * empty the planner queue.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t15_cancel(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.planner.order(Habits.Need.FARM, 1, g.m_177100_().m_46467_());
        Chat.say(p, h.m_7755_().getString() + ", отмена");
        g.m_246336_(h.planner.queuedOrders().isEmpty(), "cleared");
        g.m_177412_();
    }

    /**
     * With no axe in the bag, a chop order must be gone from the queue within the delay, and the
     * lowest log at (6,2,6) must still stand.
     */
    @GameTest(m_177046_ = T, m_177042_ = 60)
    public static void t16_chop_needs_axe(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        Tree.oak(g, new BlockPos(6, 2, 6));
        Chat.say(p, h.m_7755_().getString() + ", сруби дерево");
        g.m_177306_(30L, () -> {
            g.m_246336_(h.planner.queuedOrders().isEmpty(), "order dropped with a reason");
            g.m_177208_(Blocks.f_49999_, new BlockPos(6, 2, 6));
            g.m_177412_();
        });
    }

    /**
     * With an axe and one other item in the bag and the mode set to STAY, the chop order must
     * clear all five log positions from y=2 to y=6 and leave at least four logs in the bag. After
     * that, another block is expected at the stump position.
     */
    @GameTest(m_177046_ = T, m_177042_ = 900)
    public static void t17_chop_tree(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.setMode(HearthMode.STAY);
        h.bag.add(new ItemStack(Items.f_42386_));
        h.bag.add(new ItemStack(Items.f_42799_));
        Tree.oak(g, new BlockPos(6, 2, 6));
        Chat.say(p, h.m_7755_().getString() + ", сруби дерево");
        // All three checks must hold together in one pass for the test to succeed.
        g.m_177361_(() -> {
            for (int y = 2; y <= 6; y++)
                g.m_177341_(Blocks.f_49999_, new BlockPos(6, y, 6));
            g.m_246336_(h.bag.count(Items.f_41837_) >= 4,
                    "logs in bag: " + h.bag.count(Items.f_41837_));
            g.m_177208_(Blocks.f_50746_, new BlockPos(6, 2, 6));
        });
    }

    /**
     * A log column topped by leaves with the persistent flag set, as the comment below describes,
     * must not be chopped: the bottom log has to remain after 40 ticks.
     */
    @GameTest(m_177046_ = T, m_177042_ = 60)
    public static void t18_no_chop_buildings(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.bag.add(new ItemStack(Items.f_42386_));
        // a log column under persistent (player-placed) leaves
        for (int y = 2; y <= 4; y++) g.m_177245_(new BlockPos(6, y, 6), Blocks.f_49999_);
        // Three leaves in a row along x at height 5 cap the column; the flag set true here is the
        // same one Tree.oak sets false.
        for (int dx = -1; dx <= 1; dx++)
            g.m_177252_(new BlockPos(6 + dx, 5, 6),
                    Blocks.f_50050_.m_49966_().m_61124_(LeavesBlock.f_54419_, true));
        Chat.say(p, h.m_7755_().getString() + ", сруби дерево");
        g.m_177306_(40L, () -> {
            g.m_177208_(Blocks.f_49999_, new BlockPos(6, 2, 6));   // untouched
            g.m_177412_();
        });
    }

    /**
     * No order is spoken. With storage set and one ripe crop present, the hearthling is expected
     * to farm on its own: it harvests the crop, replants at age 0 and keeps wheat in the bag.
     */
    @GameTest(m_177046_ = T, m_177042_ = 600)
    public static void t19_auto_farm(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.setMode(HearthMode.STAY);
        g.m_177245_(new BlockPos(1, 2, 1), Blocks.f_50087_);
        h.mind.storage = net.minecraft.core.GlobalPos.m_122643_(
                g.m_177100_().m_46472_(), g.m_177449_(new BlockPos(1, 2, 1)));
        // one tilled bed with ripe wheat (age 7)
        BlockPos soil = new BlockPos(5, 1, 5);
        g.m_177245_(soil, Blocks.f_50093_);
        // Age 7 matches the ripe age named in the comment above; the check below expects age 0
        // after replanting.
        g.m_177252_(soil.m_7494_(),
                ((CropBlock) Blocks.f_50092_).m_52289_(7));
        g.m_177361_(() -> {
            BlockState st = g.m_177232_(soil.m_7494_());
            // Both the block type and the age are checked, so an untouched ripe crop or a bare
            // tile fails.
            g.m_246336_(st.m_60713_(Blocks.f_50092_) && ((CropBlock) Blocks.f_50092_).m_52305_(st) == 0,
                    "replanted young wheat");
            g.m_246336_(h.bag.count(Items.f_42405_) >= 1, "wheat in bag");
        });
    }

    /**
     * Four seeds in the bag and two tilled tiles side by side at z=5 and z=6; the plant order must
     * put a crop on both.
     */
    @GameTest(m_177046_ = T, m_177042_ = 600)
    public static void t20_plant(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.setMode(HearthMode.STAY);
        h.bag.add(new ItemStack(Items.f_42404_, 4));
        g.m_177245_(new BlockPos(5, 1, 5), Blocks.f_50093_);
        g.m_177245_(new BlockPos(5, 1, 6), Blocks.f_50093_);
        Chat.say(p, h.m_7755_().getString() + ", засей грядки");
        g.m_177361_(() -> {
            g.m_177208_(Blocks.f_50092_, new BlockPos(5, 2, 5));
            g.m_177208_(Blocks.f_50092_, new BlockPos(5, 2, 6));
        });
    }

    /**
     * The same plant order with an empty bag: the order is dropped and nothing grows above the
     * tile.
     */
    @GameTest(m_177046_ = T, m_177042_ = 60)
    public static void t21_plant_needs_seeds(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        g.m_177245_(new BlockPos(5, 1, 5), Blocks.f_50093_);
        Chat.say(p, h.m_7755_().getString() + ", засей грядки");
        g.m_177306_(30L, () -> {
            g.m_246336_(h.planner.queuedOrders().isEmpty(), "dropped");
            g.m_177341_(Blocks.f_50092_, new BlockPos(5, 2, 5));   // nothing planted
            g.m_177412_();
        });
    }

    /**
     * Storing must move all 20 wheat into the chest while the axe stays in the bag. The count adds
     * up matching stacks across every chest slot, so the check passes whether the wheat lands in
     * one slot or several.
     */
    @GameTest(m_177046_ = T, m_177042_ = 600)
    public static void t22_store(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.setMode(HearthMode.STAY);
        BlockPos chest = new BlockPos(6, 2, 6);
        g.m_177245_(chest, Blocks.f_50087_);
        h.mind.storage = net.minecraft.core.GlobalPos.m_122643_(
                g.m_177100_().m_46472_(), g.m_177449_(chest));
        h.bag.add(new ItemStack(Items.f_42405_, 20));
        h.bag.add(new ItemStack(Items.f_42386_));
        Chat.say(p, h.m_7755_().getString() + ", отнеси в сундук");
        g.m_177361_(() -> {
            Container c = (Container) g.m_177100_().m_7702_(g.m_177449_(chest));
            int wheat = 0;
            for (int i = 0; i < c.m_6643_(); i++)
                if (c.m_8020_(i).m_150930_(Items.f_42405_)) wheat += c.m_8020_(i).m_41613_();
            g.m_246336_(wheat == 20, "20 wheat stored, got " + wheat);
            g.m_246336_(WorkProbe.hasAxe(h), "axe kept");
        });
    }

    /**
     * With no storage set, a store order is dropped rather than left waiting.
     */
    @GameTest(m_177046_ = T, m_177042_ = 60)
    public static void t23_store_needs_chest(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));   // storage never set
        h.bag.add(new ItemStack(Items.f_42405_, 20));
        Chat.say(p, h.m_7755_().getString() + ", отнеси в сундук");
        g.m_177306_(30L, () -> {
            g.m_246336_(h.planner.queuedOrders().isEmpty(), "dropped");
            g.m_177412_();
        });
    }

    /**
     * Puts the player at the centre of relative (2,2,2) looking toward the chest at (2,2,4).
     * "сюда" must then set storage to that chest's absolute position, as the hearthling reads
     * where its friend is looking.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t24_store_here(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        BlockPos chest = new BlockPos(2, 2, 4);
        g.m_177245_(chest, Blocks.f_50087_);
        BlockPos eye = g.m_177449_(new BlockPos(2, 2, 2));
        // Yaw 0 faces positive z, toward the chest two blocks away, and pitch 30 tilts the view
        // downward.
        p.m_7678_(eye.m_123341_() + 0.5, eye.m_123342_(), eye.m_123343_() + 0.5, 0, 30);
        Chat.say(p, h.m_7755_().getString() + ", складывай сюда");
        g.m_246336_(h.mind.storage != null
                        && h.mind.storage.m_122646_().equals(g.m_177449_(chest)),
                "storage set: " + h.mind.storage);
        g.m_177412_();
    }

    /**
     * A "don't touch" order must set the FARM habit weight to exactly zero, not just lower it.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t25_forbid(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        Chat.say(p, h.m_7755_().getString() + ", не трогай урожай");
        g.m_246336_(h.mind.habits.weight(Habits.Need.FARM) == 0f, "FARM habit 0");
        g.m_177412_();
    }

    /**
     * Items dropped by another player are tagged with that player. A wandering hearthling one
     * block away must leave them on the ground for 100 ticks.
     */
    @GameTest(m_177046_ = T, m_177042_ = 120)
    public static void t26_no_stealing(GameTestHelper g) {
        ServerPlayer p = player(g);
        ServerPlayer other = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.setMode(HearthMode.WANDER);
        // 5 torches another player dropped right next to her
        BlockPos at = g.m_177449_(new BlockPos(3, 2, 4));
        ItemEntity e = new ItemEntity(g.m_177100_(),
                at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5,
                new ItemStack(Items.f_42000_, 5));
        // Tags the stack with the other player, as the comment above describes.
        e.m_32052_(other.m_20148_());
        g.m_177100_().m_7967_(e);
        g.m_177306_(100L, () -> {
            g.m_246336_(e.m_6084_(), "other's torches still on the ground");
            g.m_246336_(h.bag.count(Items.f_42000_) == 0, "not in bag");
            g.m_177412_();
        });
    }

    /**
     * A non-friend using an item on the hearthling must not get the bag's chest menu and must not
     * change who its friend is.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t27_stranger_interact(GameTestHelper g) {
        ServerPlayer p = player(g);
        ServerPlayer other = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        other.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42009_));
        HearthInteractions.interact(h, other, InteractionHand.MAIN_HAND);
        g.m_246336_(!(other.f_36096_ instanceof net.minecraft.world.inventory.ChestMenu),
                "no bag for strangers");
        g.m_246336_(h.isFriend(p) && !h.isFriend(other), "friendship unchanged");
        g.m_177412_();
    }

    /**
     * Twenty players each befriend their own hearthling on a grid: x is 1 + i % 7 and z rises by 2
     * every seven entries, so i=0 sits at (1,2,1), i=7 at (1,2,3) and i=19 at (6,2,5). Only
     * even-indexed players say the collective stay. Hearthlings 0, 2, …, 18 must then be STAY and
     * the rest still FOLLOW, showing that "все" reaches only the speaker's own companions.
     */
    @GameTest(m_177046_ = T, m_177042_ = 100)
    public static void t28_twenty_players(GameTestHelper g) {
        List<ServerPlayer> ps = new java.util.ArrayList<>();
        List<HearthlingEntity> hs = new java.util.ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ServerPlayer p = player(g);
            ps.add(p);
            hs.add(friendOf(g, p, new BlockPos(1 + i % 7, 2, 1 + (i / 7) * 2)));
        }
        // even-numbered players tell their own to stay
        for (int i = 0; i < 20; i += 2) Chat.say(ps.get(i), "все, стойте");
        for (int i = 0; i < 20; i++) {
            g.m_246336_(hs.get(i).getMode()
                            == (i % 2 == 0 ? HearthMode.STAY : HearthMode.FOLLOW),
                    "hearthling " + i + " mode " + hs.get(i).getMode());
        }
        g.m_177412_();
    }

    /**
     * entrustFor passes the hearthling from p to other. The test expects the result 1, the
     * friendship moved to other, and the taught word still in the lexicon.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t29_entrust(GameTestHelper g) {
        ServerPlayer p = player(g);
        ServerPlayer other = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.mind.lexicon.learn("хлеб", Items.f_42406_);
        int r = HearthCommand.entrustFor(p, h, other);
        g.m_246336_(r == 1 && h.isFriend(other) && !h.isFriend(p), "new friend");
        g.m_246336_(h.mind.lexicon.lookupSilent("хлеб") == Items.f_42406_, "memory kept");
        g.m_177412_();
    }

    /**
     * Befriends the configured maximum number of egg-spawned hearthlings for one player, placed
     * along x from 1. The soul registry's alive count for that player must reach the limit.
     */
    @GameTest(m_177046_ = T, m_177042_ = 60)
    public static void t30_limit(GameTestHelper g) {
        ServerPlayer p = player(g);
        for (int i = 0; i < HearthConfig.MAX_PER_PLAYER.get(); i++) {
            friendOf(g, p, new BlockPos(1 + i, 2, 1));
        }
        g.m_246336_(HearthSoulRegistry.get(g.m_177100_().m_7654_()).aliveCountFor(p.m_20148_())
                        >= HearthConfig.MAX_PER_PLAYER.get(),
                "registry counts egg friends too");
        g.m_177412_();
    }

    /**
     * A hearthling killed by one heavy hit must drop exactly one dim heart within 4 blocks, and
     * the mind stored in that item must carry the name read before the hit.
     */
    @GameTest(m_177046_ = T, m_177042_ = 60)
    public static void t31_dim_heart(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        // The name is taken before the damage, so the comparison does not depend on the entity's
        // state after death.
        String name = h.m_7755_().getString();
        h.m_6469_(g.m_177100_().m_269111_().m_269264_(), 1000);
        g.m_177306_(10L, () -> {
            List<ItemEntity> drops = g.m_177100_().m_6443_(
                    ItemEntity.class, new AABB(g.m_177449_(new BlockPos(3, 2, 3))).m_82400_(4.0),
                    e -> e.m_32055_().m_150930_(ModItems.DIM_HEART.get()));
            g.m_246336_(drops.size() == 1, "one dim heart");
            CompoundTag m = EmberHeartItem.readMind(drops.get(0).m_32055_());
            g.m_246336_(m != null && name.equals(m.m_128461_("name")), "mind with name inside");
            g.m_177412_();
        });
    }

    /**
     * Firing: with a fire under it, its level set to 5 and the firing item used on it, the mind's
     * stage must go from 0 to 1.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t32_firing(GameTestHelper g) {
        ServerPlayer p = player(g);
        g.m_177245_(new BlockPos(4, 1, 4), Blocks.f_50683_);
        HearthlingEntity h = friendOf(g, p, new BlockPos(4, 2, 4));
        // Moves the hearthling to the block's centre, directly above the fire at (4,1,4).
        h.m_20219_(g.m_177449_(new BlockPos(4, 2, 4)).m_252807_());
        h.mind.level = 5;
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42200_));
        HearthInteractions.interact(h, p, InteractionHand.MAIN_HAND);
        g.m_246336_(h.mind.stage == 1, "fired, stage " + h.mind.stage);
        g.m_177412_();
    }

    /**
     * The same setup at the default level must be refused: the stage stays 0 and the single held
     * item is not consumed.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t33_firing_too_early(GameTestHelper g) {
        ServerPlayer p = player(g);
        g.m_177245_(new BlockPos(4, 1, 4), Blocks.f_50683_);
        HearthlingEntity h = friendOf(g, p, new BlockPos(4, 2, 4));
        h.m_20219_(g.m_177449_(new BlockPos(4, 2, 4)).m_252807_());
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42200_));
        HearthInteractions.interact(h, p, InteractionHand.MAIN_HAND);
        g.m_246336_(h.mind.stage == 0 && p.m_21205_().m_41613_() == 1, "refused");
        g.m_177412_();
    }

    /**
     * Health is set to 5, then the befriending item is used again on a hearthling that is already
     * a friend; health must end up above 5.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t34_heal(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.m_21153_(5f);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42461_));
        HearthInteractions.interact(h, p, InteractionHand.MAIN_HAND);
        g.m_246336_(h.m_21223_() > 5f, "healed to " + h.m_21223_());
        g.m_177412_();
    }

    /**
     * Round-trips the entity through a CompoundTag into a newly created instance. A taught word,
     * the STAY mode and the friendship must all survive save and load.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t35_save_load(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.mind.lexicon.learn("факел", Items.f_42000_);
        h.setMode(HearthMode.STAY);
        CompoundTag tag = new CompoundTag();
        h.m_20240_(tag);
        // The copy is created but never added to the level; only its loaded state is inspected.
        var copy = (HearthlingEntity) ModEntities.HEARTHLING.get().m_20615_(g.m_177100_());
        copy.m_20258_(tag);
        g.m_246336_(copy.mind.lexicon.lookupSilent("факел") == Items.f_42000_
                && copy.getMode() == HearthMode.STAY && copy.isFriend(p), "restored");
        g.m_177412_();
    }

    /**
     * Both recipes must be loaded under the bratavio namespace.
     */
    @GameTest(m_177046_ = T, m_177042_ = 20)
    public static void t36_handbook_recipe(GameTestHelper g) {
        RecipeManager rm = g.m_177100_().m_7465_();
        g.m_246336_(rm.m_44043_(new ResourceLocation("bratavio", "handbook")).isPresent(),
                "handbook recipe");
        g.m_246336_(rm.m_44043_(new ResourceLocation("bratavio", "ember_heart")).isPresent(),
                "ember heart recipe");
        g.m_177412_();
    }

    /**
     * Builds the tab's contents with fresh display parameters and checks that every registered mod
     * item appears among the shown stacks. A missing item fails the test with its id.
     */
    @GameTest(m_177046_ = T, m_177042_ = 20)
    public static void t37_creative_tab(GameTestHelper g) {
        CreativeModeTab tab = ModCreativeTab.MAIN.get();
        CreativeModeTab.ItemDisplayParameters params = new CreativeModeTab.ItemDisplayParameters(
                g.m_177100_().m_246046_(), false, g.m_177100_().m_9598_());
        tab.m_269498_(params);
        Collection<ItemStack> shown = tab.m_260957_();
        for (var ro : ModItems.ITEMS.getEntries()) {
            boolean found = shown.stream().anyMatch(s -> s.m_150930_(ro.get()));
            g.m_246336_(found, "creative tab misses " + ro.getId());
        }
        g.m_177412_();
    }

    /**
     * Each listed advancement id must be loaded under the bratavio namespace.
     */
    @GameTest(m_177046_ = T, m_177042_ = 20)
    public static void t38_advancements(GameTestHelper g) {
        var adv = g.m_177100_().m_7654_().m_129889_();
        for (String id : new String[]{"root", "heart", "awaken", "taught_word",
                "fetched", "work_farm", "fired", "glazed", "reborn"}) {
            g.m_246336_(adv.m_136041_(new ResourceLocation("bratavio", id)) != null,
                    "advancement " + id);
        }
        g.m_177412_();
    }

    /**
     * Calls Mind.understand directly instead of going through chat; it must report the bag
     * question as understood.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t39_bag_answer(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.bag.add(new ItemStack(Items.f_42000_, 7));
        g.m_246336_(Mind.understand(h, p, "что в сумке"), "understood");
        g.m_177412_();
    }

    /**
     * A sulking hearthling ignores an order and stays in FOLLOW, but the apology word ends the
     * sulk. The sulk check waits one tick, so forgiveness may take effect on the next tick rather
     * than at once.
     */
    @GameTest(m_177046_ = T, m_177042_ = 40)
    public static void t40_sulk(GameTestHelper g) {
        ServerPlayer p = player(g);
        HearthlingEntity h = friendOf(g, p, new BlockPos(3, 2, 3));
        h.startSulk(2000);
        Chat.say(p, h.m_7755_().getString() + ", гуляй");
        g.m_246336_(h.getMode() == HearthMode.FOLLOW, "ignored while sulking");
        Chat.say(p, h.m_7755_().getString() + ", прости");
        g.m_177306_(1L, () -> {
            g.m_246336_(!h.isSulking(), "forgiven");
            g.m_177412_();
        });
    }

    // ───── helpers ─────

    /** Player chat through the real pipeline, no event mocks. */
    static final class Chat {
        /**
         * Calls the handler directly on the caller's thread; tests rely on this by asserting right
         * after say.
         */
        static void say(ServerPlayer p, String raw) {
            dev.bratavio.event.ChatHandler.process(p, raw);
        }
    }

    /** A small oak tree (5 logs + leaves), base at {@code base} relative to the test. */
    static final class Tree {
        /**
         * Places a block just below base, then a column of five logs from base to base+4, then a
         * 3x3x3 block of leaves from base+3 to base+5 around it. The centre is skipped at dy 3 and
         * 4 where logs stand, so 25 leaves are placed, and the centre leaf at dy 5 caps the trunk.
         * The leaves carry the persistent flag set false, the opposite of t18.
         */
        static void oak(GameTestHelper g, BlockPos base) {
            g.m_177245_(base.m_7495_(), Blocks.f_50493_);
            for (int y = 0; y < 5; y++) g.m_177245_(base.m_6630_(y), Blocks.f_49999_);
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++)
                    for (int dy = 3; dy <= 5; dy++) {
                        BlockPos l = base.m_7918_(dx, dy, dz);
                        // Skips the two trunk positions so leaves do not overwrite logs.
                        if (dx == 0 && dz == 0 && dy < 5) continue;
                        g.m_177252_(l, Blocks.f_50050_.m_49966_()
                                .m_61124_(LeavesBlock.f_54419_, false)
                                .m_61124_(LeavesBlock.f_54418_, 1));
                    }
        }
    }

    /** Brain hooks for assertions. */
    static final class WorkProbe {
        /**
         * Forwards to WorkGoal, so tests check for an axe with the same rule the work goal uses.
         */
        static boolean hasAxe(HearthlingEntity h) {
            return dev.bratavio.brain.WorkGoal.hasAxe(h);
        }
    }
}
