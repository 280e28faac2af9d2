// Stand-in for Minecraft's net.minecraft.network.chat.Component, written from the mod's calls.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/** A piece of text: literal or translated, with a style and appended siblings. */
public interface Component extends FormattedText {

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    /** empty */
    static MutableComponent m_237119_() { return m_237113_(""); }

    Style getStyle();

    List<Component> getSiblings();

    /** copy */
    MutableComponent m_6881_();

    final class Serializer {
        private Serializer() {}

        /** toJson */
        public static String m_130703_(Component c) { return json(c).toString(); }

        /** The component a toJson string describes. */
        public static MutableComponent fromJson(String json) { return parse(JsonParser.parseString(json).getAsJsonObject()); }

        /**
         * Takes only a JSON object and reads only text, translate, with, color, bold, italic and
         * extra; the game's serializer also takes a bare string or an array and reads more style
         * fields such as underlined and clickEvent.
         */
        private static MutableComponent parse(JsonObject o) {
            MutableComponent c;
            if (o.has("translate")) {
                List<Object> args = new java.util.ArrayList<>();
                if (o.has("with")) for (JsonElement a : o.getAsJsonArray("with")) args.add(a.isJsonObject() ? parse(a.getAsJsonObject()) : a.getAsString());
                c = Component.m_237110_(o.get("translate").getAsString(), args.toArray());
            } else {
                c = Component.m_237113_(o.has("text") ? o.get("text").getAsString() : "");
            }
            // Only a '#' hex colour parses; a named colour such as red throws here, where the game
            // accepts it.
            if (o.has("color")) c.m_130938_(s -> s.m_178520_(Integer.parseInt(o.get("color").getAsString().substring(1), 16)));
            if (o.has("bold")) c.m_130938_(s -> s.m_131136_(o.get("bold").getAsBoolean()));
            if (o.has("italic")) c.m_130938_(s -> s.m_131155_(o.get("italic").getAsBoolean()));
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) c.m_7220_(parse(x.getAsJsonObject()));
            return c;
        }

        private static JsonObject json(Component c) {
            MutableComponent m = (MutableComponent) c;
            JsonObject o = new JsonObject();
            if (m.key() == null) o.addProperty("text", m.text());
            else {
                o.addProperty("translate", m.key());
                if (m.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : m.args()) {
                        if (a instanceof Component ac) with.add(json(ac));
                        else with.add(String.valueOf(a));
                    }
                    o.add("with", with);
                }
            }
            Style s = c.getStyle();
            if (s.color() != null) o.addProperty("color", String.format("#%06X", s.color()));
            if (s.bold()) o.addProperty("bold", true);
            if (s.italic()) o.addProperty("italic", true);
            if (!c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                c.getSiblings().forEach(x -> extra.add(json(x)));
                o.add("extra", extra);
            }
            return o;
        }
    }
}
