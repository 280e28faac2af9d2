// Stand-in for Minecraft's net.minecraft.advancements.CriterionTrigger, written from the mod's calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.resources.ResourceLocation;

/** A kind of advancement criterion: its id names it in the JSON, and it reads the criterion's conditions. */
public interface CriterionTrigger<T extends AbstractCriterionTriggerInstance> {
    /** getId */
    ResourceLocation m_7295_();

    /** Reads a criterion's "conditions" object. */
    T createInstance(JsonObject conditions, DeserializationContext context);
}
