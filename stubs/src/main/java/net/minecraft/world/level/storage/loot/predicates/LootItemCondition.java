// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.predicates.LootItemCondition, written from the mod's calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.LootTableIdCondition;

/** A test on a loot roll. */
public interface LootItemCondition extends Predicate<LootContext> {

    /**
     * Reads {"condition": id, ...}: "minecraft:random_chance" {"chance": f} or "forge:loot_table_id"
     * {"loot_table_id": id}.
     */
    static LootItemCondition fromJson(JsonObject json) {
        String condition = GsonHelper.m_13906_(json, "condition");
        ResourceLocation id = ResourceLocation.m_135820_(condition);
        String type = id == null ? condition : id.toString();
        // Only these two types are read, and any other id throws; Minecraft's loot condition
        // parser accepts every registered type, such as minecraft:inverted.
        switch (type) {
            case "minecraft:random_chance":
                if (!json.has("chance") || !json.get("chance").isJsonPrimitive()) {
                    throw new JsonSyntaxException("Missing chance, expected to find a float");
                }
                return LootItemRandomChanceCondition.m_81927_(json.get("chance").getAsFloat());
            case "forge:loot_table_id":
                ResourceLocation table = ResourceLocation.m_135820_(GsonHelper.m_13906_(json, "loot_table_id"));
                if (table == null) {
                    throw new JsonSyntaxException("Invalid loot_table_id " + json.get("loot_table_id"));
                }
                return new LootTableIdCondition(table);
            default:
                throw new JsonSyntaxException("Unknown loot condition type '" + condition + "'");
        }
    }
}
