// Stand-in for Minecraft's net.minecraft.client.renderer.entity.RenderLayerParent, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** What a render layer draws on: a renderer with its model. */
public interface RenderLayerParent<T extends Entity, M extends HierarchicalModel<T>> {
    M getModel();

    /** getTextureLocation */
    ResourceLocation m_5478_(T entity);
}
