// Stand-in for Minecraft's net.minecraft.world.entity.animal.IronGolem, written from the mod's calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A village's guard; a hearthling never fights one. */
public abstract class IronGolem extends PathfinderMob {
    protected IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }
}
