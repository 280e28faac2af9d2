// Stand-in for Minecraft's net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance, written from the mod's calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** One criterion's conditions, read by its trigger. */
public abstract class AbstractCriterionTriggerInstance {
    private final ResourceLocation criterion;
    private final ContextAwarePredicate player;

    public AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) {
        this.criterion = criterion;
        this.player = player;
    }

    /** The id of the trigger this criterion belongs to. */
    public ResourceLocation getCriterion() {
        return criterion;
    }

    /** serializeToJson: the conditions object; the base writes nothing for the any-player predicate. */
    public JsonObject m_7683_(SerializationContext context) {
        return new JsonObject();
    }
}
