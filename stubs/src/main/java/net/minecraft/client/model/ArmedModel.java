// Stand-in for Minecraft's net.minecraft.client.model.ArmedModel, written from the mod's calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;

/** A model that can hold items: moves the pose to the given hand. */
public interface ArmedModel {
    /** translateToHand */
    void m_6002_(HumanoidArm arm, PoseStack pose);
}
