package dev.bratavio.life;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Console moves shared by the hearthling-life tests: getting a hearthling, waiting for what it says. */
final class Life {
    private Life() {}

    /** A spawn-egg hearthling at (x, 1, z), befriended with one clay ball; Dev's hand is left empty. */
    static String hatch(Console c, int x, int z) {
        c.type("/give bratavio:hearthling_spawn_egg", "/use " + x + " 0 " + z);
        String h = newest(c);
        assertTrue(printed(c.type("/give minecraft:clay_ball", "/interact " + h, "/tick 60"), "Then I'm your friend, Dev!"));
        return h;
    }

    /** A hearthling awakened from a plain pot on a lit campfire at (x, 0, z): it stands on the fire. */
    static String awaken(Console c, int x, int z) {
        c.expect("[advancement Dev] bratavio:awaken", "/setblock " + x + " 0 " + z + " minecraft:campfire",
                "/setblock " + x + " 1 " + z + " minecraft:decorated_pot", "/give bratavio:ember_heart", "/use " + x + " 1 " + z);
        return newest(c);
    }

    /** The name of the hearthling that came last. */
    static String newest(Console c) {
        List<String> hs = c.type("/entities").stream().filter(l -> l.contains("bratavio:hearthling")).toList();
        String l = hs.get(hs.size() - 1);
        return l.substring(l.indexOf('\'') + 1, l.lastIndexOf('\''));
    }

    /** Types the lines, then lets 100 ticks pass so queued speech comes out; returns all that printed. */
    static List<String> say(Console c, String... lines) {
        List<String> out = new ArrayList<>(c.type(lines));
        out.addAll(c.type("/tick 100"));
        return out;
    }

    /** Types the lines again and again (at most `rounds` times) until the text is printed. */
    static List<String> until(Console c, String text, int rounds, String... lines) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < rounds && !printed(all, text); i++) all.addAll(c.type(lines));
        assertTrue(printed(all, text), "never printed '" + text + "' in " + all);
        return all;
    }

    static boolean printed(List<String> out, String text) {
        return out.stream().anyMatch(l -> l.contains(text));
    }

    static long count(List<String> out, String text) {
        return out.stream().filter(l -> l.contains(text)).count();
    }

    /** Where the named entity stands: x, y, z. */
    static double[] at(Console c, String name) {
        String l = c.type("/entities").stream().filter(s -> s.contains("'" + name + "'")).findFirst().orElseThrow();
        String[] p = l.substring(l.indexOf("at (") + 4, l.indexOf(')')).split(", ");
        return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2])};
    }

    /** A fresh game folder whose config file holds the given TOML text. */
    static Path configured(String toml) {
        Path dir = Console.newGameDir();
        try {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/bratavio-common.toml"), toml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
