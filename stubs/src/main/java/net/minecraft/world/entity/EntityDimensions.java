// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions, written from the mod's calls.
package net.minecraft.world.entity;

/** An entity's width and height. */
public final class EntityDimensions {
    /** width */
    public final float f_20377_;
    /** height */
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        f_20377_ = width;
        f_20378_ = height;
    }
}
