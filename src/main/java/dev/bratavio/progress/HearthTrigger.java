/*
 * Defines one advancement criterion trigger that all of the mod's advancements share, told apart
 * by a string event id instead of by separate trigger types. Advancement JSON is read into an
 * Instance that holds its "event" value. Game code calls fire with an event name, and the trigger
 * tests each listening instance by comparing that name with the stored value.
 */
package dev.bratavio.progress;

import com.google.gson.JsonObject;

import dev.bratavio.Bratavio;

import javax.annotation.Nullable;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SerializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.FakePlayer;

/**
 * A single criterion trigger used for the mod's own advancements.
 * Each event fires with a string id; the advancement JSON filters on it
 * via the "event" field.
 */
public final class HearthTrigger extends SimpleCriterionTrigger<HearthTrigger.Instance> {
    public static final ResourceLocation ID = Bratavio.id("event");
    /**
     * fire always dispatches through this one object, so its listeners are the only ones checked.
     */
    public static final HearthTrigger INSTANCE = new HearthTrigger();

    @Override
    public ResourceLocation m_7295_() {
        return ID;
    }

    @Override
    protected Instance m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext ctx) {
        // The "event" string is read from the criterion JSON and kept on the instance for the
        // comparison in fire.
        return new Instance(player, GsonHelper.m_13906_(json, "event"));
    }

    /** Fire a named event for a server player; no-op for fake players. */
    public static void fire(@Nullable Player player, String event) {
        // A null player, a non-server player and any FakePlayer fail this test, so those calls do
        // nothing.
        if (player instanceof ServerPlayer sp && !(sp instanceof FakePlayer)) {
            // Matching is exact and case-sensitive: an instance with event "awaken" responds to
            // fire(p, "awaken") but not to fire(p, "Awaken").
            INSTANCE.m_66234_(sp, i -> i.event.equals(event));
        }
    }

    public static final class Instance extends AbstractCriterionTriggerInstance {
        final String event;

        Instance(ContextAwarePredicate player, String event) {
            super(ID, player);
            this.event = event;
        }

        @Override
        public JsonObject m_7683_(SerializationContext ctx) {
            JsonObject o = super.m_7683_(ctx);
            // Writing event next to the base fields mirrors m_7214_, which reads the same key
            // back.
            o.addProperty("event", this.event);
            return o;
        }
    }
}
