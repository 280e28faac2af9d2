// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute, written from the mod's calls.
package net.minecraft.world.entity.ai.attributes;

/** A number an entity has, with its default and range. */
public class Attribute {
    private final String id;
    private final double defaultValue, min, max;

    public Attribute(String id, double defaultValue, double min, double max) {
        this.id = id;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double getDefaultValue() { return defaultValue; }

    public double sanitize(double v) { return Math.max(min, Math.min(max, v)); }

    @Override public String toString() { return id; }
}
