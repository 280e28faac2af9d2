/*
 * Entry point Forge constructs for the bratavio mod. The constructor attaches each deferred
 * registry to the mod event bus and registers HearthConfig.SPEC as the COMMON config. It also
 * queues the advancement trigger's registration into common setup, and id builds resource
 * locations under MODID.
 */
package dev.bratavio;

import com.mojang.logging.LogUtils;

import dev.bratavio.progress.HearthTrigger;
import dev.bratavio.registry.ModCreativeTab;
import dev.bratavio.registry.ModEntities;
import dev.bratavio.registry.ModItems;
import dev.bratavio.registry.ModLoot;
import dev.bratavio.registry.ModSounds;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Bratavio.MODID)
public final class Bratavio {

    public static final String MODID = "bratavio";
    public static final Logger LOG = LogUtils.getLogger();

    public Bratavio() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // Deferred registries have to be attached to the mod bus here in the constructor, before
        // Forge fires its registry events; if one is missing, its entries are never created.
        ModEntities.ENTITIES.register(bus);
        ModItems.ITEMS.register(bus);
        ModSounds.SOUNDS.register(bus);
        ModCreativeTab.TABS.register(bus);
        ModLoot.SERIALIZERS.register(bus);
        // COMMON type means one config file shared by both sides.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HearthConfig.SPEC);

        // Register the advancement trigger during common setup.
        bus.addListener((FMLCommonSetupEvent event) ->
                event.enqueueWork(() -> CriteriaTriggers.m_10595_(HearthTrigger.INSTANCE)));
    }

    /**
     * For example, id("ember_heart") gives bratavio:ember_heart.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }
}
