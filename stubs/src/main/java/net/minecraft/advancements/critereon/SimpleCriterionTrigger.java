// Stand-in for Minecraft's net.minecraft.advancements.critereon.SimpleCriterionTrigger, written from the mod's calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;

/** A trigger whose criteria pass when the fired predicate accepts their instance. */
public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> implements CriterionTrigger<T> {

    /** createInstance(conditions, player predicate, context) */
    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    @Override
    public final T createInstance(JsonObject conditions, DeserializationContext context) {
        return m_7214_(conditions, ContextAwarePredicate.fromJson(conditions.get("player")), context);
    }

    /** trigger(player, test): progresses the player's unfinished criteria of this trigger that pass the test. */
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        ServerAdvancementManager advancements = player.f_8924_.advancements;
        if (advancements != null) {
            advancements.progress(player, this, test);
        }
    }
}
