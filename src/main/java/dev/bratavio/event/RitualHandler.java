package dev.bratavio.event;

import dev.bratavio.entity.HearthLife;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.item.EmberHeartItem;
import dev.bratavio.registry.ModEntities;
import dev.bratavio.soul.HearthSoulRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.DecoratedPotBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The awakening ritual: an ember heart used on a decorated pot that stands on a lit
 * campfire turns the pot into a hearthling.
 */
@Mod.EventBusSubscriber(modid = "bratavio")
public final class RitualHandler {

    private RitualHandler() {}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock e) {
        var held = e.getItemStack();
        if (!(held.m_41720_() instanceof EmberHeartItem heart)) return;
        var pos = e.getPos();
        BlockState pot = e.getLevel().m_8055_(pos);
        if (!pot.m_60713_(Blocks.f_271197_)) return;
        // Cancelled on both sides before any check, so an ember used on a decorated pot never
        // falls through to the pot's normal use, even when the ritual is refused below.
        e.setCanceled(true);
        e.setCancellationResult(InteractionResult.m_19078_(e.getLevel().f_46443_));
        // Everything below runs only on the server.
        if (!(e.getLevel() instanceof ServerLevel sl)) return;

        var p = e.getEntity();
        if (!p.m_36326_()) return;
        if (!sl.m_7966_(p, pos)) return;
        // The pot has to stand on a lit campfire
        BlockState below = sl.m_8055_(pos.m_7495_());
        // The property is checked for presence before it is read, so a campfire-tagged block
        // without it counts as unlit instead of failing.
        boolean nearFire = below.m_204336_(BlockTags.f_13087_)
                && below.m_61138_(net.minecraft.world.level.block.CampfireBlock.f_51227_)
                && below.m_61143_(net.minecraft.world.level.block.CampfireBlock.f_51227_);
        if (!nearFire) {
            p.m_5661_(Component.m_237115_("message.bratavio.ritual.need_fire"), true);
            sl.m_5594_(null, pos, SoundEvents.f_271448_, SoundSource.BLOCKS, 1f, 0.6f);
            return;
        }
        // A dim ember without a stored mind cannot awaken anyone
        CompoundTag awakenMind = EmberHeartItem.readMind(held);
        // A blank ember that is not dim creates a new hearthling. Only a dim one needs a stored
        // mind.
        if (heart.isDim() && awakenMind == null) {
            p.m_5661_(Component.m_237115_("message.bratavio.ritual.empty_heart"), true);
            return;
        }
        // An ember carrying a mind may only be used by that hearthling's friend
        var awakenFriend = EmberHeartItem.readFriend(held);
        // An ember with a mind but no recorded friend may be used by anyone.
        if (awakenMind != null && awakenFriend != null && !awakenFriend.equals(p.m_20148_())) {
            p.m_5661_(Component.m_237115_("message.bratavio.ritual.not_yours"), true);
            return;
        }

        // The per-player limit applies only to new hearthlings, not to returning ones
        HearthSoulRegistry reg = HearthSoulRegistry.get(sl.m_7654_());
        // With MAX_PER_PLAYER at 3 and 3 alive, a new awakening is refused, but a returning mind
        // is still accepted.
        if (awakenMind == null
                && reg.aliveCountFor(p.m_20148_())
                        >= dev.bratavio.HearthConfig.MAX_PER_PLAYER.get()) {
            p.m_5661_(Component.m_237110_("message.bratavio.ritual.too_many",
                    dev.bratavio.HearthConfig.MAX_PER_PLAYER.get()), true);
            return;
        }
        // A stored soul must not be awake already, and the ember must not be from an older incarnation
        if (awakenMind != null && awakenMind.m_128403_("soul")) {
            var prev = reg.find(awakenMind.m_128342_("soul"));
            if (prev != null && prev.alive) {
                p.m_5661_(Component.m_237115_("message.bratavio.ritual.already_awake"), true);
                return;
            }
            if (prev != null
                    && awakenMind.m_128451_("inc") < prev.incarnation) {
                p.m_5661_(Component.m_237115_("message.bratavio.ritual.stale_heart"), true);
                return;
            }
        }

        // The pot's decorations are passed on to the new hearthling
        if (!(sl.m_7702_(pos) instanceof DecoratedPotBlockEntity pbe)) return;
        DecoratedPotBlockEntity.Decorations d = pbe.m_284296_();

        HearthlingEntity h = ModEntities.HEARTHLING.get().m_20615_(sl);
        if (h == null) return;
        // The hearthling is centred on the pot's block and turned 180° from the player's yaw, so
        // it faces the player.
        h.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                p.m_146908_() + 180f, 0f);
        // The other two rotations copy the yaw so the model does not turn on its first tick.
        h.f_20885_ = h.m_146908_();
        h.f_20883_ = h.m_146908_();
        h.m_6518_(sl, sl.m_6436_(pos),
                net.minecraft.world.entity.MobSpawnType.TRIGGERED, null, null);
        // The pot is removed before the hearthling is added to the level.
        sl.m_7471_(pos, false);                                          // the pot is used up

        // The four decorations are passed in the order the pot record holds them.
        HearthLife.awaken(h, p.m_20148_(), d.f_283886_(), d.f_283809_(),
                d.f_283873_(), d.f_283810_(), awakenMind);
        sl.m_7967_(h);
        h.gesture(dev.bratavio.entity.Gesture.AWAKEN);

        // Creative keeps a blank ember; an ember carrying a mind is always spent
        if (!p.m_150110_().f_35937_ || awakenMind != null) held.m_41774_(1);

        // sounds and particles of the awakening
        sl.m_5594_(null, pos,
                SoundEvents.f_271369_, SoundSource.BLOCKS, 1f, 0.8f);
        sl.m_5594_(null, pos,
                SoundEvents.f_11874_, SoundSource.BLOCKS, 0.6f, 1.3f);
        sl.m_8767_(ParticleTypes.f_123744_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5, 30, 0.3, 0.4, 0.3, 0.03);
        sl.m_8767_(ParticleTypes.f_123777_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.8,
                pos.m_123343_() + 0.5, 6, 0.2, 0.2, 0.2, 0.01);
        sl.m_8767_(ParticleTypes.f_123750_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.4,
                pos.m_123343_() + 0.5, 3, 0.3, 0.1, 0.3, 0.0);
    }
}
