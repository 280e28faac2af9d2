// Stand-in for Minecraft's net.minecraft.world.phys.HitResult, written from the mod's calls.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }

    /** getType */
    public abstract Type m_6662_();

    public Vec3 getLocation() { return location; }

    public enum Type { MISS, BLOCK, ENTITY }
}
