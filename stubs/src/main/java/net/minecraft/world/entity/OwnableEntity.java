// Stand-in for Minecraft's net.minecraft.world.entity.OwnableEntity, written from the mod's calls.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

/** An entity with an owner, known by UUID. */
public interface OwnableEntity {
    /** getOwnerUUID */
    @Nullable UUID m_21805_();

    /** level of the owned entity */
    net.minecraft.world.level.Level m_9236_();

    /** getOwner: the owner, if it is a player in the same level */
    @Nullable
    default LivingEntity m_269323_() {
        UUID id = m_21805_();
        return id == null ? null : m_9236_().m_46003_(id);
    }
}
