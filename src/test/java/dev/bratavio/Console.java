package dev.bratavio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostConsole;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The host console on a fresh game folder, driven line by line as a person would; it keeps what it printed. */
public final class Console {
    public final Path gameDir;
    public final List<String> printed = new ArrayList<>();
    public final HostConsole host;

    public Console() { this(newGameDir()); }

    /** Starts (again) on the given game folder. */
    public Console(Path gameDir) {
        this.gameDir = gameDir;
        System.setProperty("bratavio.gameDir", gameDir.toString());
        try {
            host = new HostConsole(printed::add);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A fresh game folder whose config file holds these TOML lines (the rest keep their defaults). */
    public static Path configured(String toml) {
        Path dir = newGameDir();
        try {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/bratavio-common.toml"), toml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    public static Path newGameDir() {
        try {
            return Files.createTempDirectory("bratavio-run");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Types the lines; returns what they printed. */
    public List<String> type(String... lines) {
        int from = printed.size();
        try {
            for (String l : lines) host.handle(l);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new ArrayList<>(printed.subList(from, printed.size()));
    }

    /** A spawn egg used on (x, 0, z) by the player (prefix "" for Dev, "@Alex " for Alex): the new hearthling's name. */
    public String hatch(String as, int x, int z) {
        String at = String.format(Locale.ROOT, "at (%.1f, 1.0, %.1f)", x + 0.5, z + 0.5);
        return type(as + "/give bratavio:hearthling_spawn_egg", as + "/use " + x + " 0 " + z, "/entities").stream()
                .filter(l -> l.startsWith("[entity] bratavio:hearthling") && l.contains(at)).reduce((a, b) -> b).orElseThrow().split("'")[1];
    }

    /** Hatched so, then given clay by the same player: it is their friend. */
    public String befriend(String as, int x, int z) {
        String name = hatch(as, x, z);
        expect("Then I'm your friend", as + "/give minecraft:clay_ball", as + "/interact " + name);
        return name;
    }

    /** x, y, z of the named entity, as /entities prints them. */
    public double[] pos(String name) {
        String l = type("/entities").stream().filter(e -> e.contains("'" + name + "' at (")).findFirst().orElseThrow();
        String[] p = l.substring(l.indexOf("' at (") + 6, l.indexOf(')', l.indexOf("' at ("))).split(", ");
        return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2])};
    }

    /** Whether each text is in some printed line. */
    public static boolean printed(List<String> out, String... texts) {
        for (String t : texts) if (out.stream().noneMatch(l -> l.contains(t))) return false;
        return true;
    }

    /** Types the lines and checks that some printed line contains the text. */
    public List<String> expect(String text, String... lines) {
        List<String> out = type(lines);
        assertTrue(printed(out, text), "expected '" + text + "' in " + out);
        return out;
    }
}
