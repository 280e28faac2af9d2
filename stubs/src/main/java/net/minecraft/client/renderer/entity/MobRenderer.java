// Stand-in for Minecraft's net.minecraft.client.renderer.entity.MobRenderer, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.world.entity.Mob;

/** The renderer of a mob: a living-entity renderer. */
public abstract class MobRenderer<T extends Mob, M extends HierarchicalModel<T>> extends LivingEntityRenderer<T, M> {
    public MobRenderer(EntityRendererProvider.Context ctx, M model, float shadowRadius) {
        super(ctx, model, shadowRadius);
    }
}
