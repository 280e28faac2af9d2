// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayerLocation, written from the mod's calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** Names one baked model layer: a model id and a layer name ("main"). */
public record ModelLayerLocation(ResourceLocation model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
