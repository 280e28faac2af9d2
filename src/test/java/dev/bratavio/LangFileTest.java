/*
 * Checks the English language table against a tab-separated list of keys and argument counts.
 * After the mods load, each listed key must exist, and its text must hold exactly as many %s or
 * %n$s placeholders as the row's second column says.
 */
package dev.bratavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.locale.Language;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** Every key the code can ask for (the list read off the code in ../shared/notes) has an English line. */
class LangFileTest {
    /**
     * Counts only %s and positional forms such as %2$s, so other format codes in a line are not
     * counted.
     */
    private static final Pattern ARG = Pattern.compile("%(\\d+\\$)?s");

    @Test
    void everyKeyTheCodeAsksForHasALineWithItsArguments() throws IOException {
        ModLoader.loadMods();
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        for (String row : Files.readAllLines(Path.of("../shared/notes/lang-keys.txt"))) {
            String[] f = row.split("\t");
            // Skips short rows, comment rows and guide keys, which this check leaves out.
            if (f.length < 2 || row.startsWith("#") || f[0].startsWith("guide.bratavio.")) continue;
            checked++;
            if (!Language.has(f[0])) wrong.add(f[0] + " missing");
            else if (ARG.matcher(Language.getOrDefault(f[0])).results().count() != Integer.parseInt(f[1])) wrong.add(f[0] + " arguments");
        }
        // Guards against a wrong path or an emptied list, which would otherwise pass with nothing
        // checked.
        assertTrue(checked > 400, "keys read: " + checked);
        assertEquals(List.of(), wrong);
    }
}
