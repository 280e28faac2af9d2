// Stand-in for Minecraft's net.minecraft.advancements.Advancement, written from the mod's calls.
package net.minecraft.advancements;

import java.util.Map;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

/** A loaded advancement: id, optional parent, title key (or text) from "display", and its criteria by name. */
public class Advancement {
    private final ResourceLocation id;
    private final ResourceLocation parent;
    private final String title;
    private final Map<String, AbstractCriterionTriggerInstance> criteria;

    public Advancement(ResourceLocation id, ResourceLocation parent, String title,
                       Map<String, AbstractCriterionTriggerInstance> criteria) {
        this.id = id;
        this.parent = parent;
        this.title = title;
        this.criteria = Map.copyOf(criteria);
    }

    public ResourceLocation getId() {
        return id;
    }

    public ResourceLocation getParent() {
        return parent;
    }

    public Map<String, AbstractCriterionTriggerInstance> getCriteria() {
        return criteria;
    }
}
