package dev.bratavio.entity;

import dev.bratavio.mind.Episode;
import dev.bratavio.mind.Speech;
import dev.bratavio.mind.Trait;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraftforge.common.Tags;

/**
 * Lets the Hearthling's curiosity touch the real world: it recognizes the place it
 * died, ruins, nearby ore and chests, and thunder, and remarks on them.
 */
final class WorldSense {
   private WorldSense() {}

   static void notice(HearthlingEntity h, ServerLevel level, Player friend) {
      HearthMemoryCooldowns cd = HearthMemoryCooldowns.of(h);

      // Standing near a place where they died: a quiet recognition, once in a long while.
      GlobalPos death = h.mind.deathPlace;
      // The ready check comes last so the cooldown is only spent when the Hearthling is actually
      // near its death place.
      if (death != null && death.m_122640_() == level.m_46472_()
            && death.m_122646_().m_123314_(h.m_20183_(), 8.0D)
            && cd.ready("death", 6000, h)) {
         h.sayKey("speech.bratavio.death_place", Speech.Tone.SAD);
         h.gesture(Gesture.THINK);
      }

      // Ruins — checked every ~10s, remembered as an episode.
      if (cd.ready("ruins_check", 200, h)) {
         BlockPos at = h.m_20183_();
         if (level.m_215010_().m_220488_(at, BuiltinStructures.f_276588_).m_73603_()
               && cd.ready("ruins", 24_000, h)) {
            h.sayKey("speech.bratavio.ruins", Speech.Tone.SOFT);
            h.gesture(Gesture.THINK);
            h.mind.remember(Episode.Type.RUINS, level.m_46468_() / 24_000L,
                  h.m_20183_(), level.m_46472_(), "");
         }
      }

      // Curious → notes ore and chests, tells the friend in its own way.
      if (h.mind.personality.has(Trait.CURIOUS) && cd.ready("curious", 6000, h)) {
         BlockPos found = scan(level, h.m_20183_(), 8);
         if (found != null) {
            BlockState state = level.m_8055_(found);
            h.sayKey(state.m_60734_() instanceof ChestBlock
                  ? "speech.bratavio.found_chest" : "speech.bratavio.found_ore",
                  Speech.Tone.QUESTION, state.m_60734_().m_49954_());
            h.m_21563_().m_24946_(found.m_123341_() + 0.5D, found.m_123342_() + 0.5D,
                  found.m_123343_() + 0.5D);
            h.gesture(Gesture.THINK);
         } else {
            cd.delay("curious", 1200, h);
         }
      }

      // Thunder — remarked at most every 12000 ticks during storms.
      if (level.m_46470_() && cd.ready("thunder", 12_000, h)) {
         h.sayKey("speech.bratavio.thunder", Speech.Tone.FEAR);
      }
   }

   /**
    * Scans y from -radius/2 to +radius/2, and x and z in steps of 2. At radius 8 that is 9 × 9 × 9
    * = 729 positions. Returns the first match in loop order, lowest layer first, not the nearest
    * one.
    */
   private static BlockPos scan(ServerLevel level, BlockPos center, int radius) {
      BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
      for (int dy = -radius / 2; dy <= radius / 2; dy++)
         for (int dx = -radius; dx <= radius; dx += 2)
            for (int dz = -radius; dz <= radius; dz += 2) {
               p.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
               BlockState state = level.m_8055_(p);
               if (state.m_204336_(Tags.Blocks.ORES_DIAMOND) || state.m_204336_(Tags.Blocks.ORES_EMERALD)
                     || state.m_204336_(Tags.Blocks.ORES_GOLD) || state.m_60713_(Blocks.f_50722_)
                     || (state.m_60734_() instanceof ChestBlock
                     && !state.m_60713_(Blocks.f_50265_))) {
                  // p is a reused cursor and must not be returned as-is.
                  return p.m_7949_();
               }
            }
      return null;
   }
}
