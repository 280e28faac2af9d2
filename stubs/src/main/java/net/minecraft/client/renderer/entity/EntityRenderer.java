// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;

/** Draws one type of entity. The base draws the name tag when one should show. */
public abstract class EntityRenderer<T extends Entity> {
    /** the dispatcher: camera distance and orientation */
    protected final EntityRenderDispatcher f_114476_;
    /** shadow radius, in blocks */
    protected float shadowRadius;
    private final Font font;

    protected EntityRenderer(EntityRendererProvider.Context ctx) {
        this.f_114476_ = ctx.dispatcher();
        this.font = ctx.font();
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** render(entity, yaw, partialTick, pose, buffers, packedLight) */
    public void m_7392_(T entity, float yaw, float pt, PoseStack pose, MultiBufferSource buffers, int light) {
        if (m_6512_(entity)) renderNameTag(entity, entity.m_5446_(), pose, buffers, light);
    }

    /** shouldShowName: a custom name shows while the entity is under the crosshair */
    protected boolean m_6512_(T entity) {
        return entity.m_8077_() && entity == f_114476_.crosshairPickEntity;
    }

    /** getFont */
    public Font m_114481_() {
        return font;
    }

    /** The name, half a block over the box, facing the camera, within 64 blocks. */
    protected void renderNameTag(T entity, Component name, PoseStack pose, MultiBufferSource buffers, int light) {
        if (f_114476_.m_114471_(entity) > 64 * 64) return;
        pose.m_85836_();
        pose.m_85837_(0, entity.m_20206_() + 0.5, 0);
        pose.m_252781_(f_114476_.m_253208_());
        pose.m_85841_(-0.025f, -0.025f, 0.025f);
        FormattedCharSequence line = new FormattedCharSequence(name.getString(), name.getStyle());
        font.m_272191_(line, -font.m_92724_(line) / 2f, 0, 0xFFFFFFFF, false, pose.m_85850_().m_252922_(),
            buffers, Font.DisplayMode.NORMAL, 0x40000000, light);
        pose.m_85849_();
    }
}
