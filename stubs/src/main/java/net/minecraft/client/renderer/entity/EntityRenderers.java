// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderers, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Keeps the registered renderer providers (by entity type) and model layer definitions. */
public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new LinkedHashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type,
                                                   EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static void registerLayer(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        LAYERS.put(layer, definition);
    }

    @Nullable
    public static EntityRendererProvider<?> provider(EntityType<?> type) {
        return PROVIDERS.get(type);
    }

    /** Bakes the layer's definition; an unregistered layer is an error, as in the game. */
    public static ModelPart bakeLayer(ModelLayerLocation layer) {
        Supplier<LayerDefinition> def = LAYERS.get(layer);
        if (def == null) throw new IllegalArgumentException("No model for layer " + layer);
        return def.get().bakeRoot();
    }
}
