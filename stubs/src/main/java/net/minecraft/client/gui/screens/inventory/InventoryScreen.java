// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.InventoryScreen, written from the mod's calls.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

/** Only the entity preview of the inventory screen. */
public class InventoryScreen {
    private static final int FULL_BRIGHT = 15728880;

    /**
     * renderEntityInInventoryFollowsMouse: draws the entity standing at (x, y), scale px per
     * block, turned toward the pointer offset (mouseX, mouseY). With a registered renderer its
     * quads are painted; without one, a plain box of its size.
     */
    public static void m_274545_(GuiGraphics g, int x, int y, int scale, float mouseX, float mouseY, LivingEntity e) {
        EntityRenderDispatcher d = Minecraft.m_91087_().entityRenderDispatcher();
        if (d.rendererFor(e) == null) {
            int w = Math.round(e.getBbWidth() * scale / 2f), h = Math.round(e.m_20206_() * scale);
            g.m_280509_(x - w, y - h, x + w, y, 0xFF8A8A8A);
            return;
        }
        float turn = (float) Math.atan(mouseX / 40f);
        float tilt = (float) Math.atan(mouseY / 40f);
        float body = e.f_20883_, head = e.f_20885_;
        e.f_20883_ = 180f + turn * 20f;
        e.f_20885_ = 180f + turn * 40f;
        PoseStack pose = g.m_280168_();
        pose.m_85836_();
        pose.m_252880_(x, y, 50f);
        pose.m_85841_(scale, scale, -scale);
        pose.m_252781_(new Quaternionf().rotationZ((float) Math.PI).rotateX((float) Math.toRadians(tilt * 20f)));
        Quaternionf camera = d.m_253208_();
        d.overrideCameraOrientation(new Quaternionf());
        MultiBufferSource.Recording rec = new MultiBufferSource.Recording();
        try {
            d.render(e, 0, 0, 0, 0f, 1f, pose, rec, FULL_BRIGHT);
        } finally {
            d.overrideCameraOrientation(camera);
            pose.m_85849_();
            e.f_20883_ = body;
            e.f_20885_ = head;
        }
        g.paintQuads(rec);
    }
}
