/*
 * Works through the hearthling's mend queue one entry at a time, walking to each remembered
 * position and putting back the block recorded for it, taking one matching item from the bag per
 * block. canUse and canContinueToUse share the same gate in allowed(). tick() then moves toward,
 * skips or pops the head entry. placedThisCrater carries across stop and start, so the opening
 * line is spoken and the finishing reward given once per emptied queue rather than once per run of
 * the goal.
 */
package dev.bratavio.entity.ai;

import dev.bratavio.HearthConfig;
import dev.bratavio.entity.Gesture;
import dev.bratavio.entity.HearthActivity;
import dev.bratavio.entity.HearthLife;
import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.entity.MendQueue;
import dev.bratavio.mind.Episode;
import dev.bratavio.mind.Speech;
import dev.bratavio.mind.Trait;
import dev.bratavio.registry.ModSounds;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * Refills the remembered crater positions with the matching blocks the
 * hearthling carries in its bag, as long as mob griefing allows it.
 */
public class MendCraterGoal extends Goal {

    private final HearthlingEntity h;
    private int cooldown;
    /**
     * Count of blocks placed since the queue was last emptied with a report. It is reset only in
     * stop(), so it survives interruptions.
     */
    private int placedThisCrater;
    /**
     * Number of times navigation finished without reaching the current entry; reset on each skip
     * and whenever the hearthling is within reach.
     */
    private int stuckOnEntry;

    public MendCraterGoal(HearthlingEntity h) {
        this.h = h;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean allowed() {
        // Mending pauses while sulking or in STAY mode, and also when a target exists or there is
        // nothing queued.
        if (!HearthConfig.ALLOW_MENDING.get() || h.isSulking() || h.getMode() == HearthMode.STAY) return false;
        if (h.getTarget() != null || h.mendQueue.isEmpty()) return false;
        if (!ForgeEventFactory.getMobGriefingEvent(h.level(), h)) return false;
        // A queue remembered more than 12,000 game ticks ago is dropped whole instead of being
        // worked through.
        if (h.level().getGameTime() - h.mendQueue.rememberedAt() > 12_000L) {
            h.mendQueue.clear();
            return false;
        }
        // Any entry with material is enough to run, because tick() skips entries whose item the
        // bag lacks.
        return hasAnyMaterial();
    }

    private boolean hasAnyMaterial() {
        for (var e : h.mendQueue.all()) {
            Item it = e.item();
            if (it != null && h.bag.count(it) > 0) return true;
        }
        return false;
    }

    /**
     * Checked only on every tenth tick to keep the queue scan and the griefing event cheap.
     */
    @Override public boolean canUse() { return h.tickCount % 10 == 0 && allowed(); }
    @Override public boolean canContinueToUse() { return allowed(); }

    @Override public void start() {
        h.setActivity(HearthActivity.MEND);
        cooldown = 0;
        stuckOnEntry = 0;
        // Staying silent when placedThisCrater is nonzero means resuming a half-mended crater does
        // not repeat the opening line.
        if (placedThisCrater == 0) h.sayKey("speech.bratavio.mend_start", Speech.Tone.SOFT);
    }

    @Override public void stop() {
        h.clearActivity(HearthActivity.MEND);
        h.getNavigation().stop();
        // The finishing reward needs both an empty queue and at least one placed block. An
        // interrupted run keeps its count for the next start.
        if (h.mendQueue.isEmpty() && placedThisCrater > 0) {
            h.sayKey("speech.bratavio.mend_done", Speech.Tone.HAPPY, placedThisCrater);
            h.gesture(Gesture.CLAP);
            h.milestone("mended");
            h.mind.remember(Episode.Type.MENDED, h.level().getDayTime() / 24000L, h.blockPosition(),
                    h.level().dimension(), Integer.toString(placedThisCrater));
            h.mind.addFriendship(3f);
            placedThisCrater = 0;
        }
    }

    @Override public boolean requiresUpdateEveryTick() { return true; }

    @Override public void tick() {
        MendQueue.Entry e = h.mendQueue.peek();
        if (e == null) return;
        Item item = e.item();
        if (item == null || h.bag.count(item) == 0) { // no material for this entry: skip it
            h.mendQueue.skip();
            return;
        }
        BlockPos pos = e.pos();
        h.getLookControl().setLookAt(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        double dist = h.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        // The distance is squared, so this means more than 4 blocks away.
        if (dist > 16D) {
            // no route, or too many retries: this one is out of reach
            if (h.getNavigation().isDone()
                    && (!h.getNavigation().moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 1.0)
                    || ++stuckOnEntry > 8)) {
                h.mendQueue.skip();
                stuckOnEntry = 0;
            }
            return;
        }
        h.getNavigation().stop();
        // start() sets cooldown to 0, so the first in-reach tick decrements it to -1 and places at
        // once. After that, a cooldown of 10 holds off nine ticks and places on the tenth, or on
        // the fifth with THRIFTY.
        if (--cooldown > 0) return;
        cooldown = h.mind.personality.has(Trait.THRIFTY) ? 5 : 10;
        stuckOnEntry = 0;
        ServerLevel sl = (ServerLevel) h.level();
        BlockState now = sl.getBlockState(pos);
        if (!now.canBeReplaced()) { h.mendQueue.pop(); return; } // someone built there already
        // Any entity overlapping the one-block box blocks placement.
        if (!h.level().getEntities(null, new AABB(pos)).isEmpty()) {
            h.mendQueue.skip(); // something stands in the hole
            return;
        }
        BlockState target = e.state();
        // Place first, then fire the place event; a cancelled event restores the snapshot.
        BlockSnapshot snap = BlockSnapshot.create(sl.dimension(), sl, pos);
        sl.setBlock(pos, target, Block.UPDATE_ALL);
        if (ForgeEventFactory.onBlockPlace(h, snap, Direction.UP)) {
            snap.restore(true, false);
            h.mendQueue.pop();
            return;
        }
        // Material is taken only after the event succeeds, so a cancelled placement costs nothing.
        ItemStack used = h.bag.take(item, 1);
        if (used.isEmpty()) { // materials gone from the bag
            // Restores the state read before placement, since the block was already set.
            sl.setBlock(pos, now, Block.UPDATE_ALL);
            h.mendQueue.skip();
            return;
        }
        sl.gameEvent(h, GameEvent.BLOCK_PLACE, pos);
        sl.playSound(null, pos, target.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 0.8f, 1.0f);
        sl.playSound(null, pos, ModSounds.MEND.get(), SoundSource.NEUTRAL, 0.5f, 1.1f);
        sl.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, target), pos.getX() + 0.5,
                pos.getY() + 0.5, pos.getZ() + 0.5, 8, 0.3, 0.3, 0.3, 0.05);
        h.swing(InteractionHand.MAIN_HAND);
        h.gesture(Gesture.MEND);
        h.mendQueue.pop();
        // Only the first 40 placements per crater grant experience.
        if (++placedThisCrater <= 40) HearthLife.gainXp(h, 1);
    }
}
