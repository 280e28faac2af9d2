/*
 * Registers the codec for the archaeology heart global loot modifier, so loot modifier JSON that
 * names this type is decoded into ArchaeologyHeartModifier.
 */
package dev.bratavio.registry;

import com.mojang.serialization.Codec;

import dev.bratavio.loot.ArchaeologyHeartModifier;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModLoot {
    private ModLoot() {}

    /**
     * Uses Forge's key for global loot modifier serializers, so the entries here are codecs rather
     * than modifier instances.
     */
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "bratavio");

    /**
     * Loot modifier JSON refers to this codec as "bratavio:archaeology_heart", so renaming the
     * entry breaks those files.
     */
    public static final RegistryObject<Codec<ArchaeologyHeartModifier>> ARCHAEOLOGY_HEART =
            SERIALIZERS.register("archaeology_heart", () -> ArchaeologyHeartModifier.CODEC);
}
