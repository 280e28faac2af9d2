/*
 * Runs one planned chore at a time for h. It starts when h.planner offers a plan and nothing else
 * holds h, walks until the target is within a reach set by the need, then tries one act every 12
 * ticks through the switch in the tick method. After each act the planner thinks again, and the
 * tick takes up any refreshed plan of the same need, so the goal keeps running while the need
 * stays the same and time remains. The static finders and bag checks take h as a parameter and
 * need no goal instance. The felling queue is the one piece of state kept across runs, so a tree
 * is cut one log per act.
 */
package dev.bratavio.brain;

import dev.bratavio.entity.ClayRepair;
import dev.bratavio.entity.Gesture;
import dev.bratavio.entity.HearthActivity;
import dev.bratavio.entity.HearthLife;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.mind.Habits;
import dev.bratavio.mind.Speech;
import dev.bratavio.registry.ModSounds;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

/** Walks to the planned target and performs the need with a visible act. The planner thinks after every act so one chore can lead into the next. */
public class WorkGoal extends Goal {
    /**
     * Persistent-data key on dropped items; nearestRescue picks items whose value under this key
     * equals h's m_21805_ value as a string.
     */
    public static final String RESCUE_TAG = "bratavio_rescue";
    private final HearthlingEntity h;
    /**
     * Captured at start and replaced each tick by the planner's current plan while its need
     * matches, so the target can move without the goal restarting.
     */
    private Planner.Plan plan;
    /**
     * Counts down by one per tick, and the goal continues only while it is positive. It is set to
     * 400 at start, raised to at least 200 after each act, cut to 40 when no path is found, and
     * zeroed to force a re-decision.
     */
    private int timeout;
    /**
     * Ticks left before the next path request while out of reach; starting at zero makes the first
     * out-of-reach tick request a path at once.
     */
    private int repath;
    /**
     * Ticks left before the next act once in reach; every attempt, done or not, resets it to 12.
     */
    private int actCooldown;
    private int jobs; // acts done in this job; reported to the planner as success when nonzero
    private ArrayDeque<BlockPos> felling; // the current tree, cleared a log at a time
    private BlockPos fellingBase; // the base of the tree that felling holds

    public WorkGoal(HearthlingEntity h) {
        this.h = h;
        // MOVE and LOOK are claimed so other goals using those flags do not run alongside this
        // one.
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Starts only when the planner has a plan, h has no m_5448_ value, is not sulking and has
        // no fetch request; the plan is kept so the start step can announce it.
        Planner.Plan p = h.planner.current();
        if (p == null || h.m_5448_() != null || h.isSulking() || h.getFetchRequest() != null) return false;
        plan = p;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // A change of need, a missing plan, an m_5448_ value or sulking ends the run at once, even
        // halfway through a tree.
        Planner.Plan cur = h.planner.current();
        return plan != null && timeout > 0 && cur != null && cur.need() == plan.need()
                && h.m_5448_() == null && !h.isSulking();
    }

    @Override
    public void m_8056_() {
        // Fresh budget per run. With repath and actCooldown at zero, the first tick out of reach
        // paths at once and the first tick in reach acts at once.
        timeout = 400;
        repath = 0;
        actCooldown = 0;
        jobs = 0;
        h.setActivity(HearthActivity.WORK);
        announce(plan.need());
    }

    @Override
    public void m_8041_() {
        // Success is reported as jobs > 0, with the level's current game time. The XP bonus is
        // capped: 7 acts give 5 and 2 acts give 2.
        if (plan != null) h.planner.finished(plan.need(), jobs > 0, h.m_9236_().m_46467_());
        if (jobs > 0 && plan != null) HearthLife.gainXp(h, Math.min(5, jobs));
        plan = null;
        // Same call the tick makes on arrival, so no path left from the approach outlives the
        // goal.
        h.m_21573_().m_26573_();
        h.clearActivity(HearthActivity.WORK);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    private void announce(Habits.Need n) {
        // Announcing is certain while timesDone for this need is 2 or less; after that the random
        // roll decides.
        if (h.m_217043_().m_188503_(3) != 0 && h.mind.habits.timesDone(n) > 2) return; // after the third time, only comment one time in three
        // The key is built from the lowercase need name, so CHOP reads speech.bratavio.work.chop.
        h.sayKey("speech.bratavio.work." + n.name().toLowerCase(Locale.ROOT), Speech.Tone.SOFT);
    }

    @Override
    public void m_8037_() {
        // Decremented first, so even a tick that returns early uses up budget.
        timeout--;
        Planner.Plan cur = h.planner.current(); // refresh the target without re-deciding every tick
        // Only a plan of the same need replaces the stored one; a plan for another need is left to
        // the continue check to end the run.
        if (cur != null && cur.need() == plan.need()) plan = cur;
        BlockPos t = plan.target();
        // With no target the timeout hits zero, and the next continue check ends the run.
        if (t == null) { timeout = 0; return; }
        h.m_21563_().m_24946_(t.m_123341_() + 0.5, t.m_123342_() + 0.5, t.m_123343_() + 0.5);
        // Reach limits are squared distances: 6.25 for FEED, 6.76 for CHOP and 5.29 for every
        // other need. They are compared against the squared distance d below.
        double reach = plan.need() == Habits.Need.FEED ? 2.5 * 2.5 : plan.need() == Habits.Need.CHOP ? 2.6 * 2.6 : 2.3 * 2.3;
        Player f = h.getFriend();
        // FEED measures to the friend rather than to t when there is one. CHOP takes the
        // horizontal squared distance at h's own height and adds any height gap beyond 1.5 blocks,
        // so a log up the trunk can stay in reach. For example, 2 blocks across and 3 up gives 4 +
        // 1.5 = 5.5, within 6.76. Other needs use the plain squared distance to the block centre.
        double d = plan.need() == Habits.Need.FEED && f != null ? h.m_20280_(f)
                : plan.need() == Habits.Need.CHOP
                ? h.m_20275_(t.m_123341_() + 0.5, h.m_20186_(), t.m_123343_() + 0.5) + Math.max(0, Math.abs(h.m_20186_() - t.m_123342_()) - 1.5)
                : h.m_20275_(t.m_123341_() + 0.5, t.m_123342_() + 0.5, t.m_123343_() + 0.5);
        if (d > reach) {
            // A path is requested every 10 ticks while out of reach. FEED follows the friend
            // entity at speed 1.15; the others walk to the block's centre at 1.1.
            if (--repath <= 0) {
                repath = 10;
                boolean ok = plan.need() == Habits.Need.FEED && f != null
                        ? h.m_21573_().m_5624_(f, 1.15)
                        : h.m_21573_().m_26519_(t.m_123341_() + 0.5, t.m_123342_(), t.m_123343_() + 0.5, 1.1);
                if (!ok) timeout = Math.min(timeout, 40); // unwalkable target: give up soon
            }
            return;
        }
        // In reach, the path is stopped so h stands still while acting.
        h.m_21573_().m_26573_();
        // The cooldown runs down only on ticks spent in reach.
        if (--actCooldown > 0) return;
        actCooldown = 12;
        ServerLevel sl = (ServerLevel) h.m_9236_();
        // Each case returns true only when its act changed something. The switch covers every Need
        // constant, because a switch expression without a default must be exhaustive.
        boolean done = switch (plan.need()) {
            case FARM -> harvest(sl, t);
            case PLANT -> plant(sl, t);
            case CHOP -> chop(sl, t);
            case FEED -> feed(f);
            case STORE -> store(sl, t);
            case RESCUE -> rescue(sl, t);
            case LIGHT -> placeTorch(sl, t);
        };
        if (done) {
            // FEED plays the give sound and every other need plays the work sound, at a pitch of
            // 0.9 plus a random fraction times 0.2.
            sl.m_5594_(null, h.m_20183_(),
                    plan.need() == Habits.Need.FEED ? ModSounds.GIVE.get() : ModSounds.WORK.get(),
                    SoundSource.NEUTRAL, 0.6f, 0.9f + h.m_217043_().m_188501_() * 0.2f);
            // jobs feeds both the success report and the capped XP given on stop.
            jobs++;
            h.planner.countOrderJob(plan.need());
            h.milestone("work_" + plan.need().name().toLowerCase(Locale.ROOT));
            h.m_6674_(InteractionHand.MAIN_HAND);
            timeout = Math.max(timeout, 200); // jobs chain; keep going after pauses
        }
        h.planner.think(sl); // the changed world answers now
        if (!done && h.planner.current() != null && h.planner.current().target() != null
                && h.planner.current().target().equals(t)) timeout = 0; // nothing happened: re-decide now
    }

    /**
     * Crops use their own check on the state, nether wart needs age 3 or more and cocoa needs 2 or
     * more. Any other block is never ripe.
     */
    static boolean isRipe(BlockState s) {
        Block b = s.m_60734_();
        if (b instanceof CropBlock c) return c.m_52307_(s);
        if (b instanceof NetherWartBlock) return s.m_61143_(NetherWartBlock.f_54967_) >= 3;
        if (b instanceof CocoaBlock) return s.m_61143_(CocoaBlock.f_51736_) >= 2;
        return false;
    }

    @Nullable
    static BlockPos findRipeCrop(HearthlingEntity h, ServerLevel sl, BlockPos center, int r) {
        // Scans a box reaching r blocks each way across and 2 up and down around center, skipping
        // positions that fail the level's m_46749_ check. It keeps the ripe block nearest to h,
        // not to center. With r = 8 it looks at 17 * 17 * 5 = 1445 positions, and it returns null
        // when none is ripe.
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dy = -2; dy <= 2; dy++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    m.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    if (!sl.m_46749_(m)) continue;
                    BlockState s = sl.m_8055_(m);
                    if (isRipe(s)) {
                        double d = h.m_20275_(m.m_123341_() + 0.5, m.m_123342_(), m.m_123343_() + 0.5);
                        if (d < bestD) {
                            bestD = d;
                            // m is reused for every position, so the winner is taken through
                            // m_7949_ rather than kept as m itself.
                            best = m.m_7949_();
                        }
                    }
                }
            }
        }
        return best;
    }

    private boolean harvest(ServerLevel sl, BlockPos pos) {
        BlockState s = sl.m_8055_(pos);
        // Ripeness is checked again at act time, so a crop that changed after the plan was made
        // returns false.
        if (!isRipe(s)) return false;
        if (!ForgeEventFactory.onEntityDestroyBlock(h, pos, s)) return false; // a claim/protection mod says no: don't harvest or replant
        BlockEntity be = sl.m_7702_(pos);
        // Drops are computed with an empty tool before the block is removed, while its state and
        // block entity can still be read.
        List<ItemStack> drops = Block.m_49874_(s, sl, pos, be, h, ItemStack.f_41583_);
        // The false flag keeps the removal from dropping items itself; the list above is handed
        // out by the loop instead.
        sl.m_46953_(pos, false, h);
        boolean replanted = false;
        for (ItemStack drop : drops) {
            // Only the first drop whose item places the same block feeds the replant, and only one
            // item from it. For example, 3 seeds drop: one goes back in the ground and 2 go into
            // the bag.
            if (!replanted && drop.m_41720_() instanceof BlockItem bi && bi.m_40614_() == s.m_60734_()) {
                if (replant(sl, pos, s)) { // one drop goes back in the ground
                    drop.m_41774_(1);
                    replanted = true;
                }
            }
            if (drop.m_41619_()) continue;
            ItemStack rest = h.bag.add(drop);
            // Whatever the bag cannot hold is dropped at the crop's position.
            if (!rest.m_41619_()) Block.m_49840_(sl, pos, rest);
        }
        sl.m_5594_(null, pos, SoundEvents.f_11838_, SoundSource.BLOCKS, 0.8f, 1.0f);
        if (replanted) sl.m_5594_(null, pos, SoundEvents.f_11839_, SoundSource.BLOCKS, 0.8f, 1.0f);
        h.gesture(Gesture.MEND);
        // Returns true even when replanting failed, because the harvest itself happened.
        return true;
    }

    private boolean replant(ServerLevel sl, BlockPos pos, BlockState old) {
        // The fresh state has age 0. A block that is neither a crop nor nether wart is treated as
        // cocoa, matching the three kinds isRipe accepts.
        BlockState fresh = old.m_60734_() instanceof CropBlock c ? c.m_52289_(0)
                : old.m_60734_() instanceof NetherWartBlock ? old.m_61124_(NetherWartBlock.f_54967_, 0)
                : old.m_61124_(CocoaBlock.f_51736_, 0);
        // The spot must be empty after the harvest and the fresh state must survive there;
        // otherwise no seed is used.
        if (!sl.m_8055_(pos).m_60795_() || !fresh.m_60710_(sl, pos)) return false;
        // The snapshot is taken before placing, so a denied placement can put the earlier state
        // back.
        BlockSnapshot snap = BlockSnapshot.create(sl.m_46472_(), sl, pos);
        sl.m_7731_(pos, fresh, 3);
        // A true result means the placement event was cancelled: the block is restored and the
        // drop keeps its seed.
        if (ForgeEventFactory.onBlockPlace(h, snap, Direction.UP)) {
            snap.restore(true, false);
            return false;
        }
        sl.m_142346_(h, GameEvent.f_157797_, pos);
        return true;
    }

    /** An air spot a torch can stand in, searched ring by ring out from `at`. */
    @Nullable
    static BlockPos torchSpot(HearthlingEntity h, ServerLevel sl, BlockPos at) {
        // Rings are square. Ring 1 covers the 8 spots around at, ring 2 the 16 beyond those and
        // ring 3 the 24 beyond those, each at heights -1 to 1. The first match wins, so within a
        // ring the lowest dx comes first, then dz, then dy.
        for (int ring = 1; ring <= 3; ring++) {
            for (int dx = -ring; dx <= ring; dx++)
                for (int dz = -ring; dz <= ring; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) continue; // ring surface only
                    for (int dy = -1; dy <= 1; dy++) {
                        BlockPos p = at.m_7918_(dx, dy, dz);
                        if (sl.m_8055_(p).m_60795_() && Blocks.f_50081_.m_49966_().m_60710_(sl, p)
                                && !sl.m_8055_(p.m_7495_()).m_60713_(Blocks.f_50093_))
                            return p; // never on farmland
                    }
                }
        }
        return null;
    }

    private boolean placeTorch(ServerLevel sl, BlockPos p) {
        // The spot is checked again at act time, and the bag must hold at least one of the item
        // before the world is touched.
        if (!sl.m_8055_(p).m_60795_() || !Blocks.f_50081_.m_49966_().m_60710_(sl, p)) return false;
        if (h.bag.count(Items.f_42000_) == 0) return false;
        BlockSnapshot snap = BlockSnapshot.create(sl.m_46472_(), sl, p);
        sl.m_7731_(p, Blocks.f_50081_.m_49966_(), 3);
        if (ForgeEventFactory.onBlockPlace(h, snap, Direction.UP)) { // placement denied: leave the bag intact
            snap.restore(true, false);
            return false;
        }
        // The item leaves the bag only after the placement event has allowed it.
        h.bag.take(Items.f_42000_, 1);
        sl.m_142346_(h, GameEvent.f_157797_, p);
        sl.m_5594_(null, p, SoundEvents.f_12635_, SoundSource.BLOCKS, 0.8f, 1.2f);
        h.rememberPlacedTorch(p);
        return true;
    }

    /** The food in the bag that best fills the hunger missing without waste, free of effects; if nothing fits whole, the smallest anyway. */
    @Nullable
    static Item bestFood(HearthlingEntity h, Player f) {
        // missing is 20 minus the friend's food level, so a friend at 14 misses 6. Stacks with no
        // food properties, with any effects, or of the five listed items are skipped.
        int missing = 20 - f.m_36324_().m_38702_();
        Item best = null;
        int bestScore = Integer.MIN_VALUE;
        for (int i = 0; i < h.bag.size(); i++) {
            ItemStack s = h.bag.container.m_8020_(i);
            if (s.m_41619_() || !s.m_41614_()) continue;
            FoodProperties fp = s.getFoodProperties(f);
            if (fp == null || !fp.m_38749_().isEmpty()) continue; // never hand a friend a status
            if (s.m_150930_(Items.f_42591_) || s.m_150930_(Items.f_42730_) || s.m_150930_(Items.f_42718_)
                    || s.m_150930_(Items.f_42436_) || s.m_150930_(Items.f_42437_)) continue;
            int n = fp.m_38744_();
            // The score favours a close fit. With 6 missing, food worth 6 scores 12, worth 4
            // scores 8, worth 8 scores 12 - 2 = 10 and worth 10 scores 8. Only a strictly higher
            // score replaces the best, so on a tie the earlier bag slot wins.
            int score = n <= missing ? n * 2 : missing * 2 - (n - missing);
            if (score > bestScore) {
                bestScore = score;
                best = s.m_41720_();
            }
        }
        return best;
    }

    private boolean feed(@Nullable Player f) {
        // A full friend gets nothing; how hungry is hungry enough is the planner's call (below 17
        // on its own, below 20 when ordered).
        if (f == null || f.m_36324_().m_38702_() >= 20) return false;
        Item food = bestFood(h, f);
        if (food == null) return false;
        // An empty result means the bag no longer had the item, and nothing is given.
        ItemStack one = h.bag.take(food, 1);
        if (one.m_41619_()) return false;
        // Named before handing over: the inventory empties the stack it takes.
        h.sayKey("speech.bratavio.work.fed", Speech.Tone.HAPPY, one.m_41786_());
        if (!f.m_150109_().m_36054_(one)) f.m_36176_(one, false);
        h.gesture(Gesture.NOD);
        h.mind.addFriendship(0.5f);
        return true;
    }

    /** Belongs in storage: not torches, healing items, tools, what the mend queue wants, or placeable blocks other than crops and the tagged items. */
    static boolean storable(HearthlingEntity h, ItemStack s) {
        // Empty stacks, the item placeTorch spends, anything ClayRepair heals with and items the
        // mend queue wants are all excluded before the block check.
        if (s.m_41619_() || s.m_150930_(Items.f_42000_) || ClayRepair.healAmount(s) > 0f) return false;
        if (h.mendQueue.wants(s.m_41720_())) return false;
        // Block items stay out of storage unless they place a crop or carry the ItemTags tag
        // checked here. Tiered items are then kept back as well.
        if (s.m_41720_() instanceof BlockItem bi && !(bi.m_40614_() instanceof CropBlock)
                && !s.m_204117_(ItemTags.f_13182_)) return false;
        return !(s.m_41720_() instanceof TieredItem);
    }

    static int reserve(ItemStack s) {
        // The amount held back in the bag is 16 of a seed stack, 8 of an edible stack and none of
        // anything else. It applies per slot, so two seed stacks keep 16 each.
        return isSeed(s) ? 16 : s.m_41614_() ? 8 : 0;
    }

    static int storableCount(HearthlingEntity h) {
        int n = 0;
        for (int i = 0; i < h.bag.size(); i++) {
            ItemStack s = h.bag.container.m_8020_(i);
            // Only what lies above the reserve is counted: a slot of 40 seeds adds 24, and a slot
            // of 5 food adds 0.
            if (storable(h, s)) n += Math.max(0, s.m_41613_() - reserve(s));
        }
        return n;
    }

    /** True when at most one bag slot is free. */
    static boolean bagFullish(HearthlingEntity h) {
        int free = 0;
        for (int i = 0; i < h.bag.size(); i++)
            if (h.bag.container.m_8020_(i).m_41619_()) free++;
        return free <= 1;
    }

    private boolean store(ServerLevel sl, BlockPos pos) {
        BlockState st = sl.m_8055_(pos);
        // A chest block is resolved through ChestBlock.m_51511_; any other block counts only when
        // its block entity is a Container.
        Container c = st.m_60734_() instanceof ChestBlock cb ? ChestBlock.m_51511_(cb, st, sl, pos, true)
                : sl.m_7702_(pos) instanceof Container cc ? cc : null;
        if (c == null) { // the storage is gone: forget it and say so
            h.mind.storage = null;
            h.sayKey("speech.bratavio.work.storage_gone", Speech.Tone.SAD);
            return false;
        }
        int moved = 0;
        for (int i = 0; i < h.bag.size(); i++) {
            ItemStack s = h.bag.container.m_8020_(i);
            if (!storable(h, s)) continue;
            int keep = Math.min(reserve(s), s.m_41613_()); // seeds for the garden, food for later
            // The amount above the reserve is split off the bag stack. A slot of 20 food keeps 8
            // and offers 12, while a slot that is neither seed nor food offers all of it.
            ItemStack give = s.m_41620_(s.m_41613_() - keep);
            // Counted before the insert: it may shrink or hand over the very stack it is given.
            int offered = give.m_41613_();
            // The hopper helper inserts into c and returns what did not fit.
            ItemStack rest = HopperBlockEntity.m_59326_(null, c, give, null);
            moved += offered - rest.m_41613_();
            // Leftovers grow the bag stack back: offering 12 with 7 left over returns the slot to
            // 15.
            if (!rest.m_41619_()) s.m_41769_(rest.m_41613_());
        }
        // The bag container is marked changed once, after all its slots have been edited in place.
        h.bag.container.m_6596_();
        if (moved == 0) { // nothing fit
            h.sayKey("speech.bratavio.work.storage_full", Speech.Tone.SAD);
            return false;
        }
        sl.m_5594_(null, pos, SoundEvents.f_11747_, SoundSource.BLOCKS, 0.5f, 1.2f);
        h.sayKey("speech.bratavio.work.stored", Speech.Tone.HAPPY, moved);
        return true;
    }

    @Nullable
    static BlockPos findFriendsDrop(HearthlingEntity h, ServerLevel sl) {
        // Returns the block position of the nearest tagged drop, or null when there is none.
        ItemEntity e = nearestRescue(h, sl);
        return e == null ? null : e.m_20183_();
    }

    @Nullable
    private static ItemEntity nearestRescue(HearthlingEntity h, ServerLevel sl) {
        // Without an m_21805_ value no drop can match.
        if (h.m_21805_() == null) return null;
        String owner = h.m_21805_().toString();
        // The search box is h's bounding box grown by 24 across and 8 up and down. Only live items
        // whose RESCUE_TAG string equals owner qualify, and the one nearest to h wins.
        List<ItemEntity> items = sl.m_6443_(ItemEntity.class,
                h.m_20191_().m_82377_(24, 8, 24),
                e -> e.m_6084_() && owner.equals(e.getPersistentData().m_128461_(RESCUE_TAG)));
        ItemEntity best = null;
        double bd = Double.MAX_VALUE;
        for (ItemEntity e : items) {
            double d = h.m_20280_(e);
            if (d < bd) {
                bd = d;
                best = e;
            }
        }
        return best;
    }

    private boolean rescue(ServerLevel sl, BlockPos near) {
        ItemEntity e = nearestRescue(h, sl);
        // The entity is looked up again at act time and must be within 3 blocks (squared distance
        // 9), or the act fails.
        if (e == null || h.m_20280_(e) > 9) return false;
        // The copy is what goes into h.rescue; the world item is changed only by the lines that
        // follow.
        ItemStack s = e.m_32055_().m_41777_();
        // Counted before add(), which empties s and may return s itself.
        int before = s.m_41613_();
        ItemStack rest = h.rescue.add(s);
        // When the whole stack is taken the item entity is removed; a partial take leaves the
        // entity holding only the rest.
        if (rest.m_41619_()) e.m_146870_();
        else e.m_32045_(rest);
        // The line is spoken only when this leaves exactly one stack rescued.
        if (h.rescue.stackCount() == 1) h.sayKey("speech.bratavio.work.rescue", Speech.Tone.SOFT);
        // The planner flag mirrors whether h.rescue holds anything after this act.
        h.planner.holdsRescuedItems = !h.rescue.isEmpty();
        sl.m_5594_(null, e.m_20183_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.4f, 1.4f);
        // The act counts as done only if at least one item moved, so a full rescue store returns
        // false and lets the tick re-decide.
        return rest.m_41613_() < before;
    }

    public static boolean isSeed(ItemStack s) {
        // Any block item whose block is a CropBlock counts as a seed.
        return s.m_41720_() instanceof BlockItem bi && bi.m_40614_() instanceof CropBlock;
    }

    public static int seedCount(HearthlingEntity h) {
        int n = 0;
        for (int i = 0; i < h.bag.size(); i++)
            if (isSeed(h.bag.container.m_8020_(i))) n += h.bag.container.m_8020_(i).m_41613_();
        return n;
    }

    @Nullable
    static BlockPos findEmptyFarmland(HearthlingEntity h, ServerLevel sl, BlockPos center, int r) {
        // Uses the same box scan as findRipeCrop, but the match is an f_50093_ block with air
        // above it. Both the distance and the returned position refer to that air block, which is
        // the spot plant expects.
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dy = -2; dy <= 2; dy++)
            for (int dx = -r; dx <= r; dx++)
                for (int dz = -r; dz <= r; dz++) {
                    m.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    if (!sl.m_46749_(m) || !sl.m_8055_(m).m_60713_(Blocks.f_50093_)
                            || !sl.m_8055_(m.m_7494_()).m_60795_()) continue;
                    double d = h.m_20275_(m.m_123341_() + 0.5, m.m_123342_() + 1, m.m_123343_() + 0.5);
                    if (d < bestD) {
                        bestD = d;
                        best = m.m_7494_().m_7949_();
                    }
                }
        return best;
    }

    private boolean plant(ServerLevel sl, BlockPos pos) {
        // Needs air at pos above an f_50093_ block, the same pair that findEmptyFarmland looks
        // for.
        if (!sl.m_8055_(pos).m_60795_() || !sl.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50093_)) return false;
        // prefer the seed whose crop already grows beside the target
        ItemStack pick = ItemStack.f_41583_;
        seeds:
        for (int i = 0; i < h.bag.size(); i++) {
            ItemStack s = h.bag.container.m_8020_(i);
            if (!isSeed(s)) continue;
            // The first seed stack is the fallback. A stack whose crop already stands in one of
            // the four horizontal neighbours replaces it and ends the search.
            if (pick.m_41619_()) pick = s;
            Block crop = ((BlockItem) s.m_41720_()).m_40614_();
            for (Direction d : Direction.Plane.HORIZONTAL)
                if (sl.m_8055_(pos.m_121945_(d)).m_60713_(crop)) {
                    pick = s;
                    break seeds;
                }
        }
        if (pick.m_41619_()) return false;
        // The crop's default state is placed, and it must be able to survive at pos.
        BlockState st = ((BlockItem) pick.m_41720_()).m_40614_().m_49966_();
        if (!st.m_60710_(sl, pos)) return false;
        BlockSnapshot snap = BlockSnapshot.create(sl.m_46472_(), sl, pos);
        sl.m_7731_(pos, st, 3);
        if (ForgeEventFactory.onBlockPlace(h, snap, Direction.UP)) { // placement denied: the bag stays intact
            snap.restore(true, false);
            return false;
        }
        // pick came from a bag container slot; one seed is taken only after the event allows the
        // placement, and the container is then marked changed.
        pick.m_41774_(1);
        h.bag.container.m_6596_();
        sl.m_142346_(h, GameEvent.f_157797_, pos);
        sl.m_5594_(null, pos, SoundEvents.f_11839_, SoundSource.BLOCKS, 0.8f, 1.0f);
        h.gesture(Gesture.MEND);
        return true;
    }

    public static boolean hasAxe(HearthlingEntity h) {
        // True when the main hand or any bag slot holds an AxeItem; chop moves one into the hand
        // through equipAxe.
        if (h.m_21205_().m_41720_() instanceof AxeItem) return true;
        for (int i = 0; i < h.bag.size(); i++)
            if (h.bag.container.m_8020_(i).m_41720_() instanceof AxeItem) return true;
        return false;
    }

    /** Raw trunks only: stripped logs don't count. */
    public static boolean isLog(BlockState s) {
        // Tagged logs pass unless their registry path starts with stripped_, so the test reads the
        // block's id rather than its class.
        if (!s.m_204336_(BlockTags.f_13106_)) return false;
        return !BuiltInRegistries.f_256975_.m_7981_(s.m_60734_())
                .m_135815_().startsWith("stripped_");
    }

    private static boolean naturalLeaves(BlockState s) {
        // Leaves count only when the state has the LeavesBlock f_54419_ property and it is false;
        // leaves without it, or with it set, are ignored.
        return s.m_204336_(BlockTags.f_13035_) && s.m_61138_(LeavesBlock.f_54419_)
                && !s.m_61143_(LeavesBlock.f_54419_);
    }

    /** The logs of the tree standing at base, or null when the base isn't a log on the tagged ground, the tree has more than 128 logs, or fewer than three natural leaf blocks touch it. */
    @Nullable
    static List<BlockPos> treeLogs(ServerLevel sl, BlockPos base) {
        // The base must be a log standing on a block in the f_144274_ tag.
        if (!isLog(sl.m_8055_(base)) || !sl.m_8055_(base.m_7495_()).m_204336_(BlockTags.f_144274_)) return null;
        ArrayDeque<BlockPos> q = new ArrayDeque<>();
        Set<BlockPos> seen = new HashSet<>();
        List<BlockPos> logs = new ArrayList<>();
        q.add(base);
        seen.add(base);
        int leaves = 0;
        // Breadth-first over logs. Each log checks 17 neighbours, 8 at its own level and 9 one
        // level up, all within 6 blocks of the base on x and z. Taking a 129th log returns null.
        while (!q.isEmpty()) {
            BlockPos p = q.poll();
            logs.add(p);
            if (logs.size() > 128) return null; // too big to be one tree
            for (int dx = -1; dx <= 1; dx++)
                for (int dy = 0; dy <= 1; dy++) // level and upward only, never below
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue;
                        BlockPos n = p.m_7918_(dx, dy, dz);
                        if (Math.abs(n.m_123341_() - base.m_123341_()) > 6 || Math.abs(n.m_123343_() - base.m_123343_()) > 6) continue;
                        // seen holds every position already looked at, logs and leaves alike, so
                        // each leaf block is counted once however many logs touch it.
                        if (!seen.add(n)) continue;
                        BlockState st = sl.m_8055_(n);
                        if (isLog(st)) q.add(n);
                        else if (naturalLeaves(st)) leaves++;
                    }
        }
        // Fewer than three distinct natural leaf blocks beside the logs means no tree, so a bare
        // column of logs is rejected.
        return leaves >= 3 ? logs : null;
    }

    /** The nearest log base that belongs to a whole tree. */
    @Nullable
    static BlockPos findTree(HearthlingEntity h, ServerLevel sl, BlockPos center, int r) {
        // Scans a box reaching r each way across and 3 up and down for logs on f_144274_ ground.
        // The costly treeLogs walk runs only for a log nearer to h than the best found so far.
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dy = -3; dy <= 3; dy++)
            for (int dx = -r; dx <= r; dx++)
                for (int dz = -r; dz <= r; dz++) {
                    m.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    if (!sl.m_46749_(m) || !isLog(sl.m_8055_(m))) continue;
                    if (!sl.m_8055_(m.m_7495_()).m_204336_(BlockTags.f_144274_)) continue;
                    double d = h.m_20275_(m.m_123341_() + 0.5, m.m_123342_(), m.m_123343_() + 0.5);
                    if (d >= bestD || treeLogs(sl, m) == null) continue; // check the whole tree
                    bestD = d;
                    best = m.m_7949_();
                }
        return best;
    }

    /** One log per call, top-down. */
    private boolean chop(ServerLevel sl, BlockPos base) {
        // felling lives on this goal, not per run. A later chop of the same tree continues the same
        // queue until it empties or is cleared; another tree is read afresh.
        if (felling == null || felling.isEmpty() || !base.equals(fellingBase)) { // evaluate the whole tree once
            // A new base, or an empty or cleared queue, rebuilds the list from the world, and a
            // null from treeLogs fails the act.
            List<BlockPos> logs = treeLogs(sl, base);
            if (logs == null) return false; // not a tree
            // Sorted by height, highest first, so logs at y 70, 65 and 72 are cut in the order 72,
            // 70, 65.
            logs.sort((a, b) -> Integer.compare(b.m_123342_(), a.m_123342_()));
            felling = new ArrayDeque<>(logs);
            fellingBase = base;
        }
        // The axe is moved into the hand before it is read. With no axe anywhere, the held item
        // serves as the tool for drops and durability.
        equipAxe();
        ItemStack axe = h.m_21205_();
        while (!felling.isEmpty() && !isLog(sl.m_8055_(felling.peek()))) felling.poll(); // skip logs already gone
        // An empty queue after the skipping means every log is already gone, so the tree is
        // reported felled without an act.
        BlockPos p = felling.poll();
        if (p == null) {
            felling = null;
            h.planner.treeFelled();
            return false;
        }
        BlockState s = sl.m_8055_(p);
        // A denied break drops the queue so the next act reads the tree again.
        if (!ForgeEventFactory.onEntityDestroyBlock(h, p, s)) {
            felling = null; // breaking denied: re-evaluate the tree next time
            return false;
        }
        // Drops use the held item as the tool. Anything the bag cannot take falls at h's position,
        // not at the log.
        List<ItemStack> drops = Block.m_49874_(s, sl, p, sl.m_7702_(p), h, axe);
        sl.m_46953_(p, false, h);
        for (ItemStack drop : drops) {
            ItemStack rest = h.bag.add(drop);
            if (!rest.m_41619_()) Block.m_49840_(sl, h.m_20183_(), rest);
        }
        // A damageable held item loses one durability per log cut.
        if (axe.m_41763_())
            axe.m_41622_(1, h, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        sl.m_5594_(null, p, SoundEvents.f_12630_, SoundSource.BLOCKS, 0.9f, 0.9f + h.m_217043_().m_188501_() * 0.2f);
        sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, s),
                p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5, 12, 0.3, 0.3, 0.3, 0.05);
        if (felling.isEmpty()) { // last log down
            felling = null;
            replantSapling(sl, base);
            h.planner.treeFelled();
        }
        return true;
    }

    /** Plants a sapling from the bag where the tree stood. */
    private void replantSapling(ServerLevel sl, BlockPos base) {
        // Tries bag slots in order, taking only block items with the ItemTags f_13180_ tag; the
        // first whose block survives at base is placed.
        if (!sl.m_8055_(base).m_60795_()) return; // something already fills the spot
        for (int i = 0; i < h.bag.size(); i++) {
            ItemStack s = h.bag.container.m_8020_(i);
            if (!s.m_204117_(ItemTags.f_13180_) || !(s.m_41720_() instanceof BlockItem bi)) continue;
            BlockState st = bi.m_40614_().m_49966_();
            if (!st.m_60710_(sl, base)) continue; // this one can't grow here; try the next
            BlockSnapshot snap = BlockSnapshot.create(sl.m_46472_(), sl, base);
            sl.m_7731_(base, st, 3);
            if (ForgeEventFactory.onBlockPlace(h, snap, Direction.UP)) {
                snap.restore(true, false);
                return; // placement denied: the sapling stays in the bag
            }
            // One sapling is taken only after the placement event allows it.
            s.m_41774_(1);
            h.bag.container.m_6596_();
            sl.m_5594_(null, base, SoundEvents.f_11991_, SoundSource.BLOCKS, 0.8f, 1.0f);
            return;
        }
    }

    private void equipAxe() { // swap the first axe from the bag into the main hand
        if (h.m_21205_().m_41720_() instanceof AxeItem) return;
        for (int i = 0; i < h.bag.size(); i++) {
            ItemStack s = h.bag.container.m_8020_(i);
            if (s.m_41720_() instanceof AxeItem) {
                // The held stack is copied before the hand is replaced and goes into the slot the
                // axe came from, so each item ends up in the other's place.
                ItemStack old = h.m_21205_().m_41777_();
                h.m_21008_(InteractionHand.MAIN_HAND, s.m_41777_());
                h.bag.container.m_6836_(i, old);
                return;
            }
        }
    }
}
