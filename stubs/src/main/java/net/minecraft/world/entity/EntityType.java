// Stand-in for Minecraft's net.minecraft.world.entity.EntityType, written from the mod's calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A kind of entity: how to make one and how big it is. */
public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = reg("player", Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = reg("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Zombie> ZOMBIE = reg("zombie", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Creeper> CREEPER = reg("creeper", Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F));

    private static <T extends Entity> EntityType<T> reg(String id, Builder<T> b) {
        // Types register when this class loads, and build ignores its id, while Minecraft's build
        // also uses the id to look up a data-fixer type.
        return BuiltInRegistries.f_256780_.register(new ResourceLocation(id), b.m_20712_(id));
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;

    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
    }

    /** create: a new entity of this type in the level, or null for a type that can't be made */
    @Nullable
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    public EntityDimensions dimensions() { return dimensions; }

    public MobCategory category() { return category; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(this);
        return id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.m_135815_();
    }

    /** getDescription */
    public Component m_20676_() { return Component.m_237115_(getDescriptionId()); }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.f_256780_.m_7981_(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = new EntityDimensions(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            // The size here never scales, while Minecraft makes these dimensions scalable, so a
            // baby mob gets a smaller box there and not in this stub.
            dimensions = new EntityDimensions(width, height);
            return this;
        }

        /** clientTrackingRange: every copy is tracked in the stand-in */
        public Builder<T> m_20702_(int chunks) { return this; }

        /** build */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, dimensions); }
    }
}
