/*
 * Registers, only on the client and on the mod event bus, the two things a hearthling needs to be
 * drawn: its model layer definition under the renderer's layer key, and its renderer for the
 * hearthling entity type.
 */
package dev.bratavio.client;

import dev.bratavio.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client setup on the mod bus: the hearthling's model layer and its renderer. */
@Mod.EventBusSubscriber(modid = "bratavio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {
    }

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        e.registerLayerDefinition(HearthlingRenderer.LAYER, HearthlingModelLayer::create);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        // The entity type is read from its registry object only when this event fires, after
        // registration has filled it.
        e.registerEntityRenderer(ModEntities.HEARTHLING.get(), HearthlingRenderer::new);
    }
}
