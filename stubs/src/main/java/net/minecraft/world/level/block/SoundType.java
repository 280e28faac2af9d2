// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType, written from the mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/** The sounds a block makes; the stand-in only knows the place sound. */
public final class SoundType {
    public static final SoundType WOOD = new SoundType(SoundEvents.f_12635_), GRASS = new SoundType(SoundEvents.f_11991_);

    private final SoundEvent place;

    public SoundType(SoundEvent place) { this.place = place; }

    public SoundEvent getPlaceSound() { return place; }
}
