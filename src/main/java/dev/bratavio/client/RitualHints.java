/*
 * Each client tick, while the local player holds an EmberHeartItem in either hand, this runs on
 * every eighth such tick. It scans a box around the player for Blocks.f_271197_ blocks whose
 * m_7495_ neighbour passes CampfireBlock.m_51319_, and spawns particles there. It then picks a
 * hint key for the block in f_91077_ and passes it to f_91065_. The counter t is the only state
 * kept between ticks.
 */
package dev.bratavio.client;

import dev.bratavio.item.EmberHeartItem;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side ritual hints: while an ember heart is held, pots standing on lit campfires nearby
 * give off particles, and the targeted block shows what the ritual still needs. Read-only context;
 * it places nothing.
 */
@Mod.EventBusSubscriber(modid = "bratavio", value = Dist.CLIENT)
public final class RitualHints {

    private RitualHints() {
    }

    /**
     * Counts only ticks on which the item is held: the || below short-circuits before ++t when
     * holding is false, so pacing resumes where it stopped.
     */
    private static int t;

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent e) {
        // Forge fires the client tick in START and END phases; handling one of them runs the body
        // once per tick.
        if (e.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.m_91104_()) {
            return;
        }
        boolean holding = mc.f_91074_.m_21205_().m_41720_() instanceof EmberHeartItem
            || mc.f_91074_.m_21206_().m_41720_() instanceof EmberHeartItem;
        if (!holding || ++t % 8 != 0) {
            return;
        }

        BlockPos c = mc.f_91074_.m_20183_();
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // The box is 17 by 7 by 17 positions, 2023 state lookups per run, which is why the scan is
        // gated to every eighth held tick.
        for (int dx = -8; dx <= 8; dx++) {
            for (int dy = -3; dy <= 3; dy++) {
                for (int dz = -8; dz <= 8; dz++) {
                    m.m_122178_(c.m_123341_() + dx, c.m_123342_() + dy, c.m_123343_() + dz);
                    if (mc.f_91073_.m_8055_(m).m_60713_(Blocks.f_271197_)
                        && CampfireBlock.m_51319_(mc.f_91073_.m_8055_(m.m_7495_()))) {
                        RandomSource r = mc.f_91073_.f_46441_;
                        // The x and z are the block corner plus 0.2 plus 0.6 times a random draw,
                        // and the y speed is 0.04; the second particle is added only when
                        // r.m_188503_(3) returns 0.
                        mc.f_91073_.m_7106_(ParticleTypes.f_175834_,
                            m.m_123341_() + 0.2 + r.m_188501_() * 0.6, m.m_123342_() + 1.05,
                            m.m_123343_() + 0.2 + r.m_188501_() * 0.6, 0, 0.04, 0);
                        if (r.m_188503_(3) == 0) {
                            mc.f_91073_.m_7106_(ParticleTypes.f_123748_,
                                m.m_123341_() + 0.5, m.m_123342_() + 1.3, m.m_123343_() + 0.5, 0, 0, 0);
                        }
                    }
                }
            }
        }

        HitResult htr = mc.f_91077_;
        if (htr instanceof BlockHitResult bh && htr.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos p = bh.m_82425_();
            BlockState st = mc.f_91073_.m_8055_(p);
            String key = null;
            if (st.m_60713_(Blocks.f_271197_)) {
                BlockState below = mc.f_91073_.m_8055_(p.m_7495_());
                // The three keys separate the ready case, a CampfireBlock below that fails
                // m_51319_, and any other block below. A targeted block that itself passes
                // m_51319_ gets the need-pot key, and any other block yields no key, so nothing is
                // sent.
                key = CampfireBlock.m_51319_(below) ? "hint.bratavio.ritual_ready"
                    : below.m_60734_() instanceof CampfireBlock ? "hint.bratavio.light_fire"
                    : "hint.bratavio.need_campfire";
            } else if (CampfireBlock.m_51319_(st)) {
                key = "hint.bratavio.need_pot";
            }
            if (key != null) {
                mc.f_91065_.m_93063_(Component.m_237115_(key), false);
            }
        }
    }
}
