// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property, written from the mod's calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/** A named block-state property with a fixed list of values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() { return name; }

    /** The value written as text, if it is one of this property's values. */
    public Optional<T> getValue(String text) {
        return values.stream().filter(v -> v.toString().equals(text)).findFirst();
    }

    /** This property at a default value, for a block's state definition. */
    public Value<T> with(T value) { return new Value<>(this, value); }

    public record Value<T extends Comparable<T>>(Property<T> property, T value) {}

    @Override public String toString() { return name; }
}
