/*
 * At night, when the friend is within 10 blocks and nearly still, the hearthling finds a lit
 * campfire close by, walks to it and rests there. On the first rest of each day index it records
 * the fire as its favourite, gains friendship and experience and speaks. The fire found in canUse
 * is kept in a field that start, tick and canContinueToUse read, and stop clears it.
 */
package dev.bratavio.entity.ai;

import dev.bratavio.entity.HearthActivity;
import dev.bratavio.entity.HearthLife;
import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.mind.Episode;
import dev.bratavio.mind.Speech;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

/** At night, while the friend stands still nearby, walk to a lit campfire and rest; rewarded once per day. */
public class WarmAtHearthGoal extends Goal {
    private final HearthlingEntity h;
    private BlockPos fire;
    /**
     * Starts at -1 so the first rest always counts. Night (12500–23400) lies inside a single day
     * index, so at most one reward is given per night.
     */
    private long lastRewardDay = -1;

    public WarmAtHearthGoal(HearthlingEntity h) {
        this.h = h;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean night() {
        long t = h.level().getDayTime() % 24000L;
        return t > 12500 && t < 23400;
    }

    @Override
    public boolean canUse() {
        // Adding the entity id spreads the 40-tick checks of different hearthlings over different
        // ticks.
        if (((h.tickCount + h.getId()) % 40) != 0 || !night() || h.getMode() == HearthMode.STAY) return false;
        if (h.getTarget() != null) return false;
        Player f = h.getFriend();
        // The friend must be within 10 blocks (100 squared) and moving under 0.1 blocks per tick
        // horizontally.
        if (f == null || h.distanceToSqr(f) > 100 || f.getDeltaMovement().horizontalDistanceSqr() > 0.01) return false;
        fire = findFire();
        return fire != null;
    }

    private BlockPos findFire() {
        BlockPos c = h.blockPosition();
        // Scans a 17×5×17 box and takes the first lit campfire in iteration order. The immutable
        // copy is needed because betweenClosed reuses one mutable position.
        for (BlockPos p : BlockPos.betweenClosed(c.offset(-8, -2, -8), c.offset(8, 2, 8))) {
            BlockState s = h.level().getBlockState(p);
            if (s.is(BlockTags.CAMPFIRES) && s.hasProperty(CampfireBlock.LIT) && s.getValue(CampfireBlock.LIT)) {
                return p.immutable();
            }
        }
        return null;
    }

    /**
     * Aims 1.8 blocks to the +z side of the fire's centre rather than onto the block itself.
     */
    @Override public void start() { h.getNavigation().moveTo(fire.getX() + 0.5, fire.getY(), fire.getZ() + 1.8, 1.0D); }

    @Override public boolean canContinueToUse() {
        if (fire == null || !night() || h.getTarget() != null) return false;
        BlockState s = h.level().getBlockState(fire);
        if (!s.is(BlockTags.CAMPFIRES) || !s.getValue(CampfireBlock.LIT)) return false;
        Player f = h.getFriend();
        // Once started, only a looser 14-block range is required, and the friend may move.
        return f != null && h.distanceToSqr(f) < 14 * 14;
    }

    @Override public void tick() {
        h.getLookControl().setLookAt(fire.getX() + 0.5, fire.getY() + 0.3, fire.getZ() + 0.5);
        double d = h.distanceToSqr(fire.getX() + 0.5, fire.getY(), fire.getZ() + 0.5);
        // Squared distance; arriving within about 2.5 blocks counts.
        if (d < 6.5D) {
            h.getNavigation().stop();
            if (h.getActivity() != HearthActivity.REST) {
                h.setActivity(HearthActivity.REST);
                long day = h.level().getDayTime() / 24000L;
                if (day != lastRewardDay) {
                    lastRewardDay = day;
                    h.mind.favoriteHearth = GlobalPos.of(h.level().dimension(), fire);
                    h.mind.addFriendship(2f);
                    h.mind.remember(Episode.Type.NIGHT_AT_HEARTH, day, fire, h.level().dimension(), "");
                    HearthLife.gainXp(h, 3);
                    h.sayKey("speech.bratavio.hearth", Speech.Tone.SOFT);
                }
            }
        } else if (h.getNavigation().isDone()) {
            // If the first path ended short of the fire, this re-paths straight at its centre.
            h.getNavigation().moveTo(fire.getX() + 0.5, fire.getY(), fire.getZ() + 0.5, 1.0D);
        }
    }

    @Override
    public void stop() {
        // Clearing fire makes canContinueToUse fail until canUse finds a fire again.
        fire = null;
        h.clearActivity(HearthActivity.REST);
    }
}
