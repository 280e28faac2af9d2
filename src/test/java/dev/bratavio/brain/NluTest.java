/*
 * Checks that the intent classifier maps a short English order and a short Russian order to the
 * right intent with confidence of at least 0.75.
 */
package dev.bratavio.brain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class NluTest {

    @Test
    void takesOrdersInEnglishAndRussian() {
        Nlu.Result en = Nlu.classify("follow me", List.of());
        assertEquals(Nlu.Intent.FOLLOW, en.intent());
        assertTrue(en.confidence() >= 0.75, "confident: " + en.confidence());
        Nlu.Result ru = Nlu.classify("стой тут", List.of());
        assertEquals(Nlu.Intent.STAY, ru.intent());
        assertTrue(ru.confidence() >= 0.75, "confident: " + ru.confidence());
    }

    @Test
    void smallTalkIsNoConfidentOrder() {
        Nlu.Result r = Nlu.classify("у вас на базе", List.of());
        // Small talk passes if classify returns null or gives a confidence under the 0.75 bar.
        assertTrue(r == null || r.confidence() < 0.75, "not taken: " + r);
    }
}
