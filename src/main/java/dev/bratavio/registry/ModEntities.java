/*
 * Registers the hearthling entity type through a deferred register. It also listens on the mod
 * event bus to attach the attribute set built by HearthlingEntity.createAttributes() to that type.
 */
package dev.bratavio.registry;

import dev.bratavio.Bratavio;
import dev.bratavio.entity.HearthlingEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The MOD bus setting lets the static attributes method receive EntityAttributeCreationEvent,
 * which Forge posts on the mod bus.
 */
@Mod.EventBusSubscriber(modid = "bratavio", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntities {
    private ModEntities() {}

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "bratavio");

    /**
     * The builder is given the same id string as the registry name, "bratavio:hearthling".
     */
    public static final RegistryObject<EntityType<HearthlingEntity>> HEARTHLING =
            ENTITIES.register("hearthling", () -> EntityType.Builder.m_20704_(HearthlingEntity::new, MobCategory.MISC)
                    .m_20699_(0.7f, 1.3f).m_20702_(10)
                    .m_20712_(Bratavio.id("hearthling").toString()));

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // HEARTHLING.get() is resolved inside the event, after entity types exist, and not in a
        // static field where the type would not yet be registered.
        event.put(HEARTHLING.get(), HearthlingEntity.createAttributes().m_22265_());
    }
}
