// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes: each living type's attributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;

public final class DefaultAttributes {
    private DefaultAttributes() {}

    /**
     * Only three types are held, and the zombie has no follow range of 35 as in Minecraft.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.PLAYER, LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1)
                    .m_22268_(Attributes.f_22279_, 0.1).m_22265_(),
            EntityType.ZOMBIE, Monster.createMonsterAttributes().m_22268_(Attributes.f_22279_, 0.23)
                    .m_22268_(Attributes.f_22281_, 3).m_22268_(Attributes.f_22284_, 2).m_22265_(),
            EntityType.CREEPER, Monster.createMonsterAttributes().m_22268_(Attributes.f_22279_, 0.25).m_22265_()));

    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    @Nullable
    public static AttributeSupplier get(EntityType<?> type) { return SUPPLIERS.get(type); }

    /** Mob's defaults for a type with none registered. */
    public static AttributeSupplier getOrMob(EntityType<?> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        return s != null ? s : Mob.m_21552_().m_22265_();
    }
}
