package dev.bratavio.players;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** What a person types to get a befriended hearthling, and to change the config between starts. */
final class Play {
    private Play() {}

    /** Spawn egg on (x, 0, z), then clay: the player (prefix "" for Dev, "@Alex " for Alex) befriends it. Returns its name. */
    static String befriend(Console c, String as, int x, int z) { return c.befriend(as, x, z); }

    /** The "mode: ..." part of /bratavio memory (Dev is an operator). */
    static String mode(Console c, String name) {
        return c.type("/bratavio memory " + name).stream().filter(l -> l.contains("mode: ")).findFirst().orElseThrow()
                .replaceAll(".*mode: ", "");
    }

    /** "x y z" as /entities shows it for the named entity (in Dev's level). */
    static String pos(Console c, String name) {
        double[] p = c.pos(name);
        return p[0] + " " + p[1] + " " + p[2];
    }

    static double x(Console c, String name) { return c.pos(name)[0]; }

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

    static boolean printed(List<String> out, String text) { return Console.printed(out, text); }
}
