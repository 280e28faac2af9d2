package dev.bratavio.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Items a hearthling can use to repair her own body, and the repair effects. */
public final class ClayRepair {
    private ClayRepair() {}

    /** Health restored by one of this item. 0 = can't be used for repair. */
    public static float healAmount(ItemStack s) {
        // Checked in order, first match wins. The value is health per item used up.
        if (s.m_150930_(Items.f_42461_)) return 6;
        if (s.m_150930_(Items.f_42460_)) return 3;
        if (s.m_150930_(Items.f_41983_)) return 24;
        if (s.m_150930_(Items.f_42199_)) return 12;
        return 0;
    }

    /** Particles and sound for a repair; server side only. */
    public static void effects(HearthlingEntity h) {
        // Effects are sent from the server level; on a client level this returns without effect.
        if (!(h.m_9236_() instanceof ServerLevel sl)) return;
        sl.m_8767_(new net.minecraft.core.particles.BlockParticleOption(
                        ParticleTypes.f_123794_, h.stageBlock()),
                h.m_20185_(), h.m_20186_() + 0.6, h.m_20189_(), 14, 0.25, 0.3, 0.25, 0.05);
        sl.m_8767_(ParticleTypes.f_123748_,
                h.m_20185_(), h.m_20186_() + 1.1, h.m_20189_(), 3, 0.3, 0.2, 0.3, 0.0);
        // Pitch is 0.9 plus a random share of up to 0.2.
        sl.m_5594_(null, h.m_20183_(), dev.bratavio.registry.ModSounds.REPAIR.get(),
                net.minecraft.sounds.SoundSource.NEUTRAL, 0.8f, 0.9f + h.m_217043_().m_188501_() * 0.2f);
    }
}
