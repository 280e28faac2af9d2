// Stand-in for Minecraft's net.minecraft.server.Bootstrap: registers the vanilla content before anything looks it up.
package net.minecraft.server;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private Bootstrap() {}

    private static boolean done;

    /**
     * Only null-checks five entries; the game's bootStrap also freezes and validates the
     * registries.
     */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (Object o : new Object[]{Blocks.AIR, Items.f_41852_, EntityType.PLAYER, SoundEvents.f_11713_, ParticleTypes.f_123794_}) {
            if (o == null) throw new IllegalStateException("Vanilla content failed to register");
        }
    }
}
