// Stand-in for Minecraft's net.minecraft.util.GsonHelper, written from the mod's calls.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/** Typed reads of JSON object members; a missing or mistyped member throws a JsonSyntaxException naming it. */
public final class GsonHelper {
    private GsonHelper() {
    }

    /** getAsString(json, member) */
    public static String m_13906_(JsonObject json, String member) {
        JsonElement e = json.get(member);
        if (e == null) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find a string");
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) {
            throw new JsonSyntaxException("Expected " + member + " to be a string, was " + e);
        }
        return e.getAsString();
    }

    public static JsonArray getAsJsonArray(JsonObject json, String member) {
        JsonElement e = json.get(member);
        if (e == null) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find a JsonArray");
        }
        if (!e.isJsonArray()) {
            throw new JsonSyntaxException("Expected " + member + " to be a JsonArray, was " + e);
        }
        return e.getAsJsonArray();
    }

    public static JsonObject getAsJsonObject(JsonObject json, String member) {
        JsonElement e = json.get(member);
        if (e == null) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find a JsonObject");
        }
        if (!e.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + member + " to be a JsonObject, was " + e);
        }
        return e.getAsJsonObject();
    }
}
