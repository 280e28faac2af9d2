// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer, written from the mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector4f;

/** Draws a held item: a plain 4-pixel box wearing the item's texture, at the current pose. */
public class ItemInHandRenderer {
    private static final ModelPart BOX = new ModelPart(
        List.of(new ModelPart.Cube(0, 0, -2f, -2f, -2f, 4f, 4f, 4f, false, 16f, 16f)), Map.of());
    private static final int NO_OVERLAY = 10 << 16;

    /**
     * Unlike the game's renderer, this takes no display context and does not skip an empty stack,
     * which still gets a box and an item entry.
     */
    public void renderItem(LivingEntity e, ItemStack stack, HumanoidArm arm, PoseStack pose,
                           MultiBufferSource buffers, int light) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (buffers instanceof MultiBufferSource.Recording r) {
            Vector4f at = pose.m_85850_().m_252922_().transform(new Vector4f(0f, 0f, 0f, 1f));
            r.items.add(new MultiBufferSource.Recording.Item(String.valueOf(id), arm.name().toLowerCase(), at.x, at.y, at.z));
        }
        ResourceLocation texture = new ResourceLocation(id.getNamespace(), "textures/item/" + id.m_135815_() + ".png");
        BOX.render(pose, buffers.m_6299_(RenderType.m_110452_(texture)), light, NO_OVERLAY, 1f, 1f, 1f, 1f);
    }
}
