// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier, written from the mod's calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/** A change to an attribute, removable by its id. */
public record AttributeModifier(UUID id, String name, double amount, Operation operation) {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}
