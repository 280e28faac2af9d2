// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder, written from the mod's calls.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;

import java.util.function.Function;

/**
 * Reads a value of type F out of a JSON object that describes an O: made from a field by
 * {@link Instance#field}, turned into the record by {@link #apply}, and into a codec by {@link #create}.
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> decoder;

    private RecordCodecBuilder(Function<JsonObject, F> decoder) {
        this.decoder = decoder;
    }

    /** A codec for O: the JSON must be an object, read by the builder the function returns. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return json -> {
            if (json == null || !json.isJsonObject()) {
                throw new JsonSyntaxException("Expected a JSON object, was " + json);
            }
            return record.decoder.apply(json.getAsJsonObject());
        };
    }

    /** Builds the record from the field's value (the instance ties the builder to the record type O). */
    public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function<? super F, ? extends R> constructor) {
        return new RecordCodecBuilder<>(json -> constructor.apply(decoder.apply(json)));
    }

    /** The fields of a record of type O are declared through this. */
    public static final class Instance<O> {
        private Instance() {
        }

        /** A required member of the object, decoded with the codec. */
        public <F> RecordCodecBuilder<O, F> field(String name, Codec<F> codec) {
            return new RecordCodecBuilder<>(json -> {
                JsonElement value = json.get(name);
                if (value == null) {
                    throw new JsonSyntaxException("Missing " + name);
                }
                return codec.decodeJson(value);
            });
        }
    }
}
