/*
 * Makes the hearthling run from danger. findThreat picks the closest living entity in a box grown
 * by 7, 3 and 7 that is not a player, not a hearthling and not an ally, and that is feared, is a
 * swelling creeper, or is targeting it while its health is low. runFrom picks a point and starts a
 * path to it, and m_8036_ succeeds only if that path starts. m_8056_ paths again, drops the target
 * and sets FLEE. The goal lasts while the threat lives, stays within 12 blocks and the path is
 * unfinished.
 */
package dev.bratavio.entity.ai;

import dev.bratavio.entity.Gesture;
import dev.bratavio.entity.HearthActivity;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.mind.FearMemory;
import dev.bratavio.mind.Speech;
import dev.bratavio.mind.Trait;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Run from what terrifies you, from swelling creepers, and from attackers when badly hurt. Brave folk hold out longer. */
public class FleeFearGoal extends Goal {
    private final HearthlingEntity h;
    private LivingEntity threat;
    private int recheck;

    public FleeFearGoal(HearthlingEntity h) {
        this.h = h;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Threat scans happen only on ticks divisible by 5.
        if (h.f_19797_ % 5 != 0) return false;
        threat = findThreat();
        return threat != null && runFrom(threat);
    }

    private LivingEntity findThreat() {
        // Low-health cutoff as a fraction of max health: with a max of 20, a BRAVE one is weak
        // below 4, others below 6.
        float lowHp = h.mind.personality.has(Trait.BRAVE) ? 0.20F : 0.30F;
        boolean weak = h.m_21223_() < h.m_21233_() * lowHp;
        List<LivingEntity> near = h.m_9236_().m_6443_(LivingEntity.class,
                h.m_20191_().m_82377_(7.0D, 3.0D, 7.0D),
                e -> e.m_6084_() && e != h && !(e instanceof Player)
                        && !(e instanceof HearthlingEntity) && !h.m_7307_(e));
        LivingEntity best = null;
        double bestD = Double.MAX_VALUE;
        for (LivingEntity e : near) {
            double d = h.m_20280_(e);
            // Squared distances: 36 means within 6 blocks and 25 within 5, so a feared mob or
            // swelling creeper farther off is ignored.
            boolean scary = h.mind.fears.fearOf(e.m_6095_()) >= FearMemory.AVOID_THRESHOLD && d < 36.0D;
            boolean hostileToMe = e instanceof Mob m && m.m_5448_() == h;
            boolean boom = e instanceof Creeper c
                    && (c.m_32310_() > 0 && d < 25.0D); // creeper swelling close by -> flee
            // A hostile mob counts only when the hearthling is weak, and the closest qualifying
            // entity wins.
            if ((scary || boom || (weak && hostileToMe)) && d < bestD) { best = e; bestD = d; }
        }
        return best;
    }

    private boolean runFrom(LivingEntity t) {
        // run away, preferably toward your friend when they're farther from the threat
        Vec3 away = DefaultRandomPos.m_148407_(h, 10, 5, t.m_20182_());
        Player f = h.getFriend();
        if (f != null && f.m_9236_() == h.m_9236_()
                && f.m_20280_(t) > h.m_20280_(t)) {
            Vec3 toFriend = DefaultRandomPos.m_148412_(h, 8, 4, f.m_20182_(), Math.PI / 2);
            if (toFriend != null && toFriend.m_82557_(t.m_20182_()) > h.m_20280_(t)) away = toFriend;
        }
        // Refuses a missing point or one closer to the threat than the current spot. The return
        // value is whether navigation accepted the path.
        if (away == null || away.m_82557_(t.m_20182_()) < h.m_20280_(t)) return false;
        return h.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.45D);
    }

    @Override
    public void m_8056_() {
        // The path found in m_8036_ is lost when the goal this one displaces (the melee) stops its navigation.
        runFrom(threat);
        h.setActivity(HearthActivity.FLEE);
        h.m_6710_(null); // un-agro
        // The flee line is spoken on about one start in three.
        if (h.m_217043_().m_188503_(3) == 0) h.sayKey("speech.bratavio.flee", Speech.Tone.FEAR);
        h.gesture(Gesture.FLINCH);
        recheck = 20;
    }

    @Override
    public boolean m_8045_() {
        return threat != null && threat.m_6084_() && h.m_20280_(threat) < 144.0D
                && !h.m_21573_().m_26571_();
    }

    @Override
    public void m_8037_() {
        if (--recheck <= 0) {
            recheck = 20;
            // 49 is 7 squared, so it re-paths every 20 ticks only while the threat is within 7
            // blocks.
            if (h.m_20280_(threat) < 49.0D) runFrom(threat); // re-path if it's still close
        }
    }

    @Override
    public void m_8041_() { threat = null; h.clearActivity(HearthActivity.FLEE); }
}
