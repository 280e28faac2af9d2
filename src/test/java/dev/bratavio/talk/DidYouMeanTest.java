/*
 * Checks the did-you-mean question for phrases whose confidence falls in the unsure band. With
 * learning on, yes carries out the guessed intent and stores the phrase so it is not asked about
 * again, while no leaves memory unchanged. With learnPhrases = false, yes still acts but the
 * question returns.
 */
package dev.bratavio.talk;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** A phrase between the two confidence marks gets the did-you-mean question; yes acts (and learns), no drops it. */
class DidYouMeanTest {

    @Test
    void unsurePhraseIsAskedAboutLearnedOnYesAndDroppedOnNo() {
        // A talkativeness of 0.0 keeps unprompted remarks out of the output being checked.
        Hearth h = Hearth.befriended("[speech]\ntalkativeness = 0.0\n");
        h.expect("Did you mean \"how are you?\"? Yes or no?", "how are you doing");
        List<String> out = h.say("yes");
        assertTrue(Hearth.printed(out, "Got it! Now I know you say it that way.", "I'm whole and feeling"), out.toString());
        out = h.say("how are you doing");
        assertTrue(Hearth.printed(out, "I'm whole and feeling") && !Hearth.printed(out, "Did you mean"), out.toString());
        h.c.expect("learned phrases(1): how are you doing->STATUS", "/bratavio memory " + h.name);
        h.expect("Did you mean \"follow me\"? Yes or no?", "go away");
        // A no in either language stores nothing, so the same question comes back, and memory
        // still holds the single phrase learned earlier.
        h.expect("Oh. Okay then.", "нет");
        h.expect("Did you mean \"follow me\"? Yes or no?", "go away");
        h.expect("Oh. Okay then.", "no");
        h.c.expect("learned phrases(1): how are you doing->STATUS", "/bratavio memory " + h.name);
        // below the lower mark, or nothing known at all: not understood
        h.expect("Hm? I don't understand...", "what light");
        h.expect("Hm? I don't understand...", "jump");
    }

    @Test
    void withoutLearningYesActsButTheNextTimeItAsksAgain() {
        Hearth h = Hearth.befriended("[speech]\ntalkativeness = 0.0\n[language]\nlearnPhrases = false\n");
        h.expect("Did you mean \"how are you?\"", "how are you doing");
        h.expect("I'm whole and feeling", "да");
        h.expect("Did you mean \"how are you?\"", "how are you doing");
        // With learning off, memory shows no learned mapping for the phrase after the yes.
        assertFalse(Hearth.printed(h.c.type("/bratavio memory " + h.name), "how are you doing->"));
    }
}
