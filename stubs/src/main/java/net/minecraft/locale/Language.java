// Stand-in for Minecraft's net.minecraft.locale.Language: the English lang files found on the class path.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public final class Language {
    private static final Map<String, String> LINES = new HashMap<>();

    private Language() {}

    /** Reads assets/<namespace>/lang/en_us.json of each namespace that has one. */
    public static void load(Collection<String> namespaces) {
        for (String ns : namespaces) {
            try {
                var urls = Language.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                for (URL url : java.util.Collections.list(urls)) {
                    try (var r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(r).getAsJsonObject().entrySet()
                                .forEach(e -> LINES.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the lang file of " + ns, e);
            }
        }
    }

    public static boolean has(String key) { return LINES.containsKey(key); }

    /**
     * The English line for a key. A vanilla name with no line (item.minecraft.oak_log) reads as its
     * id in words (Oak Log); any other missing key reads as itself.
     */
    public static String getOrDefault(String key) {
        String line = LINES.get(key);
        if (line != null) return line;
        String[] parts = key.split("\\.");
        if (parts.length == 3 && parts[1].equals("minecraft")) {
            return Arrays.stream(parts[2].split("_"))
                    .map(w -> w.isEmpty() ? w : w.substring(0, 1).toUpperCase(Locale.ROOT) + w.substring(1))
                    .collect(Collectors.joining(" "));
        }
        return key;
    }
}
