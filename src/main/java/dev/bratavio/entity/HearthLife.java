/*
 * Runs a Hearthling's life events on the server: awakening a clay body, either fresh or from a
 * saved mind, shattering into a dropped heart, levelling up from XP, and being fired to a higher
 * stage. Each entry point first changes the entity's mind, calls syncFromMind so the body follows
 * it, and records an Episode stamped with the day number. Only then does it play sounds,
 * particles, speech and milestones. The soul's state is mirrored into HearthSoulRegistry, with
 * bind on awakening and markShattered on death. Every method casts the level to ServerLevel, so
 * they may only run server-side.
 */
package dev.bratavio.entity;

import dev.bratavio.item.EmberHeartItem;
import dev.bratavio.item.PotterNoteItem;
import dev.bratavio.mind.Episode;
import dev.bratavio.mind.Speech;
import dev.bratavio.progress.HearthTrigger;
import dev.bratavio.registry.ModItems;
import dev.bratavio.registry.ModSounds;
import dev.bratavio.soul.HearthSoulRegistry;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;

/**
 * The slow arc of a Hearthling: awakening into personality, the anatomy of its
 * death, and the climb of levels with their milestones.
 */
public final class HearthLife {
   private HearthLife() {}

   /**
    * Awakens a clay body into a Hearthling. A fresh soul (reborn == null) bakes
    * personality from sherds and begins a first life; a reborn soul (reborn != null)
    * loads its saved mind and starts a new incarnation. Either way it is bound to the
    * friend and opens its eyes.
    */
   public static void awaken(HearthlingEntity h, @Nullable UUID friend, Item back,
                             Item left, Item right, Item front,
                             @Nullable CompoundTag reborn) {
      ServerLevel level = (ServerLevel) h.m_9236_();
      // The day number is game time divided by ticks per day, so a game time of 50,000 gives day
      // 2.
      long now = level.m_46468_() / 24_000L;
      if (reborn != null) {
         h.mind.load(reborn);
         // The count rises after loading, so a soul saved at incarnation 2 awakens as incarnation
         // 3.
         h.mind.incarnation++;
         // The front sherd's item id becomes the episode's detail text.
         h.mind.remember(Episode.Type.REBORN, now, h.m_20183_(), level.m_46472_(),
               BuiltInRegistries.f_257033_.m_7981_(front).toString());
      } else {
         h.mind.personality.setSherds(back, left, right, front);
         h.mind.birthPlace = GlobalPos.m_122643_(level.m_46472_(), h.m_20183_());
         h.mind.remember(Episode.Type.AWAKENED, now, h.m_20183_(), level.m_46472_(), "");
         // Only fresh souls get a generated name, picked from the dominant trait and the entity's
         // random source. Reborn souls keep whatever name was loaded, which may be null.
         h.mind.name = Speech.defaultName(h.mind.personality.dominant(), h.m_217043_());
      }
      if (h.mind.name != null) h.m_6593_(Component.m_237113_(h.mind.name));
      h.setOwnerUUID(friend);
      // This resets the friend-absence clock to the awakening day, so a reborn soul doesn't start
      // out long overdue.
      h.mind.lastSeenFriendDay = now;
      h.setMode(HearthMode.FOLLOW);
      // The mind is synced before health is filled, so the heal uses the max health as it stands
      // after syncing.
      h.syncFromMind();
      h.m_21153_(h.m_21233_());
      h.bound = true;
      // The bind uses the display name and position as they stand after the custom name was
      // applied just above.
      HearthSoulRegistry.get(level.m_7654_()).bind(h.mind.soulId, h.m_20148_(),
            h.mind.incarnation, friend, h.m_7755_().getString(),
            GlobalPos.m_122643_(level.m_46472_(), h.m_20183_()));
      h.m_5496_(ModSounds.AWAKEN.get(), 1.0F, 1.0F);
      // The friend is null when no UUID was given or that player isn't in this level.
      Player friendPlayer = friend == null ? null : level.m_46003_(friend);
      HearthTrigger.fire(friendPlayer,
            reborn != null ? "reborn" : "awaken");
      h.m_9236_().m_5594_(null, h.m_20183_(), ModSounds.MUSIC_AWAKEN.get(),
            SoundSource.RECORDS, 0.8F, 1.0F);
      h.sayKey(reborn != null ? "speech.bratavio.reborn" : "speech.bratavio.awaken",
            Speech.Tone.HAPPY, h.m_5446_());
   }

   // ---------------------------------------------------------------------------------------------
   // Death
   // ---------------------------------------------------------------------------------------------

   static void onShatter(HearthlingEntity h, DamageSource src) {
      ServerLevel level = (ServerLevel) h.m_9236_();

      // This is the entity credited with the damage. Only non-player living attackers are added to
      // the soul's fears.
      Entity attacker = src.m_7639_();
      if (attacker instanceof LivingEntity living && !(living instanceof Player)) {
         h.mind.fears.killedBy(living.m_6095_());
      }

      h.mind.shattered++;
      h.mind.deathPlace = GlobalPos.m_122643_(level.m_46472_(), h.m_20183_());
      h.mind.remember(Episode.Type.SHATTERED, level.m_46468_() / 24_000L, h.m_20183_(),
            level.m_46472_(),
            attacker == null ? "" : BuiltInRegistries.f_256780_.m_7981_(attacker.m_6095_()).toString());

      // Preserve the chosen name so a successor can carry it forward.
      if (h.m_8077_()) h.mind.name = h.m_7770_().getString();

      // The soul survives inside the Ember Heart.
      ItemStack heart = new ItemStack(ModItems.DIM_HEART.get());
      // The heart is written after the name is captured, so the mind it stores carries the name
      // forward.
      EmberHeartItem.writeMind(heart, h.mind, h.m_21805_());
      ItemEntity drop = h.m_5552_(heart, 0.6F);
      // The drop can be null, so its flags are set only on a spawned entity.
      if (drop != null) {
         drop.m_149678_(); // extended lifetime
         drop.m_20331_(true);
         drop.m_146915_(true);
      }
      h.bag.dropAll(); // spill the saddlebags
      // dropAll clears the rescue list after dropping, so no held stacks stay in the dead entity's
      // state.
      h.rescue.dropAll(h);
      // The registry gets the same deathPlace stored in the mind a few lines above.
      HearthSoulRegistry.get(level.m_7654_()).markShattered(h.mind.soulId, h.mind.deathPlace);

      level.m_5594_(null, h.m_20183_(), ModSounds.MUSIC_FAREWELL.get(),
            SoundSource.RECORDS, 0.8F, 1.0F);
      // Sixty block-break particles of the current stage block mark the shattering.
      level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, h.stageBlock()),
            h.m_20185_(), h.m_20186_() + 0.6D, h.m_20189_(), 60, 0.3D, 0.4D, 0.3D, 0.15D);
      level.m_8767_(ParticleTypes.f_123762_, h.m_20185_(), h.m_20186_() + 0.6D, h.m_20189_(),
            12, 0.2D, 0.3D, 0.2D, 0.02D);

      // Tell the friend where it fell, if death messages are enabled.
      if (h.getFriend() instanceof ServerPlayer sp && level.m_46469_().m_46207_(GameRules.f_46142_)) {
         // The block coordinates are passed as the last three arguments of the translated message.
         BlockPos at = h.m_20183_();
         sp.m_213846_(Component.m_237110_("message.bratavio.shattered",
               h.m_5446_(), at.m_123341_(), at.m_123342_(), at.m_123343_()));
      }
   }

   // ---------------------------------------------------------------------------------------------
   // Levels and milestones
   // ---------------------------------------------------------------------------------------------

   /** Adds XP and celebrates once if at least one level was gained. */
   public static void gainXp(HearthlingEntity h, int amount) {
      // addXp returns the number of levels gained. Going from level 4 to 6 in one call still
      // triggers a single onLevelUp, which sees only level 6: it announces 6, records milestone
      // level_6, and skips the level 5 line.
      int gained = h.mind.addXp(amount);
      if (gained > 0) onLevelUp(h);
   }

   static void onLevelUp(HearthlingEntity h) {
      h.syncFromMind();
      ServerLevel level = (ServerLevel) h.m_9236_();
      level.m_5594_(null, h.m_20183_(), ModSounds.CHIME.get(), SoundSource.NEUTRAL, 1.0F, 1.2F);
      level.m_8767_(ParticleTypes.f_123748_, h.m_20185_(), h.m_20186_() + 1.0D, h.m_20189_(),
            12, 0.4D, 0.4D, 0.4D, 0.0D);
      h.sayKey("speech.bratavio.level_up", Speech.Tone.HAPPY, h.mind.level);
      h.milestone("level_" + h.mind.level);
      h.gesture(Gesture.CHEER);

      // Extra speech plays only when the current level equals one of these values exactly.
      String extra = switch (h.mind.level) {
         case 3  -> "speech.bratavio.lore3";
         case 5  -> "speech.bratavio.wants_fire";
         case 7  -> "speech.bratavio.lore7";
         case 10 -> "speech.bratavio.wants_glaze";
         default -> null;
      };
      if (extra != null) h.sayKey(extra, Speech.Tone.SOFT);

      level.m_5594_(null, h.m_20183_(), ModSounds.MUSIC_LEVEL_UP.get(),
            SoundSource.RECORDS, 0.7F, 1.0F);

      // The capstone gift: a letter from the potter, plus the Hearthsong.
      if (h.mind.level == 10 && !h.mind.giftedFinale) {
         // The flag is set before the gifts, so any later level-up at 10 won't hand them out
         // again.
         h.mind.giftedFinale = true;
         giveOrDrop(h, PotterNoteItem.of(5));
         giveOrDrop(h, new ItemStack(ModItems.DISC_HEARTHSONG.get()));
      }
   }

   private static void giveOrDrop(HearthlingEntity h, ItemStack stack) {
      // The item goes into the inventory only when the friend is a server player within 16 blocks
      // and the inventory accepts it. Otherwise the stack, possibly reduced by a partial insert,
      // drops at the Hearthling.
      if (h.getFriend() instanceof ServerPlayer sp
            && (sp.m_20270_(h) < 16.0F && sp.m_150109_().m_36054_(stack))) return;
      h.m_5552_(stack, 0.5F);
   }

   // ---------------------------------------------------------------------------------------------
   // The furnace — stage 0 up through 2
   // ---------------------------------------------------------------------------------------------

   /** Raises the body to a higher stage, keeping the accrued mind. */
   public static void fireUp(HearthlingEntity h, int newStage) {
      // Stage 1 counts as firing and any other value as glazing. Nothing checks that newStage is
      // higher than the current stage.
      h.mind.stage = newStage;
      ServerLevel level = (ServerLevel) h.m_9236_();
      h.mind.remember(newStage == 1 ? Episode.Type.FIRED : Episode.Type.GLAZED,
            level.m_46468_() / 24_000L, h.m_20183_(), level.m_46472_(), "");
      h.syncFromMind();
      // Health is refilled after the sync, so it matches the new stage's max health.
      h.m_21153_(h.m_21233_());

      // The ordeal: feel the heat, hold still, emerge stronger.
      h.setActivity(HearthActivity.FIRING);
      // Sixty ticks is three seconds at the standard twenty ticks per second. This is the span the
      // FIRING activity is given.
      h.firingTicks = 60;
      level.m_8767_(ParticleTypes.f_123744_, h.m_20185_(), h.m_20186_() + 0.6D, h.m_20189_(),
            40, 0.35D, 0.5D, 0.35D, 0.02D);
      level.m_8767_(ParticleTypes.f_123756_, h.m_20185_(), h.m_20186_() + 0.6D, h.m_20189_(),
            8, 0.3D, 0.3D, 0.3D, 0.0D);
      level.m_5594_(null, h.m_20183_(), ModSounds.FIRE_UP.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
      level.m_5594_(null, h.m_20183_(), ModSounds.MUSIC_FIRE_UP.get(),
            SoundSource.RECORDS, 0.8F, 1.0F);
      h.sayKey(newStage == 1 ? "speech.bratavio.fired" : "speech.bratavio.glazed",
            Speech.Tone.HAPPY);
      // The milestone key follows the same stage 1 versus other split as the episode type and
      // speech.
      h.milestone(newStage == 1 ? "fired" : "glazed");
      h.gesture(Gesture.CHEER);
   }
}
