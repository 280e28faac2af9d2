/*
 * Walks the hearthling to the closest wanted item drop near it. m_8036_ scans a box that is the
 * bounding box grown by 10, 4 and 10, and keeps the closest match in target. m_8056_ starts
 * navigation toward that drop. m_8045_ keeps going while the drop lives, the path is unfinished
 * and there is no combat target, and m_8041_ clears target.
 */
package dev.bratavio.entity.ai;

import dev.bratavio.brain.WorkGoal;
import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Lazy looting: grab nearby item drops, leaving alone your own drops, rescue items
 * and items owned by players who aren't your friend.
 */
public class CollectDropsGoal extends Goal {
    private final HearthlingEntity h;
    private ItemEntity target;

    public CollectDropsGoal(HearthlingEntity h) {
        this.h = h;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Scans once every 20 ticks, offset by m_19879_(); a value of 7, for example, scans at
        // ticks 13, 33, 53 and so on.
        if ((h.f_19797_ + h.m_19879_()) % 20 != 0) return false;
        if (h.getMode() == HearthMode.STAY || h.m_5448_() != null) return false;
        Player f = h.getFriend();
        // 144 is 12 squared, so with a friend more than 12 blocks away it does not go looting.
        if (f != null && h.m_20280_(f) > 144.0D) return false;
        List<ItemEntity> items = h.m_9236_().m_6443_(ItemEntity.class,
                h.m_20191_().m_82377_(10, 4, 10), e -> {
            if (!e.m_6084_() || e.m_32063_()) return false;
            if (e.m_19749_() == h) return false;                       // never grab your own drops
            if (!h.m_7243_(e.m_32055_())) return false;                 // not something it wants
            if (e.getPersistentData().m_128441_(WorkGoal.RESCUE_TAG)) return false;
            return true;
        });
        // Squared distances sort the same as real ones. An empty list yields null, and the goal
        // doesn't start.
        target = items.stream().min((a, b) -> Double.compare(h.m_20280_(a), h.m_20280_(b))).orElse(null);
        return target != null;
    }

    @Override
    public void m_8056_() {
        h.m_21573_().m_5624_(target, 1.15D);
    }

    @Override
    public boolean m_8045_() {
        return target != null && target.m_6084_() && !h.m_21573_().m_26571_() && h.m_5448_() == null;
    }

    @Override
    public void m_8041_() { target = null; }
}
