// Stand-in for Minecraft's net.minecraft.advancements.critereon.ContextAwarePredicate, written from the mod's calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

/**
 * The "player" condition of a criterion. The stand-in has no entity predicates: only the empty one (any player)
 * can be read; a criterion that asks for more fails to load.
 */
public final class ContextAwarePredicate {
    public static final ContextAwarePredicate ANY = new ContextAwarePredicate();

    private ContextAwarePredicate() {
    }

    public static ContextAwarePredicate fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()
                || (json.isJsonObject() && json.getAsJsonObject().size() == 0)
                || (json.isJsonArray() && json.getAsJsonArray().size() == 0)) {
            return ANY;
        }
        throw new JsonSyntaxException("Player conditions are not supported here: " + json);
    }
}
