// Stand-in for DataFixerUpper's com.mojang.serialization.Codec, written from the mod's calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Turns JSON into an object (decoding only: nothing here writes objects back). */
@FunctionalInterface
public interface Codec<A> {
    /** Decodes; malformed input throws com.google.gson.JsonSyntaxException (or another JsonParseException). */
    A decodeJson(JsonElement json);
}
