/*
 * Carries out a fetch request in m_8037_ on each tick. While the bag lacks the wanted item, it
 * finds the closest matching drop and paths to it. Once h.bag.count reports some, it walks to the
 * friend and spawns the stack there. Delivery clears the request, and m_8045_ then ends the goal
 * quietly. Running out of time ends it with a sad line and a shake, and m_8041_ always clears the
 * request and the FETCH activity.
 */
package dev.bratavio.entity.ai;

import dev.bratavio.brain.WorkGoal;
import dev.bratavio.entity.Gesture;
import dev.bratavio.entity.HearthActivity;
import dev.bratavio.entity.HearthLife;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.mind.Speech;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** "Bring me iron" — go get it and hand it over. */
public class FetchWordGoal extends Goal {
    private final HearthlingEntity h;
    private ItemEntity targetItem;
    /**
     * Ticks left before giving up. It counts down on every tick, and it is set to 0 when no
     * matching drop is found.
     */
    private int timeout;
    /**
     * Countdown to the next path request, so navigation is renewed every 10 ticks rather than
     * every tick.
     */
    private int repath;

    public FetchWordGoal(HearthlingEntity h) {
        this.h = h;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return h.getFetchRequest() != null && h.getFriend() != null && !h.isSulking();
    }

    @Override
    public void m_8056_() {
        // The same countdown also covers the walk back to the friend, since m_8037_ decrements it
        // on every tick.
        timeout = 600; // 30s to find it
        repath = 0;
        targetItem = null;
        h.setActivity(HearthActivity.FETCH);
    }

    @Override
    public boolean m_8045_() {
        return h.getFetchRequest() != null && timeout > 0 && h.getFriend() != null;
    }

    @Override
    public void m_8041_() {
        // Only a timeout with the request still set counts as failure. An empty search sets
        // timeout to 0, so it ends up here too.
        if (h.getFetchRequest() != null && timeout <= 0) {
            h.sayKey("speech.bratavio.fetch_fail", Speech.Tone.SAD, h.getFetchRequest().m_41466_());
            h.gesture(Gesture.SHAKE);
        }
        h.clearFetch();
        targetItem = null;
        h.clearActivity(HearthActivity.FETCH);
    }

    @Override
    public void m_8037_() {
        timeout--;
        Item want = h.getFetchRequest();
        Player friend = h.getFriend();
        if (want == null || friend == null) return;

        // got one in the bag -> deliver
        if (h.bag.count(want) > 0) {
            h.m_21563_().m_24960_(friend, 30.0F, 30.0F);
            // 4.0 is 2 squared, so the hand-over happens only within 2 blocks; until then it
            // re-paths toward the friend every 10 ticks.
            if (h.m_20280_(friend) > 4.0D) {
                if (--repath <= 0) { repath = 10; h.m_21573_().m_5624_(friend, 1.2D); }
                return;
            }
            // Takes up to 64 of the item from the bag and spawns it 0.3 above the friend's
            // position.
            ItemStack s = h.bag.take(want, 64);
            ItemEntity drop = new ItemEntity(h.m_9236_(), friend.m_20185_(), friend.m_20186_() + 0.3D, friend.m_20189_(), s);
            drop.m_32010_(0);
            drop.m_32052_(h.m_20148_());
            h.m_9236_().m_7967_(drop);
            h.sayKey("speech.bratavio.fetch_done", Speech.Tone.HAPPY, s.m_41786_());
            h.milestone("fetched");
            h.gesture(Gesture.WAVE);
            h.mind.addFriendship(1.0F);
            HearthLife.gainXp(h, 1);
            h.clearFetch();
            return;
        }

        // find the item nearby
        if (targetItem == null || !targetItem.m_6084_()) {
            // The search reruns only when there is no target or the target is gone, so the goal
            // sticks to one drop until then.
            List<ItemEntity> items = h.m_9236_().m_6443_(ItemEntity.class,
                    h.m_20191_().m_82377_(16, 6, 16),
                    e -> {
                        if (!e.m_6084_() || !e.m_32055_().m_150930_(want)) return false;
                        if (e.m_19749_() == h) return false;   // never grab your own drops
                        Entity owner = e.m_19749_();
                        if (owner instanceof Player p && !h.isFriend(p)) return false; // hands off others' stuff
                        if (e.getPersistentData().m_128441_(WorkGoal.RESCUE_TAG)) return false; // mid-rescue item
                        return true;
                    });
            targetItem = items.stream()
                    .min((a, b) -> Double.compare(h.m_20280_(a), h.m_20280_(b))).orElse(null);
            // With nothing found, timeout becomes 0, so m_8045_ fails and m_8041_ reports the
            // failure.
            if (targetItem == null) {
                timeout = 0; // nothing to be found; give up gracefully next stop
                return;
            }
        }
        // The repath countdown is shared with the delivery branch, so its remaining count carries
        // over when the goal switches from item to friend.
        if (--repath <= 0) { repath = 10; h.m_21573_().m_5624_(targetItem, 1.25D); }
        h.m_21563_().m_24960_(targetItem, 30.0F, 30.0F);
    }
}
