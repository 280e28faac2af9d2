// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier, written from the mod's calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes an entity type has, with their base values. */
public final class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) { this.values = Map.copyOf(values); }

    /** A fresh instance of every attribute, for one entity. */
    public Map<Attribute, AttributeInstance> createInstances() {
        Map<Attribute, AttributeInstance> out = new LinkedHashMap<>();
        values.forEach((a, v) -> out.put(a, new AttributeInstance(a, v)));
        return out;
    }

    public static final class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        /** add(attribute, base) */
        public Builder m_22268_(Attribute a, double base) {
            values.put(a, base);
            return this;
        }

        public Builder add(Attribute a) { return m_22268_(a, a.getDefaultValue()); }

        /** build */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); }
    }
}
