/*
 * Runs a chatty hearthling (talkativeness 4.0) through three nights and a thunderstorm, counting
 * its unprompted lines. It then checks that a second one at 0.0 says nothing over a night.
 */
package dev.bratavio.talk;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Unprompted speech: idle remarks at the configured talkativeness, night lines, thunder, a curious one's finds. */
class SpeechTest {

    @Test
    void remarksAtTheConfiguredTalkativenessAndOnWhatItNotices() {
        Hearth h = new Hearth("[speech]\ntalkativeness = 4.0\n");
        // spawn eggs until one wakes with a curious name; the others go
        List<String> curious = List.of("Pip", "Scout", "Wick", "Quill", "Dowse");
        // Each hatch gives a new name. A hatchling without a curious name is killed and another
        // egg is hatched, up to 300 tries.
        for (int i = 0; !curious.contains(h.spawn()); i++) {
            assertTrue(i < 300);
            h.c.type("/kill " + h.name);
        }
        h.befriend().expect("I'll stay right here.", "stay here");
        double[] p = h.pos(h.name);
        // A chest 2 blocks east of the staying hearthling's block, for the curious find remark.
        h.c.type(String.format(Locale.ROOT, "/setblock %d 1 %d minecraft:chest", (int) Math.floor(p[0]) + 2, (int) Math.floor(p[2])));
        List<String> out = new ArrayList<>();
        // Three rounds of dusk at 13500 followed by 8000 ticks make 24000 ticks in all, each round
        // spanning a night.
        for (int i = 0; i < 3; i++) out.addAll(h.c.type("/time 13500", "/tick 8000"));
        assertTrue(Hearth.printed(out, "Ooh, there's a Chest nearby!"), out.toString());
        // at 4, a remark every 300..899 ticks: at least 26 in these 24000
        assertTrue(out.stream().filter(l -> l.startsWith("[to Dev] <" + h.name + "> ")).count() >= 27, out.toString());
        assertTrue(Hearth.printed(out, "The stars are out.") || Hearth.printed(out, "It's dark... stay close")
                || Hearth.printed(out, "A warm campfire would be nice tonight."), out.toString());
        h.c.expect("Eek! Thunder! Stay close to me!", "/weather thunder", "/tick 100");

        Hearth quiet = new Hearth("[speech]\ntalkativeness = 0.0\n");
        quiet.spawn();
        quiet.befriend();
        // The silent one prints no line under its name over a whole night.
        assertFalse(Hearth.printed(quiet.c.type("/time 13500", "/tick 8000"), "<" + quiet.name + ">"));
    }
}
