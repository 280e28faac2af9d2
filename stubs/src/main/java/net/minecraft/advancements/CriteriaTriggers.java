// Stand-in for Minecraft's net.minecraft.advancements.CriteriaTriggers, written from the mod's calls.
package net.minecraft.advancements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.resources.ResourceLocation;

/** The criterion triggers by id. */
public final class CriteriaTriggers {
    private static final Map<ResourceLocation, CriterionTrigger<?>> TRIGGERS = new ConcurrentHashMap<>();

    /** "minecraft:inventory_changed", fired by the inventory on every change. */
    public static final InventoryChangeTrigger INVENTORY_CHANGED = m_10595_(new InventoryChangeTrigger());

    private CriteriaTriggers() {
    }

    /** register(trigger): returns it. Registering the same trigger again is harmless; another under its id fails. */
    public static <T extends CriterionTrigger<?>> T m_10595_(T trigger) {
        CriterionTrigger<?> old = TRIGGERS.putIfAbsent(trigger.m_7295_(), trigger);
        if (old != null && old != trigger) {
            throw new IllegalArgumentException("Duplicate criterion id " + trigger.m_7295_());
        }
        return trigger;
    }

    /** The trigger registered under this id, or null. */
    public static CriterionTrigger<?> byId(ResourceLocation id) {
        return TRIGGERS.get(id);
    }
}
