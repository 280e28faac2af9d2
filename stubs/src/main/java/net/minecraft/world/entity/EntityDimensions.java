// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions, written from the mod's calls.
package net.minecraft.world.entity;

/** An entity's width and height. */
public final class EntityDimensions {
    public final float width;
    /** height */
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        this.width = width;
        f_20378_ = height;
    }
}
