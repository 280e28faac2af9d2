// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal, written from the mod's calls.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

/** A pet: tamed by an owner. */
public abstract class TamableAnimal extends PathfinderMob implements OwnableEntity {
    @Nullable private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    /** isTame */
    public boolean m_21824_() { return owner != null; }

    @Nullable @Override public UUID m_21805_() { return owner; }

    public void setOwnerUUID(@Nullable UUID id) { owner = id; }
}
