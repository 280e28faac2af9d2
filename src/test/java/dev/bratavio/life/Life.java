package dev.bratavio.life;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Console moves shared by the hearthling-life tests: getting a hearthling, waiting for what it says. */
final class Life {
    private Life() {}

    /** A spawn-egg hearthling at (x, 1, z), befriended with one clay ball; Dev's hand is left empty. */
    static String hatch(Console c, int x, int z) {
        String h = c.befriend("", x, z);
        c.type("/tick 60");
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

    static boolean printed(List<String> out, String text) { return Console.printed(out, text); }

    static long count(List<String> out, String text) {
        return out.stream().filter(l -> l.contains(text)).count();
    }

    /** Where the named entity stands: x, y, z. */
    static double[] at(Console c, String name) { return c.pos(name); }

    /** A fresh game folder whose config file holds the given TOML text. */
    static Path configured(String toml) { return Console.configured(toml); }
}
