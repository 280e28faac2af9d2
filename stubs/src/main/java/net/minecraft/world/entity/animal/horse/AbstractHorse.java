// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.AbstractHorse, written from the mod's calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A horse; a tamed one is never a hearthling's target. */
public abstract class AbstractHorse extends PathfinderMob {
    private boolean tamed;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    /** isTamed */
    public boolean m_30614_() { return tamed; }

}
