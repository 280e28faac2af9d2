// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootDataManager, written from the mod's calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server's loot tables and Forge's global loot modifiers. A table is built the first time it is asked for
 * (then LootTableLoadEvent is posted for it); the modifiers are read on the first roll from
 * data/forge/loot_modifiers/global_loot_modifiers.json and the files it lists.
 */
public class LootDataManager {
    private static final Logger LOG = LoggerFactory.getLogger(LootDataManager.class);

    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();
    private List<IGlobalLootModifier> modifiers;

    /** The tables don't depend on the server; it is taken to match the server's start-up order. */
    public LootDataManager(MinecraftServer server) {
    }

    /** The table, or an empty one for an unknown id (no event then). */
    public LootTable getLootTable(ResourceLocation id) {
        LootTable table = tables.get(id);
        if (table == null) {
            table = builtIn(id);
            if (table == null) {
                return new LootTable();
            }
            tables.put(id, table);
            MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(id, table));
        }
        return table;
    }

    /** Rolls the table, then runs every global loot modifier over the result. */
    public List<ItemStack> roll(ResourceLocation id, ServerLevel level, RandomSource random) {
        LootContext context = new LootContext(random, level, id);
        ObjectArrayList<ItemStack> loot = getLootTable(id).getRandomItems(context);
        for (IGlobalLootModifier modifier : getModifiers()) {
            loot = modifier.apply(loot, context);
        }
        return loot;
    }

    public List<IGlobalLootModifier> getModifiers() {
        if (modifiers == null) {
            modifiers = loadModifiers();
        }
        return modifiers;
    }

    private static List<IGlobalLootModifier> loadModifiers() {
        List<IGlobalLootModifier> out = new ArrayList<>();
        Map<ResourceLocation, JsonElement> files = ResourceManager.listJson("loot_modifiers");
        JsonElement index = files.get(new ResourceLocation("forge", "global_loot_modifiers"));
        if (index == null) {
            return out;
        }
        for (JsonElement entry : GsonHelper.getAsJsonArray(index.getAsJsonObject(), "entries")) {
            ResourceLocation id = ResourceLocation.m_135820_(entry.getAsString());
            JsonElement json = id == null ? null : files.get(id);
            if (json == null || !json.isJsonObject()) {
                LOG.warn("Global loot modifier {} not found", entry);
                continue;
            }
            try {
                String type = GsonHelper.m_13906_(json.getAsJsonObject(), "type");
                ResourceLocation typeId = ResourceLocation.m_135820_(type);
                Codec<? extends IGlobalLootModifier> codec = typeId == null ? null
                        : ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(typeId);
                if (codec == null) {
                    LOG.warn("Global loot modifier {} has an unknown type {}", id, type);
                    continue;
                }
                out.add(codec.decodeJson(json));
            } catch (RuntimeException e) {
                LOG.error("Could not read global loot modifier {}: {}", id, e.getMessage());
            }
        }
        return out;
    }

    /** The vanilla tables the mod names, each with one plain pool of its own. */
    private static LootTable builtIn(ResourceLocation id) {
        List<ItemLike> items;
        int rolls;
        switch (id.toString()) {
            case "minecraft:chests/ancient_city" -> {
                items = List.of(Items.f_42406_, Items.f_42000_, Items.f_151049_);
                rolls = 3;
            }
            case "minecraft:chests/desert_pyramid" -> {
                items = List.of(Items.f_42406_, Items.f_42405_, Items.f_42460_);
                rolls = 3;
            }
            case "minecraft:archaeology/trail_ruins_rare" -> {
                items = List.of(Items.f_279584_, Items.f_279623_, Items.f_42460_);
                rolls = 1;
            }
            default -> {
                return null;
            }
        }
        LootPool.Builder pool = LootPool.m_79043_().name("main").m_165133_(ConstantValue.m_165692_(rolls));
        for (ItemLike item : items) {
            pool.m_79076_(LootItem.m_79579_(item));
        }
        LootTable table = new LootTable();
        table.addPool(pool.m_79082_());
        return table;
    }
}
