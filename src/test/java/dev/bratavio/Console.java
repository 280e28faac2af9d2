package dev.bratavio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostConsole;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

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

    /** Types the lines and checks that some printed line contains the text. */
    public List<String> expect(String text, String... lines) {
        List<String> out = type(lines);
        assertTrue(out.stream().anyMatch(l -> l.contains(text)), "expected '" + text + "' in " + out);
        return out;
    }
}
