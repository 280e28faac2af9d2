// Stand-in for Minecraft's net.minecraft.util.GsonHelper, written from the mod's calls.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.function.Predicate;

/** Typed reads of JSON object members; a missing or mistyped member throws a JsonSyntaxException naming it. */
public final class GsonHelper {
    private GsonHelper() {
    }

    /** getAsString(json, member) */
    public static String m_13906_(JsonObject json, String member) {
        // Only a JSON string passes here; Minecraft's GsonHelper accepts any primitive, so a
        // number or boolean is read as its text.
        return member(json, member, "a string", e -> e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()).getAsString();
    }

    public static JsonArray getAsJsonArray(JsonObject json, String member) {
        return member(json, member, "a JsonArray", JsonElement::isJsonArray).getAsJsonArray();
    }

    public static JsonObject getAsJsonObject(JsonObject json, String member) {
        return member(json, member, "a JsonObject", JsonElement::isJsonObject).getAsJsonObject();
    }

    private static JsonElement member(JsonObject json, String member, String expected, Predicate<JsonElement> is) {
        JsonElement e = json.get(member);
        if (e == null) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find " + expected);
        }
        if (!is.test(e)) {
            throw new JsonSyntaxException("Expected " + member + " to be " + expected + ", was " + e);
        }
        return e;
    }
}
