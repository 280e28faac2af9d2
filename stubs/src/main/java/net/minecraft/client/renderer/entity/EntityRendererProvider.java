// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

/** Makes the renderer of an entity type (usually a renderer's constructor). */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context ctx);

    /** What a renderer is built with. */
    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final ItemInHandRenderer itemInHandRenderer;
        private final Font font;

        public Context(EntityRenderDispatcher dispatcher, ItemInHandRenderer itemInHandRenderer, Font font) {
            this.dispatcher = dispatcher;
            this.itemInHandRenderer = itemInHandRenderer;
            this.font = font;
        }

        /** bakeLayer: a fresh part tree from the registered layer definition */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            return EntityRenderers.bakeLayer(layer);
        }

        /** getItemInHandRenderer */
        public ItemInHandRenderer m_234598_() {
            return itemInHandRenderer;
        }

        public EntityRenderDispatcher dispatcher() {
            return dispatcher;
        }

        public Font font() {
            return font;
        }
    }
}
