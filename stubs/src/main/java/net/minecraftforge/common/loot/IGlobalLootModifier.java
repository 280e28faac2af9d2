// Stand-in for Forge's net.minecraftforge.common.loot.IGlobalLootModifier, written from the mod's calls.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Changes the loot of every table rolled after the table itself. */
public interface IGlobalLootModifier {
    /** A JSON array of loot conditions. */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = json -> {
        if (!json.isJsonArray()) {
            throw new JsonSyntaxException("Expected conditions to be an array, was " + json);
        }
        LootItemCondition[] out = new LootItemCondition[json.getAsJsonArray().size()];
        int i = 0;
        for (JsonElement e : json.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                throw new JsonSyntaxException("Expected a loot condition object, was " + e);
            }
            out[i++] = LootItemCondition.fromJson(e.getAsJsonObject());
        }
        return out;
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    /** The codec this modifier is read with (registered under its "type"). */
    Codec<? extends IGlobalLootModifier> codec();
}
