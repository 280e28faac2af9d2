// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe, written from the mod's calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A crafting recipe read from JSON: "minecraft:crafting_shaped" (pattern + key; ingredients row by row, an empty
 * ingredient for a space) or "minecraft:crafting_shapeless" (ingredients), and the result.
 */
public class Recipe {
    public static final ResourceLocation SHAPED = new ResourceLocation("minecraft", "crafting_shaped");
    public static final ResourceLocation SHAPELESS = new ResourceLocation("minecraft", "crafting_shapeless");

    /** One slot: any of these items, or any item of this tag (tag ids are kept, not resolved). */
    public record Ingredient(List<Item> items, List<ResourceLocation> tags) {
        public static final Ingredient EMPTY = new Ingredient(List.of(), List.of());

        public boolean isEmpty() {
            return items.isEmpty() && tags.isEmpty();
        }
    }

    private final ResourceLocation id;
    private final ResourceLocation type;
    private final int width;
    private final int height;
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    public Recipe(ResourceLocation id, ResourceLocation type, int width, int height, List<Ingredient> ingredients,
                  ItemStack result) {
        this.id = id;
        this.type = type;
        this.width = width;
        this.height = height;
        this.ingredients = List.copyOf(ingredients);
        this.result = result;
    }

    public ResourceLocation getId() {
        return id;
    }

    public ResourceLocation getType() {
        return type;
    }

    /** Grid width and height of a shaped recipe; 0 for a shapeless one. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Reads a shaped or shapeless recipe; another type, an unknown item or a malformed file throws. */
    public static Recipe fromJson(ResourceLocation id, JsonObject json) {
        ResourceLocation type = ResourceLocation.m_135820_(GsonHelper.m_13906_(json, "type"));
        List<Ingredient> ingredients = new ArrayList<>();
        int width = 0;
        int height = 0;
        if (SHAPED.equals(type)) {
            Map<Character, Ingredient> key = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : GsonHelper.getAsJsonObject(json, "key").entrySet()) {
                if (e.getKey().length() != 1 || e.getKey().equals(" ")) {
                    throw new JsonSyntaxException("Invalid key entry: '" + e.getKey() + "'");
                }
                key.put(e.getKey().charAt(0), ingredient(e.getValue()));
            }
            List<String> pattern = new ArrayList<>();
            GsonHelper.getAsJsonArray(json, "pattern").forEach(row -> pattern.add(row.getAsString()));
            height = pattern.size();
            // Rows are kept as written, blank edge rows and columns included, so a padded pattern
            // gets a larger width and height here. Minecraft trims those blanks before it sizes
            // the grid.
            width = pattern.isEmpty() ? 0 : pattern.get(0).length();
            if (height == 0 || height > 3 || width == 0 || width > 3) {
                throw new JsonSyntaxException("Invalid pattern size " + width + "x" + height);
            }
            // Key symbols that the pattern never uses are accepted here. Minecraft rejects a key
            // that defines unused symbols.
            for (String row : pattern) {
                if (row.length() != width) {
                    throw new JsonSyntaxException("Pattern rows must have the same width");
                }
                for (char c : row.toCharArray()) {
                    Ingredient ing = c == ' ' ? Ingredient.EMPTY : key.get(c);
                    if (ing == null) {
                        throw new JsonSyntaxException("Pattern references symbol '" + c + "' but it's not defined in the key");
                    }
                    ingredients.add(ing);
                }
            }
        } else if (SHAPELESS.equals(type)) {
            for (JsonElement e : GsonHelper.getAsJsonArray(json, "ingredients")) {
                ingredients.add(ingredient(e));
            }
            if (ingredients.isEmpty() || ingredients.size() > 9) {
                throw new JsonSyntaxException("A shapeless recipe needs 1 to 9 ingredients");
            }
        } else {
            throw new JsonSyntaxException("Unsupported recipe type " + json.get("type"));
        }
        JsonObject r = GsonHelper.getAsJsonObject(json, "result");
        int count = r.has("count") ? r.get("count").getAsInt() : 1;
        // A result of air passes here, because air is registered, while Minecraft rejects an empty
        // result.
        return new Recipe(id, type, width, height, ingredients, new ItemStack(item(GsonHelper.m_13906_(r, "item")), count));
    }

    /** {"item": id}, {"tag": id}, or an array of those. */
    private static Ingredient ingredient(JsonElement json) {
        List<Item> items = new ArrayList<>();
        List<ResourceLocation> tags = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("item")) {
                items.add(item(GsonHelper.m_13906_(o, "item")));
            } else if (o.has("tag")) {
                ResourceLocation tag = ResourceLocation.m_135820_(GsonHelper.m_13906_(o, "tag"));
                if (tag == null) {
                    throw new JsonSyntaxException("Invalid tag " + o.get("tag"));
                }
                tags.add(tag);
            } else {
                throw new JsonSyntaxException("An ingredient entry needs either a tag or an item");
            }
        }
        if (items.isEmpty() && tags.isEmpty()) {
            throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
        }
        return new Ingredient(items, tags);
    }

    private static Item item(String id) {
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (rl == null || !BuiltInRegistries.f_257033_.m_7804_(rl)) {
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        }
        return BuiltInRegistries.f_257033_.m_7745_(rl);
    }
}
