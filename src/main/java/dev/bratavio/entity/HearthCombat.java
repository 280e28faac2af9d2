/*
 * Static combat rules for a HearthlingEntity: choosing targets, recognising allies, a melee swing
 * that wraps an attack the caller supplies, server-side adjustment of incoming damage, and hooks
 * after damage and after kills that feed the fears, memory and experience held in h.mind.
 * doHurtTarget adds an attack modifier keyed by TEMPERED_ID and removes it once the swing ends.
 * adjustIncoming runs before damage lands; afterHurt runs after it, using the health recorded
 * before the hit. onKilled calls victory only for a kind with a fear above zero, and isTempered is
 * what doHurtTarget checks to grant its bonus.
 */
package dev.bratavio.entity;

import dev.bratavio.mind.Episode;
import dev.bratavio.mind.Speech;
import dev.bratavio.mind.Trait;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Combat rules: who it fights, how incoming damage is adjusted, and how
 * fears are learned from wounds and overcome by victories.
 */
public final class HearthCombat {

    private HearthCombat() {}

    /**
     * A fixed id lets doHurtTarget remove exactly this modifier, both before adding it and after
     * the swing.
     */
    private static final UUID TEMPERED_ID =
            UUID.fromString("3e2c58d4-6a1b-4d5e-9f3a-6c0b1e2d7a11");

    /**
     * Rejects, in order: null, itself, a target failing m_6084_, friends, other hearthlings,
     * creepers, villagers and golems, and tamed animals or horses that pass their checks. Every
     * other non-player is accepted. A player is a target only when h has a friend, the player
     * fails both m_7500_ and m_5833_, and the friend's m_7099_ check on that player is true. With
     * no friend, no player is ever attacked.
     */
    public static boolean wantsToAttack(HearthlingEntity h, LivingEntity target) {
        if (target == null || target == h || !target.m_6084_() || h.isFriend(target)) return false;

        // Hearthlings never fight one another.
        if (target instanceof HearthlingEntity) return false;

        // Creepers are never picked as targets.
        if (target instanceof Creeper) return false;

        if (target instanceof AbstractVillager || target instanceof IronGolem
                || target instanceof SnowGolem) return false;

        if (target instanceof TamableAnimal tame && tame.m_21824_()) return false;
        if (target instanceof AbstractHorse horse && horse.m_30614_()) return false;

        if (target instanceof Player player) {
            Player friend = h.getFriend();
            if (friend == null || player.m_7500_() || player.m_5833_()) return false;
            return friend.m_7099_(player);
        }
        return true;
    }

    /** Friends, hearthlings with the same owner and the owner's tamed animals count as allies. */
    public static boolean isAllied(HearthlingEntity h, Entity e) {
        if (h.isFriend(e)) return true;
        // Both owner checks need a non-null m_21805_ on h, so an unowned hearthling counts only
        // its friend as an ally.
        if (e instanceof HearthlingEntity other
                && h.m_21805_() != null && h.m_21805_().equals(other.m_21805_())) return true;
        if (e instanceof TamableAnimal tame && tame.m_21824_()
                && h.m_21805_() != null && h.m_21805_().equals(tame.m_21805_())) return true;
        return false;
    }

    /** Strike with fear-aware strength and durability wear. */
    public static boolean doHurtTarget(HearthlingEntity h, Entity target, BooleanSupplier vanilla) {
        // Damage bonus against a kind it has been tempered against, applied only
        // for the duration of this swing.
        AttributeInstance dmg = h.m_21051_(Attributes.f_22281_);
        // le is bound only for living targets, so a non-living target never gets the bonus.
        boolean tempered = target instanceof LivingEntity le && h.mind.fears.isTempered(le.m_6095_());
        if (tempered && dmg != null) {
            // MULTIPLY_TOTAL scales the final value by one plus the amount: with a value of 4, a
            // bonus of 0.20 gives 4.8 and 0.30 gives 5.2.
            float bonus = h.mind.personality.has(Trait.MELANCHOLIC) ? 0.30f : 0.20f;
            dmg.m_22120_(TEMPERED_ID); // clear any leftover modifier first
            dmg.m_22118_(new AttributeModifier(TEMPERED_ID, "bratavio tempered", bonus, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }

        h.gesture(Gesture.ATTACK);
        // The supplier performs the actual attack, so the modifier is in force only while it runs.
        boolean hit = vanilla.getAsBoolean();

        // Removal runs whether or not the swing hit, so the bonus never carries over to later
        // swings or other targets.
        if (dmg != null) dmg.m_22120_(TEMPERED_ID);

        ItemStack hand = h.m_21205_();
        // Wear applies only on a hit with a non-empty main-hand stack that passes m_41763_.
        if (hit && !hand.m_41619_() && hand.m_41763_()) {
            hand.m_41622_(1, h, e -> e.m_21166_(EquipmentSlot.MAINHAND));
            // The same stack is checked again after wear, so the line is spoken on the swing that
            // emptied it.
            if (hand.m_41619_()) {
                h.sayKey("speech.bratavio.weapon_broke", Speech.Tone.SAD);
            }
        }
        return hit;
    }

    /** Intercept incoming damage: stage ward, shield block, friend-fire grace. */
    public static float adjustIncoming(HearthlingEntity h, DamageSource src, float amount) {
        // Client-side calls return amount unchanged, so every roll, sound and friendship change
        // below happens on the server only.
        if (h.m_9236_().f_46443_) return amount;

        // Stage 2: a chance to shrug off this kind of damage entirely.
        if (h.mind.stage == 2 && src.m_269533_(DamageTypeTags.f_268524_) && h.m_217043_().m_188501_() < 0.15f) {
            h.m_5496_(SoundEvents.f_12346_, 1f, 1.5f);
            return 0f;
        }

        // Shield: a block roll against hits coming directly from a living attacker.
        if (h.mind.stage >= 1 && h.m_21206_().m_150930_(Items.f_42740_)
                && src.m_7640_() instanceof LivingEntity && !src.m_269533_(DamageTypeTags.f_276146_)
                && h.m_217043_().m_188501_() < 0.30f) {
            // A block charges 1 to the off-hand stack through m_41622_ and cancels the whole hit.
            h.m_5496_(SoundEvents.f_12346_, 1f, 1f);
            h.m_21206_().m_41622_(1, h, e -> e.m_21166_(EquipmentSlot.OFFHAND));
            return 0f;
        }

        // Some damage kinds are halved, others hurt more.
        if (src.m_269533_(DamageTypeTags.f_268745_)) amount *= 0.5f;
        // A source in both tags is scaled by 0.5 and then by 1.5, so 8 becomes 6.
        if (src.m_269533_(DamageTypeTags.f_268549_)) amount *= 1.5f;

        // Friend-fire: mostly forgiven, never unanswered.
        if (h.isFriend(src.m_7639_())) {
            // The cap comes after the tag scaling, so a friend's hit deals at most 1: a scaled 6
            // becomes 1.
            amount = Math.min(amount, 1f);
            // While f_19802_ is above 10 or a sulk is on, the penalties are skipped. A sulking
            // hearthling takes the capped damage, and otherwise the hit is cancelled, so one blow
            // cannot stack penalties.
            if (h.f_19802_ > 10 || h.isSulking()) {
                return h.isSulking() ? amount : 0f;
            }
            h.mind.addFriendship(-10f);
            h.nudgeMood(-0.6f);
            h.mind.remember(Episode.Type.SULKED, day(h), h.m_20183_(), h.m_9236_().m_46472_(), "");
            // Once this sulk starts, isSulking makes further friend hits land at the capped
            // amount.
            h.startSulk(20 * 60);
            h.sayKey("speech.bratavio.hit_by_friend", Speech.Tone.SAD);
            h.gesture(Gesture.FLINCH);
        }
        return amount;
    }

    /** After damage lands: heavy wounds from hostile creatures can leave a fear. */
    public static void afterHurt(HearthlingEntity h, DamageSource src, float healthBefore) {
        // The flinch and the small mood drop happen on every hit, before any filter.
        h.gesture(Gesture.FLINCH);
        h.nudgeMood(-0.08f);

        // Only a living causer that is neither a player nor a friend can leave a fear.
        if (!(src.m_7639_() instanceof LivingEntity source) || source instanceof Player || h.isFriend(source)) return;

        // This is the share of m_21233_ lost to this hit: with 20, health falling from 14 to 8
        // gives 0.3, above the 0.15 floor.
        float fraction = (healthBefore - h.m_21223_()) / h.m_21233_();
        if (fraction < 0.15f) return; // trivial scratches leave no scars

        // Brave hearthlings are scarred less easily.
        float brave = h.mind.personality.has(Trait.BRAVE) ? 0.6f : 1f;
        // wound takes the fraction and the 0.6 or 1 multiplier and reports whether a fear formed.
        // Only then is the scar stored, with the causer's registry key as its detail, and
        // announced.
        if (h.mind.fears.wound(source.m_6095_(), fraction, brave)) {
            h.mind.remember(Episode.Type.SCARRED, day(h), h.m_20183_(), h.m_9236_().m_46472_(),
                    BuiltInRegistries.f_256780_.m_7981_(source.m_6095_()).toString());
            h.sayKey("speech.bratavio.new_fear", Speech.Tone.FEAR, source.m_6095_().m_20676_());
        }
    }

    /**
     * Only Enemy victims count, and each one grants 2 xp. A feared kind for which victory succeeds
     * adds 5 more xp and the tempered milestone. Otherwise a roll of 0 from m_188503_(4) gives a
     * victory line. The level counts from both grants are summed, so onLevelUp runs at most once
     * per kill.
     */
    public static void onKilled(HearthlingEntity h, LivingEntity victim) {
        if (!(victim instanceof Enemy)) return;
        int levels = h.mind.addXp(2);
        if (h.mind.fears.fearOf(victim.m_6095_()) > 0f && h.mind.fears.victory(victim.m_6095_())) {
            h.milestone("tempered");
            h.mind.remember(Episode.Type.TEMPERED, day(h), h.m_20183_(), h.m_9236_().m_46472_(),
                    BuiltInRegistries.f_256780_.m_7981_(victim.m_6095_()).toString());
            h.sayKey("speech.bratavio.tempered", Speech.Tone.HAPPY, victim.m_6095_().m_20676_());
            h.gesture(Gesture.CHEER);
            levels += h.mind.addXp(5);
        } else if (h.m_217043_().m_188503_(4) == 0) {
            h.sayKey("speech.bratavio.victory", Speech.Tone.HAPPY);
        }
        h.nudgeMood(0.1f);
        if (levels > 0) HearthLife.onLevelUp(h);
    }

    /**
     * Integer division by 24000: 47999 gives day 1 and 48000 gives day 2.
     */
    static long day(HearthlingEntity h) {
        return h.m_9236_().m_46468_() / 24000L;
    }
}
