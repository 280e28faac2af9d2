// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.ItemInHandLayer, written from the mod's calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Draws the held items at the model's hands. The main hand is the right arm. */
public class ItemInHandLayer<T extends LivingEntity, M extends HierarchicalModel<T> & ArmedModel> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T e, float limbSwing,
                        float limbSwingAmount, float pt, float ageInTicks, float netHeadYaw, float headPitch) {
        renderArm(e, e.m_21205_(), HumanoidArm.RIGHT, pose, buffers, light);
        renderArm(e, e.m_21206_(), HumanoidArm.LEFT, pose, buffers, light);
    }

    private void renderArm(T e, ItemStack stack, HumanoidArm arm, PoseStack pose, MultiBufferSource buffers, int light) {
        if (stack.m_41619_()) return;
        pose.m_85836_();
        // The game also turns and shifts the pose after translateToHand and before drawing; here
        // the item sits unrotated at the point the model's hand transform leaves.
        m_117386_().m_6002_(arm, pose);
        itemInHandRenderer.renderItem(e, stack, arm, pose, buffers, light);
        pose.m_85849_();
    }
}
