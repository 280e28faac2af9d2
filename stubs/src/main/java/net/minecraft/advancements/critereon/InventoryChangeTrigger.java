// Stand-in for Minecraft's net.minecraft.advancements.critereon.InventoryChangeTrigger, written from the mod's calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * "minecraft:inventory_changed". Conditions {"items":[{"items":["ns:id", ...]}, ...]}: each listed predicate needs
 * a stack in the inventory whose item is one of its ids.
 */
public class InventoryChangeTrigger extends SimpleCriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    public static final ResourceLocation ID = new ResourceLocation("minecraft", "inventory_changed");

    @Override
    public ResourceLocation m_7295_() {
        return ID;
    }

    @Override
    protected TriggerInstance m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context) {
        List<List<ResourceLocation>> items = new ArrayList<>();
        if (json.has("items")) {
            for (JsonElement predicate : GsonHelper.getAsJsonArray(json, "items")) {
                if (!predicate.isJsonObject()) {
                    throw new JsonSyntaxException("Expected an item predicate object, was " + predicate);
                }
                // Only each predicate's "items" ids are read in this stub; other keys, such as
                // "tag", "count", "nbt" or the trigger's "slots", are ignored, unlike Minecraft,
                // whose item predicates read and test them.
                JsonArray ids = GsonHelper.getAsJsonArray(predicate.getAsJsonObject(), "items");
                List<ResourceLocation> anyOf = new ArrayList<>();
                for (JsonElement id : ids) {
                    ResourceLocation rl = ResourceLocation.m_135820_(id.getAsString());
                    if (rl == null || !BuiltInRegistries.f_257033_.m_7804_(rl)) {
                        throw new JsonSyntaxException("Unknown item id '" + id.getAsString() + "'");
                    }
                    anyOf.add(rl);
                }
                items.add(anyOf);
            }
        }
        return new TriggerInstance(player, items);
    }

    /** Called by the inventory on every change. */
    public void trigger(ServerPlayer player, Inventory inventory) {
        m_66234_(player, instance -> instance.matches(inventory));
    }

    public static class TriggerInstance extends AbstractCriterionTriggerInstance {
        private final List<List<ResourceLocation>> items;

        public TriggerInstance(ContextAwarePredicate player, List<List<ResourceLocation>> items) {
            super(ID, player);
            this.items = items;
        }

        public boolean matches(Inventory inventory) {
            for (List<ResourceLocation> anyOf : items) {
                boolean found = false;
                for (int i = 0; i < inventory.m_6643_() && !found; i++) {
                    ItemStack stack = inventory.m_8020_(i);
                    found = !stack.m_41619_() && anyOf.contains(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()));
                }
                if (!found) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public JsonObject m_7683_(SerializationContext context) {
            JsonObject o = super.m_7683_(context);
            JsonArray predicates = new JsonArray();
            for (List<ResourceLocation> anyOf : items) {
                JsonArray ids = new JsonArray();
                anyOf.forEach(id -> ids.add(id.toString()));
                JsonObject predicate = new JsonObject();
                predicate.add("items", ids);
                predicates.add(predicate);
            }
            o.add("items", predicates);
            return o;
        }
    }
}
