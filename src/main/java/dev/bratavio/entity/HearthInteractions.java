/*
 * Handles a player's click on a hearthling in interact, which tests branches in a fixed order and
 * returns at the first that applies: befriending while unowned, refusing strangers, two items
 * passed on, healing, campfire rituals, the journal, the bag, daily gifts, equipping, and
 * empty-hand actions. Each branch that takes the click returns m_19078_ with the client flag.
 * State changes, speech and item use happen only on the server. Items are not used up when the
 * player has f_35937_ set. cycleMode and the private helpers serve those branches.
 */
package dev.bratavio.entity;

import dev.bratavio.item.HearthJournal;
import dev.bratavio.mind.Episode;
import dev.bratavio.mind.Speech;
import dev.bratavio.mind.Trait;
import dev.bratavio.soul.HearthSoulRegistry;

import java.util.Locale;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Player interaction: befriending, healing, the firing rituals, the journal,
 * the bag, gifts, equipping, mode cycling and the status report.
 */
public final class HearthInteractions {

    private HearthInteractions() {}

    /**
     * An item that fits several branches is handled by the first one. For example, a healing item
     * that is also the favourite gift heals while health is below maximum, and counts as a gift
     * only at full health.
     */
    public static InteractionResult interact(HearthlingEntity h, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        boolean client = h.m_9236_().f_46443_;

        // An unowned hearthling is claimed only with an item that ClayRepair rates above zero. Any
        // other item returns PASS.
        if (h.m_21805_() == null) {
            if (ClayRepair.healAmount(held) > 0f) {
                if (!client) {
                    h.setOwnerUUID(player.m_20148_());
                    h.setMode(HearthMode.FOLLOW);
                    // Record the soul as bound to this player.
                    if (h.m_9236_() instanceof ServerLevel sl) {
                        // bind records the soul id, entity id, incarnation, player id, name and
                        // current position under the dimension, in the registry from
                        // HearthSoulRegistry.get.
                        HearthSoulRegistry.get(sl.m_7654_()).bind(
                                h.mind.soulId, h.m_20148_(), h.mind.incarnation, player.m_20148_(),
                                h.m_7755_().getString(),
                                GlobalPos.m_122643_(sl.m_46472_(), h.m_20183_()));
                    }
                    // The item is used only after ownership is set.
                    if (!player.m_150110_().f_35937_) held.m_41774_(1);
                    h.sayKey("speech.bratavio.befriend", Speech.Tone.HAPPY, player.m_5446_());
                    h.gesture(Gesture.CLAP);
                }
                return InteractionResult.m_19078_(client);
            }
            return InteractionResult.PASS;
        }

        // An owned hearthling refuses anyone who is not its friend, and takes the click so that no
        // later branch runs for them.
        if (!h.isFriend(player)) {
            if (!client) { h.sayKey("speech.bratavio.stranger", Speech.Tone.SOFT); h.gesture(Gesture.SHAKE); }
            return InteractionResult.m_19078_(client);
        }

        // ---- Passed on untouched ----
        if (held.m_150930_(Items.f_42656_)) {
            return InteractionResult.PASS;
        }
        if (held.m_150930_(Items.f_42655_)) {
            return InteractionResult.PASS;
        }

        // ---- Healing ----
        float heal = ClayRepair.healAmount(held);
        // Healing needs both a positive heal amount and missing health. At full health the item
        // falls through to later branches.
        if (heal > 0f && h.m_21223_() < h.m_21233_()) {
            if (!client) {
                h.m_5634_(heal);
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
                ClayRepair.effects(h);
                h.mind.addFriendship(1f);
                h.nudgeMood(0.15f);
                h.gesture(Gesture.MEND);
                // A sulk is forgiven on a 1-in-3 roll for each heal.
                if (h.isSulking() && h.m_217043_().m_188503_(3) == 0) h.forgive();
                // The healed line plays only when this heal reached maximum health.
                if (h.m_21223_() >= h.m_21233_()) h.sayKey("speech.bratavio.healed", Speech.Tone.HAPPY);
            }
            return InteractionResult.m_19078_(client);
        }
        // ---- Firing and glazing rituals, performed over a lit campfire ----
        if (held.m_150930_(Items.f_42200_) || held.m_150930_(Items.f_41854_) || held.m_150930_(Items.f_151049_)) {
            // Either the hearthling's own block or the one from m_7495_ can be the lit campfire.
            BlockState under = h.m_9236_().m_8055_(h.m_20183_());
            BlockState below = h.m_9236_().m_8055_(h.m_20183_().m_7495_());
            boolean onFire = isLitCampfire(under) || isLitCampfire(below);
            if (!client) {
                // The first item calls fireUp with 1 when wantsFiring holds, and the other two
                // call it with 2 when wantsGlaze holds. An item is used only on success. If
                // neither ritual is wanted, the player hears nextRitualLevel. Otherwise the
                // message names the missing fire when there is none, and the wrong item when there
                // is fire.
                if (held.m_150930_(Items.f_42200_) && h.mind.wantsFiring() && onFire) {
                    if (!player.m_150110_().f_35937_) held.m_41774_(1);
                    HearthLife.fireUp(h, 1);
                } else if (!held.m_150930_(Items.f_42200_) && h.mind.wantsGlaze() && onFire) {
                    if (!player.m_150110_().f_35937_) held.m_41774_(1);
                    HearthLife.fireUp(h, 2);
                } else if (!h.mind.wantsFiring() && !h.mind.wantsGlaze()) {
                    h.sayKey("speech.bratavio.ritual_not_ready", Speech.Tone.SOFT, nextRitualLevel(h));
                    h.gesture(Gesture.SHAKE);
                } else {
                    h.sayKey(onFire ? "speech.bratavio.ritual_wrong_item" : "speech.bratavio.ritual_need_fire",
                            Speech.Tone.QUESTION);
                    h.gesture(Gesture.THINK);
                }
            }
            return InteractionResult.m_19078_(client);
        }
        // ---- Journal ----
        if (held.m_150930_(Items.f_42517_) || held.m_150930_(Items.f_42614_)) {
            if (!client) {
                ItemStack journal = HearthJournal.write(h);
                h.milestone("journal");
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
                // If m_36054_ cannot place the journal, it goes to m_36176_ instead.
                if (!player.m_150109_().m_36054_(journal)) player.m_36176_(journal, false);
                h.sayKey("speech.bratavio.journal", Speech.Tone.SOFT);
                h.gesture(Gesture.NOD);
            }
            return InteractionResult.m_19078_(client);
        }
        // ---- Backpack menu ----
        if (held.m_150930_(Items.f_42009_) || held.m_150930_(Items.f_42768_)) {
            // The bag opens only for a ServerPlayer, but the click is taken either way.
            if (!client && player instanceof ServerPlayer sp) h.bag.open(sp);
            return InteractionResult.m_19078_(client);
        }

        // ---- Gifts: once per day for the favourite item of the dominant trait ----
        Trait dom = h.mind.personality.dominant();
        // Only the dominant trait's favourite item counts as a gift. Other items fall through to
        // the equipping and empty-hand checks.
        if (held.m_150930_(dom.favoriteGift())) {
            if (!client) {
                long day = h.m_9236_().m_46468_() / 24000L;
                // lastGiftDay holds the last rewarded day. Any different day, earlier or later,
                // earns the reward, so 30000 and 47999 both give day 1 and only one gift is
                // rewarded across them.
                if (h.lastGiftDay != day) {
                    h.lastGiftDay = day;
                    h.mind.addFriendship(6f);
                    h.nudgeMood(0.5f);
                    h.mind.remember(Episode.Type.GIFT, day, h.m_20183_(), h.m_9236_().m_46472_(),
                            BuiltInRegistries.f_257033_.m_7981_(held.m_41720_()).toString());
                    h.sayKey("speech.bratavio.gift", Speech.Tone.HAPPY, held.m_41786_());
                    // Taken after it is named: the last one of a stack reads as air once shrunk.
                    if (!player.m_150110_().f_35937_) held.m_41774_(1);
                    h.gesture(Gesture.CHEER);
                    h.forgive();
                } else {
                    h.sayKey("speech.bratavio.gift_again", Speech.Tone.SOFT);
                    h.gesture(Gesture.NOD);
                }
            }
            return InteractionResult.m_19078_(client);
        }

        // ---- Equipping ----
        if (isEquippable(held)) {
            // Only the item tested here goes to the off hand, and every other equippable item goes
            // to the main hand.
            EquipmentSlot slot = held.m_150930_(Items.f_42740_) ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
            // The off hand needs stage 1 or higher, the same stage adjustIncoming requires before
            // it blocks with that off-hand item.
            if (slot == EquipmentSlot.OFFHAND && h.mind.stage < 1) {
                if (!client) h.sayKey("speech.bratavio.shield_too_soft", Speech.Tone.SAD);
                return InteractionResult.m_19078_(client);
            }
            if (!client) {
                ItemStack old = h.m_6844_(slot);
                // Only one item is taken, through m_41620_(1), and equipped.
                ItemStack give = held.m_41620_(1);
                h.m_8061_(slot, give);
                // The item that was equipped goes back to the player, or to m_36176_ when m_36054_
                // cannot hold it. An empty slot is skipped.
                if (!old.m_41619_() && !player.m_150109_().m_36054_(old)) player.m_36176_(old, false);
                h.sayKey("speech.bratavio.equip", Speech.Tone.HAPPY, give.m_41786_());
                h.gesture(Gesture.NOD);
            }
            return InteractionResult.m_19078_(client);
        }

        // ---- Empty hand: sneaking takes back its gear, or cycles the mode when it
        //      holds nothing; otherwise it gives a status report. ----
        if (held.m_41619_()) {
            // Sneaking with an empty hand strips both hands if either holds something. Only when
            // both are empty does it cycle the mode.
            if (player.m_6144_()) {
                if (!client) {
                    ItemStack inHand = h.m_21205_();
                    ItemStack off = h.m_21206_();
                    if (inHand.m_41619_() && off.m_41619_()) {
                        cycleMode(h, player);
                    } else {
                        // Each non-empty stack passes through m_150079_ before both slots are set
                        // to the empty stack.
                        if (!inHand.m_41619_()) player.m_150109_().m_150079_(inHand);
                        if (!off.m_41619_()) player.m_150109_().m_150079_(off);
                        h.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                        h.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                        h.sayKey("speech.bratavio.unequip", Speech.Tone.SOFT);
                    }
                }
                return InteractionResult.m_19078_(client);
            }
            if (!client) {
                // A sulking hearthling withholds the status report and the small friendship gain.
                if (h.isSulking()) {
                    h.sayKey("speech.bratavio.sulking", Speech.Tone.ANGRY);
                    h.gesture(Gesture.SHAKE);
                } else {
                    Speech.statusReport(h);
                    h.gesture(Gesture.WAVE);
                    h.mind.addFriendship(0.2f);
                }
            }
            return InteractionResult.m_19078_(client);
        }

        // Any other held item is left unhandled.
        return InteractionResult.PASS;
    }

    /** Switches to the next mode and tells the player. */
    public static void cycleMode(HearthlingEntity h, Player player) {
        // next() sets the order of modes. The message key is the lower-cased mode name, so FOLLOW
        // gives message.bratavio.mode.follow.
        HearthMode next = h.getMode().next();
        h.setMode(next);
        player.m_5661_(Component.m_237110_(
                "message.bratavio.mode." + next.name().toLowerCase(Locale.ROOT), h.m_5446_()), true);
        h.gesture(next == HearthMode.STAY ? Gesture.NOD : Gesture.WAVE);
    }

    /**
     * A state qualifies only if it is in the f_13087_ tag, passes m_61138_ for f_51227_, and that
     * property reads true. The m_61138_ check runs before m_61143_ reads the value.
     */
    private static boolean isLitCampfire(BlockState s) {
        return s.m_204336_(BlockTags.f_13087_) && s.m_61138_(CampfireBlock.f_51227_)
                && s.m_61143_(CampfireBlock.f_51227_);
    }

    private static int nextRitualLevel(HearthlingEntity h) {
        // Stage 0 reports 5 and any other stage reports 10, and this value fills the not-ready
        // message.
        return h.mind.stage == 0 ? 5 : 10;
    }

    /**
     * Swords, axes, tridents, shovels, pickaxes, hoes and the one listed item qualify, and other
     * items are not equipped.
     */
    private static boolean isEquippable(ItemStack s) {
        Item it = s.m_41720_();
        return it instanceof SwordItem || it instanceof AxeItem || it instanceof TridentItem
                || it instanceof ShovelItem || it instanceof PickaxeItem || it instanceof HoeItem
                || s.m_150930_(Items.f_42740_);
    }
}
