// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.joml.Quaternionf;

/** Finds each entity's renderer (made once per type from the registered provider) and knows the camera. */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final Font font;
    private double camX, camY, camZ;
    private Quaternionf cameraOrientation = new Quaternionf();
    /** the entity under the crosshair, if any: its name tag shows */
    @Nullable public Entity crosshairPickEntity;

    public EntityRenderDispatcher(Font font) {
        this.font = font;
    }

    /** Puts the camera at a point, looking along yaw/pitch in degrees. */
    public void setCamera(double x, double y, double z, float yRot, float xRot) {
        camX = x;
        camY = y;
        camZ = z;
        cameraOrientation = new Quaternionf().rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0f);
    }

    public void overrideCameraOrientation(Quaternionf q) {
        cameraOrientation = q;
    }

    public double cameraX() {
        return camX;
    }

    public double cameraY() {
        return camY;
    }

    public double cameraZ() {
        return camZ;
    }

    /** distanceToSqr: squared distance from the camera to the entity */
    public double m_114471_(Entity e) {
        double dx = e.m_20185_() - camX, dy = e.m_20186_() - camY, dz = e.m_20189_() - camZ;
        return dx * dx + dy * dy + dz * dz;
    }

    /** cameraOrientation */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    /** The renderer for the entity's type, or null when none is registered. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> rendererFor(T e) {
        EntityType<?> type = e.m_6095_();
        EntityRenderer<?> r = renderers.get(type);
        if (r == null) {
            EntityRendererProvider<?> p = EntityRenderers.provider(type);
            if (p == null) return null;
            r = p.create(new EntityRendererProvider.Context(this, itemInHandRenderer, font));
            renderers.put(type, r);
        }
        return (EntityRenderer<? super T>) r;
    }

    /** Renders the entity at (x, y, z) relative to the pose; false when it has no renderer. */
    public <T extends Entity> boolean render(T e, double x, double y, double z, float yaw, float pt,
                                             PoseStack pose, MultiBufferSource buffers, int light) {
        EntityRenderer<? super T> r = rendererFor(e);
        if (r == null) return false;
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        r.m_7392_(e, yaw, pt, pose, buffers, light);
        pose.m_85849_();
        return true;
    }
}
