// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager, written from the mod's calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The crafting recipes read from data/<ns>/recipes on the class path. */
public class RecipeManager {
    private static final Logger LOG = LoggerFactory.getLogger(RecipeManager.class);

    private final Map<ResourceLocation, Recipe> recipes = new LinkedHashMap<>();

    /** Reads every recipe; one that can't be read is logged and left out. */
    public void load() {
        recipes.clear();
        for (Map.Entry<ResourceLocation, JsonElement> file : ResourceManager.listJson("recipes").entrySet()) {
            try {
                recipes.put(file.getKey(), Recipe.fromJson(file.getKey(), file.getValue().getAsJsonObject()));
            } catch (RuntimeException e) {
                LOG.error("Parsing error loading recipe {}: {}", file.getKey(), e.getMessage());
            }
        }
        LOG.info("Loaded {} recipes", recipes.size());
    }

    /** byKey(id) */
    public Optional<Recipe> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }

}
