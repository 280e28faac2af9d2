// Stand-in for Minecraft's net.minecraft.world.entity.animal.SnowGolem, written from the mod's calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A snow golem; a hearthling never fights one. */
public abstract class SnowGolem extends PathfinderMob {
    protected SnowGolem(EntityType<? extends SnowGolem> type, Level level) { super(type, level); }
}
