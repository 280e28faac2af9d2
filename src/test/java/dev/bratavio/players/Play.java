package dev.bratavio.players;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

/** What a person types to get a befriended hearthling, and to change the config between starts. */
final class Play {
    private Play() {}

    /** Spawn egg on (x, 0, z), then clay: the player (prefix "" for Dev, "@Alex " for Alex) befriends it. Returns its name. */
    static String befriend(Console c, String as, int x, int z) {
        String at = String.format(Locale.ROOT, "at (%.1f, 1.0, %.1f)", x + 0.5, z + 0.5);
        String name = c.type(as + "/give bratavio:hearthling_spawn_egg", as + "/use " + x + " 0 " + z, as + "/entities").stream()
                .filter(l -> l.startsWith("[entity] bratavio:hearthling") && l.contains(at)).findFirst().orElseThrow().split("'")[1];
        c.expect("Then I'm your friend", as + "/give minecraft:clay_ball", as + "/interact " + name);
        return name;
    }

    /** The "mode: ..." part of /bratavio memory (Dev is an operator). */
    static String mode(Console c, String name) {
        return c.type("/bratavio memory " + name).stream().filter(l -> l.contains("mode: ")).findFirst().orElseThrow()
                .replaceAll(".*mode: ", "");
    }

    /** "x y z" as /entities shows it for the named entity (in Dev's level). */
    static String pos(Console c, String name) {
        String l = c.type("/entities").stream().filter(e -> e.contains("'" + name + "' at (")).findFirst().orElseThrow();
        return l.replaceAll(".*' at \\(([-0-9.]+), ([-0-9.]+), ([-0-9.]+)\\).*", "$1 $2 $3");
    }

    static double x(Console c, String name) {
        return Double.parseDouble(pos(c, name).split(" ")[0]);
    }

    /** Edits one line of the config file written at the first start; the next start reads it. */
    static void config(Path gameDir, String from, String to) {
        Path f = gameDir.resolve("config/bratavio-common.toml");
        try {
            String text = Files.readString(f);
            assertTrue(text.contains(from), from);
            Files.writeString(f, text.replace(from, to));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static boolean printed(List<String> out, String text) {
        return out.stream().anyMatch(l -> l.contains(text));
    }
}
