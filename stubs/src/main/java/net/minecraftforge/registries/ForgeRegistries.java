// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries, written from the mod's calls.
package net.minecraftforge.registries;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    private ForgeRegistries() {}

    /**
     * Wraps a game registry so it answers only its key and the registry itself; Forge's own
     * registries also keep their entries, tags and callbacks.
     */
    private static <T> IForgeRegistry<T> of(Registry<T> r) {
        return new IForgeRegistry<>() {
            @Override public ResourceKey<? extends Registry<T>> getRegistryKey() { return r.key(); }
            @Override public Registry<T> registry() { return r; }
        };
    }

    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = of(BuiltInRegistries.SOUND_EVENT);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = of(BuiltInRegistries.f_256780_);
    public static final IForgeRegistry<Item> ITEMS = of(BuiltInRegistries.f_257033_);
    public static final IForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            of(new Registry<>(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, null));

    /** Every registry a mod can add to, in the order the loader fills them. */
    public static final List<IForgeRegistry<?>> ALL = List.of(SOUND_EVENTS, ENTITY_TYPES, ITEMS,
            of(BuiltInRegistries.CREATIVE_MODE_TAB), GLOBAL_LOOT_MODIFIER_SERIALIZERS);

    public static final class Keys {
        private Keys() {}

        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    }
}
