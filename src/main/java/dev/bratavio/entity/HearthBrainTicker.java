/*
 * Runs a hearthling's server-side upkeep each time tick is called, spreading the work over the
 * entity's tick counter. Soul binding runs once. Follow teleport is checked every 10 ticks. The
 * watchdog, soul tracking, repair, planning, soaking and senses batch runs every 20 ticks, offset
 * by entity id. Daily decay runs every 200 ticks and mood drift every 40. Idle remarks fire on a
 * randomized countdown. The watchdog, cooldowns and water counter live on this ticker, while the
 * rest of the state is read from and written to the entity and its mind.
 */
package dev.bratavio.entity;

import dev.bratavio.HearthConfig;
import dev.bratavio.entity.ai.SafeTeleport;
import dev.bratavio.entity.ai.StuckWatchdog;
import dev.bratavio.mind.Episode;
import dev.bratavio.mind.Speech;
import dev.bratavio.mind.Trait;
import dev.bratavio.soul.HearthSoulRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Slow-tick machinery for {@link HearthlingEntity}: soul binding, follow
 *  teleport, self-repair, senses, daily decay, and idle remarks. */
final class HearthBrainTicker {
    private final HearthlingEntity h;
    private final StuckWatchdog watchdog = new StuckWatchdog();
    /**
     * The remark cooldown starts at 600 so the first remark is delayed. The creeper timestamp
     * starts far in the past so the first creeper check clears the 400-tick gap at once.
     */
    private int remarkCooldown = 600, lastCreeperWarn = -10_000;
    private int waterTicks; // ticks spent in water while still unfired

    HearthBrainTicker(HearthlingEntity h) { this.h = h; }

    void tick(ServerLevel sl) {
        if (!h.bound) bind(sl);
        // Counts down only while positive, and the sulk ends on the tick the counter reaches zero,
        // so a stored 0 never triggers it.
        if (h.sulkTicks > 0 && --h.sulkTicks == 0) {
            h.clearActivity(HearthActivity.SULK);
            h.sayKey("speech.bratavio.sulk_over", Speech.Tone.SOFT);
            h.gesture(Gesture.NOD);
        }
        var friend = h.getFriend();
        if (h.f_19797_ % 10 == 0 && friend != null
                && h.getMode() == HearthMode.FOLLOW && canTeleport(friend)) {
            double d = h.m_20270_(friend);
            int limit = HearthConfig.TELEPORT_DISTANCE.get();
            // While fleeing only a little past the limit, don't pull her back.
            boolean fleeingNearby = h.getActivity() == HearthActivity.FLEE && d < limit + 8;
            if (d > limit && !fleeingNearby) SafeTeleport.teleportNear(h, friend);
        }
        // Adding the entity id staggers hearthlings across the 20-tick window so they don't all
        // run this batch on the same tick.
        if ((h.f_19797_ + h.m_19879_()) % 20 == 0) {
            // A hopeless stuck verdict pulls her to the friend only when the friend is under 48
            // blocks away and the follow conditions hold.
            if (watchdog.check(h) == StuckWatchdog.Verdict.HOPELESS && friend != null
                    && h.getMode() == HearthMode.FOLLOW && canTeleport(friend)
                    && h.m_20270_(friend) < 48) SafeTeleport.teleportNear(h, friend);
            HearthSoulRegistry.get(sl.m_7654_()).track(h.mind.soulId,
                    net.minecraft.core.GlobalPos.m_122643_(sl.m_46472_(), h.m_20183_()),
                    h.m_21805_(), h.m_7755_().getString());
            selfRepair();
            h.planner.think(sl);
            soak();
            if (friend != null) senses(sl, friend);
        }
        if (h.f_19797_ % 200 == 0) daily(sl);
        if (h.f_19797_ % 40 == 0) {
            // Mood drifts toward the personality's baseline.
            float base = h.mind.personality.has(Trait.CHEERFUL) ? 0.45f
                    : h.mind.personality.has(Trait.MELANCHOLIC) ? 0.0f : 0.2f;
            // Each step closes 6% of the gap to the baseline. Example: mood 1.0 with baseline 0.2
            // becomes 1.0 + (0.2 − 1.0) × 0.06 = 0.952.
            h.setMood(h.getMood() + (base - h.getMood()) * 0.06f);
        }
        if (--remarkCooldown <= 0) remark(sl, friend);
    }

    private boolean canTeleport(Player p) {
        return p.m_9236_() == h.m_9236_() && !p.m_5833_() && !h.m_20159_() && !h.m_21523_();
    }

    private void bind(ServerLevel sl) {
        h.bound = true;
        HearthSoulRegistry reg = HearthSoulRegistry.get(sl.m_7654_());
        HearthSoulRegistry.Soul s = reg.find(h.mind.soulId);
        // Writes the registry entry only when none exists or the stored incarnation is not newer
        // than this body's, so a stale body can't overwrite a newer one.
        if (s == null || s.incarnation <= h.mind.incarnation) {
            reg.bind(h.mind.soulId, h.m_20148_(), h.mind.incarnation, h.m_21805_(), h.m_7755_().getString(),
                    net.minecraft.core.GlobalPos.m_122643_(sl.m_46472_(), h.m_20183_()));
        }
        h.syncFromMind();
    }

    /** Below half health and with no target, use up one repair item from the bag. */
    private void selfRepair() {
        if (h.m_21223_() >= h.m_21233_() * 0.5f || h.m_5448_() != null) return;
        // Scans the in-use slots in order and spends the first repair item found, whatever its
        // heal amount.
        for (int i = 0; i < h.bag.size(); i++) {
            ItemStack s = h.bag.container.m_8020_(i);
            float heal = ClayRepair.healAmount(s);
            if (heal <= 0) continue;
            s.m_41774_(1);
            h.bag.container.m_6596_();
            h.m_5634_(heal);
            ClayRepair.effects(h);
            h.gesture(Gesture.MEND);
            return;
        }
    }

    /** Unfired clay in water: warn once, then take slow damage. */
    private void soak() {
        // Resetting here means each new soak starts the count again and repeats the warning.
        if (h.mind.stage > 0 || !h.m_20069_()) { waterTicks = 0; return; }
        if (++waterTicks == 1) h.sayKey("speech.bratavio.water", Speech.Tone.FEAR);
        // Runs once per 20-tick batch, so 0.5 damage lands every other batch, that is every 40
        // ticks.
        if (waterTicks % 2 == 0) h.m_6469_(h.m_269291_().m_269063_(), 0.5f);
    }

    /** Greets the returning friend and hands back any rescued items. */
    private void reunion(ServerLevel sl, Player friend) {
        h.setMode(HearthMode.FOLLOW);
        // Day numbers here and below are game time divided by 24000.
        h.mind.remember(Episode.Type.REUNION, sl.m_46468_() / 24000, h.m_20183_(), sl.m_46472_(), "");
        h.mind.addFriendship(2f);
        h.nudgeMood(0.9f);
        h.sayKey("speech.bratavio.reunion", Speech.Tone.HAPPY, friend.m_5446_());
        h.milestone("reunion");
        h.gesture(Gesture.CHEER);
        sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123750_,
                h.m_20185_(), h.m_20186_() + 1.3, h.m_20189_(), 4, 0.3, 0.2, 0.3, 0.0);
        if (!h.rescue.isEmpty()) {
            int n = h.rescue.giveBack(friend);
            h.m_5496_(dev.bratavio.registry.ModSounds.GIVE.get(), 1f, 1f);
            // Cleared only after the items have been handed back.
            h.planner.holdsRescuedItems = false;
            h.sayKey("speech.bratavio.work.returned", Speech.Tone.HAPPY, n);
            h.milestone("rescued");
            h.mind.addFriendship(4f);
        }
    }

    /** Perception: reunite with a returning friend, remember seeing the friend,
     *  warn of creepers (level 3), and thaw a freezing friend (level 7). */
    private void senses(ServerLevel sl, Player friend) {
        if (h.isWaitingForFriend() && friend.m_6084_() && h.m_20270_(friend) < 8)
            reunion(sl, friend);
        if (h.m_20270_(friend) < 12) h.mind.lastSeenFriendDay = sl.m_46468_() / 24000;
        // Creeper warnings are spaced at least 400 ticks apart, measured against this ticker's own
        // timestamp.
        if (h.mind.level >= 3 && h.f_19797_ - lastCreeperWarn > 400) {
            var c = sl.m_45963_(net.minecraft.world.entity.monster.Creeper.class,
                    net.minecraft.world.entity.ai.targeting.TargetingConditions.m_148353_()
                            .m_26883_(10.0), h, h.m_20185_(), h.m_20186_(), h.m_20189_(),
                    h.m_20191_().m_82400_(10));
            if (c != null) { lastCreeperWarn = h.f_19797_; h.sayKey("speech.bratavio.creeper", Speech.Tone.FEAR);
                h.gesture(Gesture.SHAKE); }
        }
        if (h.mind.level >= 7 && h.m_20270_(friend) < 4 && friend.m_146888_() > 0) {
            // Removes 60 frozen ticks per batch, floored at zero.
            friend.m_146917_(Math.max(0, friend.m_146888_() - 60)); // thaw a freezing friend
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175834_,
                    h.m_20185_(), h.m_20186_() + 0.7, h.m_20189_(), 4, 0.25, 0.25, 0.25, 0.01);
        }
        WorldSense.notice(h, sl, friend);
    }

    private void daily(ServerLevel sl) {
        long day = sl.m_46468_() / 24000;
        // The first run only records the day, so no decay is applied on it.
        if (h.mind.lastDecayDay < 0) h.mind.lastDecayDay = day;
        if (day <= h.mind.lastDecayDay) return;
        // Example: after 50 days unloaded, 30 days of fear decay are applied, and if the friend
        // has been unseen for more than three days, friendship drops by 30 × 5 = 150.
        long days = Math.min(30, day - h.mind.lastDecayDay); // catch up across long unloads
        h.mind.fears.decay((float) (HearthConfig.FEAR_DECAY_PER_DAY.get() * days));
        // Friendship fades while the friend has been unseen for more than three days.
        if (h.mind.lastSeenFriendDay >= 0 && day - h.mind.lastSeenFriendDay > 3)
            h.mind.addFriendship(-5f * days);
        h.mind.lastDecayDay = day;
    }

    private void remark(ServerLevel sl, Player friend) {
        double talk = HearthConfig.TALKATIVENESS.get();
        // With zero or negative talkativeness there are no remarks, and the setting is rechecked
        // every 2400 ticks.
        if (talk <= 0) { remarkCooldown = 40 * 60; return; }
        // Example: a base of 1200 ticks plus a random part below 2400, divided by talkativeness,
        // so a value of 2 halves the wait.
        remarkCooldown = (int) ((20 * 60 + h.m_217043_().m_188503_(40 * 60)) / talk);
        // The cooldown is already reset, so a remark skipped here still waits a full interval.
        if (friend == null || h.m_20270_(friend) > 10 || h.isSulking() || h.m_5448_() != null) return;
        Speech.idleRemark(h, sl, friend);
        if (h.mind.personality.has(Trait.CHEERFUL) && h.m_217043_().m_188499_()) h.gesture(Gesture.CHEER);
    }
}
