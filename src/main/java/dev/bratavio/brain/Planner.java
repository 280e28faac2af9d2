package dev.bratavio.brain;

import dev.bratavio.HearthConfig;
import dev.bratavio.entity.Gesture;
import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.mind.Habits;
import dev.bratavio.mind.Habits.Need;
import dev.bratavio.mind.HearthMind;
import dev.bratavio.mind.Personality;
import dev.bratavio.mind.Speech;
import dev.bratavio.mind.Trait;
import dev.bratavio.registry.ModSounds;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * Chooses what the hearthling does next. Each need gets a utility from its urgency, the habit
 * weight, a personality bias and fatigue. Hard orders are queued and take precedence with a
 * fixed utility of 10, scored by the same code as the autonomous needs.
 */
public final class Planner {

    /** Plans below this utility are not taken up. */
    public static final float THRESHOLD = 0.25F;

    private final HearthlingEntity h;

    /** The need the very next job will serve. */
    public record Plan(Need need, float utility, @Nullable BlockPos target) {
    }

    @Nullable
    private Plan current;
    private String reason = "";

    /** The last completed need; feedback without an explicit need applies to it. */
    @Nullable
    private Need lastDone;
    private long lastDoneAt = -100_000L;

    /** Needs dropped from consideration until this tick after a scold. */
    private final long[] bannedUntil = new long[Need.values().length];

    /** Needs that served recently lose urgency for a while — keeps the day from tunnelling into
     *  one job. */
    private final long[] lastFinished = new long[Need.values().length];

    public boolean holdsRescuedItems;

    /** Queue of hard orders; the head runs, the others wait with their repeat counts in
     *  {@link #pendingRepeat}. */
    private final ArrayDeque<Need> orders = new ArrayDeque<>();
    private int orderJobs, orderRepeat = 1;
    private long orderStarted;

    public Planner(HearthlingEntity h) {
        this.h = h;
    }

    @Nullable
    public Plan current() {
        return current;
    }

    public String reason() {
        return reason;
    }

    @Nullable
    public Need lastDone() {
        return lastDone;
    }

    public void clear() {
        current = null;
    }

    // ---- hard orders ----------------------------------------------------------------------

    /** Queues an order, raises its habit weight to at least 1 and returns its place in the
     *  queue. Always accepted; impossible jobs fail later with a spoken reason. */
    public int order(Need n, int repeat, long now) {
        // Re-ordering a need already queued moves it to the tail instead of adding it twice.
        boolean wasRunning = n == orders.peek();
        orders.remove(n);
        bannedUntil[n.ordinal()] = 0; // a fresh order lifts any ban
        h.mind.habits.set(n, Math.max(1.0F, h.mind.habits.weight(n)));
        orders.addLast(n);
        if (orders.size() == 1) {
            startOrder(repeat, now);
        } else {
            // queued behind the current one: remember how many repeats it wanted
            pendingRepeat.put(n, repeat);
            // The running order moved back: the next in line starts with its own saved count.
            if (wasRunning) startOrder(pendingRepeat.getOrDefault(orders.peek(), 1), now);
            if (wasRunning) pendingRepeat.remove(orders.peek());
        }
        // 0 means the order runs now; higher values are positions behind the running order.
        return orders.size() - 1; // 0 = runs immediately
    }

    private final EnumMap<Need, Integer> pendingRepeat = new EnumMap<>(Need.class);

    private void startOrder(int repeat, long now) {
        orderJobs = 0;
        // treesFelled belongs to the running order, so every new order starts counting trees from
        // zero.
        treesFelled = 0;
        orderRepeat = Math.max(1, repeat);
        orderStarted = now;
    }

    @Nullable
    public Need activeOrder() {
        return orders.peek();
    }

    public List<Need> queuedOrders() {
        return List.copyOf(orders);
    }

    public void cancelOrders() {
        orders.clear();
        pendingRepeat.clear();
        current = null;
    }

    /** Counts a finished job toward the running order if it serves the order's need. */
    public void countOrderJob(Need n) {
        // Only the order at the head of the queue counts jobs. Work for a queued need does not
        // count before it is reached.
        if (n == orders.peek()) orderJobs++;
    }

    /** Ends the order at the head: announces success or why it failed, then lets the next in
     *  line (with its saved repeat count) take over. {@code why} picks the can't line
     *  ("no_axe", "generic", "griefing", "timeout", ...). */
    private void popOrder(ServerLevel sl, boolean success, String why) {
        Need n = orders.poll();
        if (n == null) return;
        Component what = Component.m_237115_("need.bratavio." + n.name().toLowerCase(Locale.ROOT));
        if (success) {
            h.sayKey("speech.bratavio.order.done", Speech.Tone.HAPPY, what, orderJobs);
            h.gesture(Gesture.CHEER);
            lastDone = n;
            lastDoneAt = sl.m_46467_();
        } else {
            h.sayKey("speech.bratavio.cant." + why, Speech.Tone.QUESTION, what);
            h.gesture(Gesture.SHAKE);
            h.m_5496_(ModSounds.QUESTION.get(), 0.7F, 1.0F);
        }
        current = null;
        Need next = orders.peek();
        // The next order gets the repeat count saved when it was queued, or 1 if none was saved.
        if (next != null) startOrder(pendingRepeat.getOrDefault(next, 1), sl.m_46467_());
        if (next != null) pendingRepeat.remove(next);
    }

    /** A job ended (success says what it did, failure only feeds the cooldown rhythm). */
    public void finished(Need n, boolean success, long now) {
        lastFinished[n.ordinal()] = now;
        if (success) {
            lastDone = n;
            lastDoneAt = now;
            h.mind.habits.countDone(n);
        }
        current = null;
    }

    /** Praise or scold for the given need, or else for the need finished within the last 1200
     *  ticks. A scold lowers its weight and bans it for a while; praise raises it and lifts the
     *  ban. Returns the affected need, or null if there is none. */
    @Nullable
    public Need feedback(boolean positive, @Nullable Need explicit, long now) {
        // Without an explicit need, feedback only reaches a job finished within 1200 ticks. The
        // initial lastDoneAt of -100000 keeps that window closed until something is done.
        Need n = explicit != null ? explicit : (now - lastDoneAt <= Habits.CREDIT_TICKS ? lastDone : null);
        if (n == null) return null;
        if (positive) {
            h.mind.habits.praise(n);
            if (explicit != null) h.mind.habits.set(n, Math.max(1.0F, h.mind.habits.weight(n)));
            bannedUntil[n.ordinal()] = 0;
        } else {
            h.mind.habits.scold(n);
            // An explicit scold zeroes the habit weight. Autonomous utility for this need then
            // stays 0 until praise or an order raises it again.
            if (explicit != null) h.mind.habits.set(n, 0.0F); // "- LIGHT" means stop this job
            bannedUntil[n.ordinal()] = now + 2400; // two minutes of sulking
            // The running plan is dropped at once, so the scolded job is not finished first.
            if (current != null && current.need() == n) current = null;
        }
        return n;
    }

    /** Takes back the habit change of an earlier praise or scold; any ban stays. */
    public void undoSignal(Need n) {
        h.mind.habits.undo(n);
    }

    // ---- the thinking itself --------------------------------------------------------------

    public void think(ServerLevel sl) {
        // Each of these conditions drops the current plan but leaves queued orders in place. They
        // resume once the conditions clear.
        if (!HearthConfig.AUTONOMY.get() || h.isSulking() || h.m_5448_() != null || h.m_21805_() == null) {
            current = null;
            return;
        }
        Player f = h.getFriend();
        long now = sl.m_46467_();

        // hard orders first; a reached repeat count ends the order
        while (!orders.isEmpty()) {
            Need o = orders.peek();
            // && binds tighter than ||. CHOP finishes by trees felled and needs at least one
            // finished job, while LIGHT finishes by jobs. All other needs run until score stops
            // returning a positive urgency.
            boolean repeatDone = o == Need.CHOP && orderJobs > 0 && treesFelled >= orderRepeat
                    || o == Need.LIGHT && orderJobs >= orderRepeat;
            Scored s = repeatDone ? null : score(sl, f, o, now, true);
            if (s != null && s.urgency > 0) {
                // The two-minute limit counts from orderStarted, which startOrder resets for each
                // order. It is only checked while the job is still open. An order that timed out
                // counts as a success if at least one job was already done for it.
                if (now - orderStarted > 2400) { // two minutes on one order: give up
                    popOrder(sl, orderJobs > 0, "timeout");
                    continue;
                }
                current = new Plan(o, 10.0F, s.target);
                reason = s.why;
                return;
            }
            if (orderJobs > 0 || repeatDone) { // something was done — the order counts as done
                popOrder(sl, true, "");
                continue;
            }
            // A "cant:" reason loses its five-character prefix and picks the failure line. A null
            // score or any other reason falls back to "generic".
            popOrder(sl, false, s == null ? "generic" : (s.why.startsWith("cant:") ? s.why.substring(5) : "generic"));
        }

        Plan best = null;
        String bestWhy = "";
        for (Need n : Need.values()) {
            // Bans only filter the autonomous path. Orders skip this check, and a new order clears
            // the ban anyway.
            if (bannedUntil[n.ordinal()] > now) continue;
            // CHOP exists only as a hard order
            if (n == Need.CHOP) continue;
            Scored s = score(sl, f, n, now, false);
            if (s == null || s.urgency <= 0) continue;
            // Example: FEED with food 10 gives urgency 7/11 ≈ 0.64. With weight 1, DEVOTED 1.3 and
            // fatigue 1 that is ≈ 0.83. Finished 50 ticks ago, fatigue 0.3 brings it to ≈ 0.248,
            // just under THRESHOLD.
            float u = s.urgency * h.mind.habits.weight(n) * bias(n) * fatigue(n, now);
            if (best == null || u > best.utility()) {
                best = new Plan(n, u, s.target);
                bestWhy = s.why;
            }
        }
        if (best == null || best.utility() < THRESHOLD) {
            // nothing worth doing: keep an old plan only while it still applies, else drop it
            if (current != null && !stillValid(sl, f, current, now)) current = null;
            return;
        }
        // The same need replaces the plan without the 30% margin, so its target keeps moving.
        // Example: a running plan at 0.5 only loses to a different need above 0.65, unless it no
        // longer applies.
        if (current != null && current.need() == best.need()) {
            current = best; // same job, just a fresher target
            reason = bestWhy;
        } else if (current == null || best.utility() > current.utility() * 1.3F
                || !stillValid(sl, f, current, now)) {
            // switch jobs only for a clearly better offer (hysteresis: 30% bonus)
            current = best;
            reason = bestWhy;
        }
    }

    /** Does the running plan still describe an open job? */
    private boolean stillValid(ServerLevel sl, @Nullable Player f, Plan p, long now) {
        Scored s = score(sl, f, p.need(), now, false);
        return s != null && s.urgency > 0;
    }

    /** Right after a job of a need finished, its utility is dampened so other needs get a
     *  turn. */
    private float fatigue(Need n, long now) {
        long since = now - lastFinished[n.ordinal()];
        // Fatigue is 0.3 under 100 ticks after a job of this need ended and 0.7 under 400 ticks. A
        // failed job counts too.
        return since < 100 ? 0.3F : (since < 400 ? 0.7F : 1.0F);
    }

    /** Personality bias: thriftiness favours farming and storing, devotion feeding. */
    private float bias(Need n) {
        Personality p = h.mind.personality;
        return switch (n) {
            case FEED -> p.has(Trait.DEVOTED) ? 1.3F : 1.0F;
            case STORE, FARM -> p.has(Trait.THRIFTY) ? 1.3F : 1.0F;
            case PLANT -> p.has(Trait.THRIFTY) ? 1.2F : 0.9F;
            case CHOP -> 1.0F;
            case LIGHT -> p.has(Trait.BRAVE) ? 0.9F : (p.has(Trait.MELANCHOLIC) ? 1.2F : 1.0F);
            case RESCUE -> 1.5F; // helping the friend is always welcome
        };
    }

    /** Utility producer per need. Returns null (or urgency 0) when the need does not apply,
     *  and a {@code cant:} reason when it applies but is impossible — order feedback reads both.
     *  {@code ordered} skips the idle rules of the autonomous path. */
    @Nullable
    private Scored score(ServerLevel sl, @Nullable Player f, Need n, long now, boolean ordered) {
        int r = HearthConfig.WORK_RADIUS.get();
        boolean griefOk = ForgeEventFactory
                .getMobGriefingEvent(sl, h);
        return switch (n) {
            case CHOP -> { // hard orders only
                if (!ordered) yield null;
                if (!WorkGoal.hasAxe(h)) yield cant("no_axe");
                if (!griefOk) yield cant("griefing");
                // The cached tree is reused until its block is no longer a log. The search reaches
                // four blocks past the work radius.
                if (chopTarget == null || !WorkGoal.isLog(sl.m_8055_(chopTarget))) {
                    chopTarget = WorkGoal.findTree(h, sl, workCenter(f), r + 4);
                    if (chopTarget == null) yield cant("no_tree");
                }
                yield new Scored(1.0F, chopTarget, "chop");
            }
            case FARM -> {
                if (!ordered && (!HearthConfig.AUTO_FARM.get()
                        || h.getMode() == HearthMode.FOLLOW && f != null && f.m_20142_())) {
                    yield null; // idle rule: no farming while the friend is sprinting
                }
                if (!griefOk) yield ordered ? cant("griefing") : null;
                // cached: a full ripe-crop scan every plan tick would be costly
                BlockPos crop = ordered ? WorkGoal.findRipeCrop(h, sl, workCenter(f), r) : null;
                if (crop == null) crop = cachedCrop(sl, r, now);
                if (crop == null) yield ordered ? cant("no_crop") : null;
                yield new Scored(0.55F, crop, "farm");
            }
            case STORE -> {
                if (h.mind.storage == null || h.mind.storage.m_122640_() != sl.m_46472_())
                    yield ordered ? cant("no_storage") : null;
                int load = WorkGoal.storableCount(h);
                // Autonomous storing needs at least 16 items, or 1 to 15 with a nearly full bag.
                // An order accepts any load above zero.
                if (ordered ? load == 0
                        : (load < 16 && (load <= 0 || !WorkGoal.bagFullish(h)))) {
                    yield ordered ? cant("nothing_to_store") : null;
                }
                BlockPos s = h.mind.storage.m_122646_();
                if (!sl.m_46749_(s)) yield ordered ? cant("storage_far") : null;
                // The storage must be loaded and within 48 blocks; the distance is compared
                // squared.
                if (h.m_20275_(s.m_123341_() + 0.5, s.m_123342_(), s.m_123343_() + 0.5) > 48.0 * 48.0) {
                    yield ordered ? cant("storage_far") : null;
                }
                // Example: a load of 16 gives 0.3 + 16/48 ≈ 0.63. Any load from 34 up reaches the
                // cap of 1.0.
                yield new Scored(Math.min(1.0F, 0.3F + load / 48.0F), s, "store:" + load);
            }
            case FEED -> {
                if (!ordered && !HearthConfig.AUTO_FEED.get()) yield null;
                if (f == null || f.m_9236_() != h.m_9236_()) yield ordered ? cant("no_friend") : null;
                if (f.m_7500_()) yield ordered ? cant("creative") : null;
                int food = f.m_36324_().m_38702_();
                // ordered feeding tops the friend up generously; autonomous stays conservative
                if (food >= (ordered ? 20 : 17)) yield ordered ? cant("not_hungry") : null;
                if (!ordered && !nearFriend(f)) yield null;
                // idle rule: a friend with food in the pockets feeds themselves
                if (!ordered && food > 6 && friendHasFood(f)) yield null;
                if (WorkGoal.bestFood(h, f) == null) yield ordered ? cant("no_food") : null;
                // Food 6 gives 1.0, food 10 ≈ 0.64, and food approaching 17 goes toward 0. Values
                // below 6 are capped at 1.
                float urg = Math.min(1.0F, (17 - food) / 11.0F);
                yield new Scored(ordered ? 1.0F : urg, f.m_20183_(), "feed:" + food);
            }
            case PLANT -> {
                if (!ordered && !HearthConfig.AUTO_FARM.get()) yield null;
                if (!griefOk) yield ordered ? cant("griefing") : null;
                if (WorkGoal.seedCount(h) == 0) yield ordered ? cant("no_seeds") : null;
                BlockPos spot = null;
                if (ordered) spot = WorkGoal.findEmptyFarmland(h, sl, workCenter(f), r);
                // scan the farm zones at most once per 60 ticks (3 s)
                if (spot == null && now - plantScanAt >= 60) {
                    plantScanAt = now;
                    for (BlockPos center : farmZones(sl)) {
                        spot = WorkGoal.findEmptyFarmland(h, sl, center, r);
                        if (spot != null) break;
                    }
                }
                if (spot == null) yield ordered ? cant("no_farmland") : null;
                yield new Scored(0.45F, spot, "plant");
            }
            case RESCUE -> {
                if (!ordered && (!HearthConfig.AUTO_RESCUE.get()
                        || !h.isWaitingForFriend())) yield null;
                BlockPos item = WorkGoal.findFriendsDrop(h, sl);
                if (item == null) yield ordered ? cant("no_drops") : null;
                yield new Scored(1.0F, item, "rescue");
            }
            case LIGHT -> {
                if (!ordered && !HearthConfig.AUTO_LIGHT.get()) yield null;
                if (f == null || f.m_9236_() != h.m_9236_()) yield ordered ? cant("no_friend") : null;
                if (!ordered && !nearFriend(f)) yield null;
                if (!ordered && (f.m_20184_().m_165925_() > 0.003 || f.m_20159_())) yield null;
                if (h.bag.count(Items.f_42000_) == 0) yield ordered ? cant("no_torch") : null;
                if (!griefOk) yield ordered ? cant("griefing") : null;
                BlockPos at = f.m_20183_();
                int block = sl.m_45517_(LightLayer.BLOCK, at);
                int sky = sl.m_45517_(LightLayer.SKY, at) - sl.m_7445_();
                // ordered placing means: this spot becomes bright — caves included
                if (!ordered && (block > 0 || sky > 7)) yield null; // dark = needs light only
                BlockPos spot = WorkGoal.torchSpot(h, sl, at);
                if (spot == null) yield ordered ? cant("no_spot") : null;
                float urg = sl.m_45527_(at) ? 0.3F : 0.9F; // under open sky it matters less than under cover
                // The sky value is clamped at 0 only in the reason text.
                yield new Scored(ordered ? 1.0F : urg, spot, "light:" + block + ":" + Math.max(0, sky));
            }
        };
    }

    /**
     * Starting at -1000 lets the first scan run immediately.
     */
    private long plantScanAt = -1000;

    /** The open chop job's target tree, kept across ticks. */
    @Nullable
    private BlockPos chopTarget;
    /** Trees felled during this order — counted against its repeat count. */
    int treesFelled;
    /** WorkGoal reports a felled tree through here; the next chop scan looks for a new one. */
    public void treeFelled() {
        treesFelled++;
        chopTarget = null;
    }

    /** Cached crop position and the tick of the last full scan. */
    private long cropScanAt = -1000;
    @Nullable
    private BlockPos cropCache;

    /** A cached crop wins while it is still ripe (one-block read); otherwise the full scan over
     *  the farm zones runs, but at most once per 60 ticks. */
    @Nullable
    private BlockPos cachedCrop(ServerLevel sl, int r, long now) {
        if (cropCache != null && WorkGoal.isRipe(sl.m_8055_(cropCache))) return cropCache;
        // A miss inside the 60-tick window returns null rather than a possibly unripe cached
        // position.
        if (now - cropScanAt < 60) return null; // 3 s between scans
        cropScanAt = now;
        // The cache is cleared before scanning, so a scan that finds nothing leaves no stale crop
        // behind.
        cropCache = null;
        for (BlockPos c : farmZones(sl)) {
            cropCache = WorkGoal.findRipeCrop(h, sl, c, r);
            if (cropCache != null) break;
        }
        return cropCache;
    }

    /** Active field zones: storage chest, favorite hearth, stay post, and — only when the config
     *  opts in — the current work center. */
    private List<BlockPos> farmZones(ServerLevel sl) {
        List<BlockPos> z = new ArrayList<>(4);
        HearthMind m = h.mind;
        // Storage and hearth count as zones only in the level being planned.
        if (m.storage != null && m.storage.m_122640_() == sl.m_46472_()) z.add(m.storage.m_122646_());
        if (m.favoriteHearth != null && m.favoriteHearth.m_122640_() == sl.m_46472_()) z.add(m.favoriteHearth.m_122646_());
        if (h.getStayPos() != null) z.add(h.getStayPos());
        if (HearthConfig.FARM_ANYWHERE.get()) z.add(workCenter(h.getFriend()));
        return z;
    }

    private boolean nearFriend(Player f) {
        double r = HearthConfig.WORK_RADIUS.get() + 4;
        // In FOLLOW mode the friend always counts as near, whatever the distance.
        return h.getMode() == HearthMode.FOLLOW || h.m_20280_(f) < r * r;
    }

    private static boolean friendHasFood(Player f) {
        Inventory inv = f.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (isFood(inv.m_8020_(i))) return true;
        }
        return false;
    }

    private static boolean isFood(ItemStack s) {
        return s.m_41614_();
    }

    /** Where work happens: around the followed friend, else the stay post, else the favorite
     *  hearth, else the hearthling's own position. */
    public BlockPos workCenter(@Nullable Player f) {
        if (h.getMode() == HearthMode.FOLLOW && f != null && f.m_9236_() == h.m_9236_()) {
            return f.m_20183_();
        }
        if (h.getStayPos() != null) return h.getStayPos();
        if (h.mind.favoriteHearth != null && h.mind.favoriteHearth.m_122640_() == h.m_9236_().m_46472_()) {
            return h.mind.favoriteHearth.m_122646_();
        }
        return h.m_20183_();
    }

    /** A need's urgency, target and reason; a {@code cant:} reason marks a job that applies but
     *  is impossible. */
    private record Scored(float urgency, @Nullable BlockPos target, String why) {
    }

    private static Scored cant(String key) {
        // Urgency 0 makes the order loop treat the need as not applicable, and the "cant:" reason
        // then chooses the failure line.
        return new Scored(0, null, "cant:" + key);
    }
}
