// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance, written from the mod's calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** One entity's value of an attribute: a base and its modifiers. */
public class AttributeInstance {
    private final Attribute attribute;
    private double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public Attribute getAttribute() { return attribute; }

    /** getBaseValue */
    public double m_22115_() { return base; }

    /** setBaseValue */
    public void m_22100_(double v) { base = v; }

    /** addTransientModifier */
    public void m_22118_(AttributeModifier m) {
        if (modifiers.containsKey(m.id())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(m.id(), m);
    }

    /** removeModifier(id): an absent id is ignored */
    public void m_22120_(UUID id) { modifiers.remove(id); }

    /** getValue: base plus additions, scaled by the base multipliers, then by each total multiplier */
    public double getValue() {
        double add = base;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADDITION) add += m.amount();
        double v = add;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) v += add * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) v *= 1 + m.amount();
        return attribute.sanitize(v);
    }
}
