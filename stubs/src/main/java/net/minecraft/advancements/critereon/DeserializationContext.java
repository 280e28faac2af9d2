// Stand-in for Minecraft's net.minecraft.advancements.critereon.DeserializationContext, written from the mod's calls.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

/** What a criterion is being read for: the advancement's id. */
public class DeserializationContext {
    private final ResourceLocation id;

    public DeserializationContext(ResourceLocation id) {
        this.id = id;
    }

}
