/*
 * Calls the classifier directly, with no console or game involved. It covers the confidence bands
 * that decide between acting, asking and not understanding, how a learned example overrides the
 * corpus, whole-word negation, number parsing and clause splitting.
 */
package dev.bratavio.talk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.brain.Nlu;
import dev.bratavio.brain.Nlu.Intent;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The classifier's rules that the talking jobs rest on. */
class NluRulesTest {
    /** The config default of the confidence mark; Mind asks from 0.55 of it up to it. */
    private static final double NEED = 0.55;

    @Test
    void questionBandAndLearnedPhrases() {
        Nlu.Result r = Nlu.classify("go away", List.of());
        assertEquals(Intent.FOLLOW, r.intent());
        // Since 0.55 × 0.55 = 0.3025, the band runs from 0.3025 up to, but not including, 0.55.
        assertTrue(r.confidence() >= NEED * 0.55 && r.confidence() < NEED, "asked about: " + r);
        assertTrue(Nlu.classify("what light", List.of()).confidence() < NEED * 0.55);
        // A null result, not a low score, stands for a phrase with nothing known in it, including
        // one made only of punctuation.
        assertNull(Nlu.classify("jump", List.of()));
        assertNull(Nlu.classify("?!", List.of()));
        // a learned example weighs three corpus phrases: it wins at once, for that hearthling only
        Nlu.Result learned = Nlu.classify("go away", List.of(new Nlu.Example("go away", Intent.WANDER)));
        assertEquals(Intent.WANDER, learned.intent());
        assertTrue(learned.confidence() >= NEED, "confident: " + learned);
        // The equal result for an empty example list shows that the learned example counted only
        // in the call that passed it.
        assertEquals(r, Nlu.classify("go away", List.of()));
    }

    @Test
    void negationIsWholeWordsAndKeepsTheIntent() {
        for (String s : new String[]{"не корми меня", "Don't feed me!", "please do not feed me", "не надо"})
            assertTrue(Nlu.negated(s), s);
        // Negation needs the whole word: "нету" starts with "не" and "notice" with "not", yet
        // neither counts.
        for (String s : new String[]{"feed me", "нету еды", "notice me"})
            assertFalse(Nlu.negated(s), s);
        Nlu.Result r = Nlu.classify("не ставь факелы", List.of());
        assertEquals(Intent.LIGHT, r.intent());
        assertTrue(r.negated() && r.confidence() >= NEED);
    }

    @Test
    void countsAreDigitsOrNumberWords() {
        assertEquals(3, Nlu.count("chop three trees"));
        assertEquals(2, Nlu.count("сруби два дерева"));
        assertEquals(2, Nlu.count("place a couple of torches"));
        assertEquals(1, Nlu.count("chop a tree"));
        assertEquals(5, Nlu.count("place 5 torches"));
        // Counts out of range come back bounded: 0 gives 1 and 40 gives 16.
        assertEquals(1, Nlu.count("place 0 torches"));
        assertEquals(16, Nlu.count("place 40 torches"));
        assertEquals(4, Nlu.count("place 100, no, four torches"));
    }

    @Test
    void clausesSplitOnSemicolonsAndConnectivesOnly() {
        assertEquals(List.of("chop a tree", "put it in the chest"), Nlu.clauses("chop a tree, then put it in the chest"));
        assertEquals(List.of("сруби дерево", "посади семена", "иди домой"),
                Nlu.clauses("сруби дерево; посади семена, а затем иди домой"));
        // Neither "и" nor a plain comma splits. Only semicolons and connectives such as "then" and
        // "а затем" do.
        assertEquals(List.of("сруби дерево и посади семена"), Nlu.clauses("сруби дерево и посади семена"));
        assertEquals(List.of("chop a tree, plant seeds"), Nlu.clauses("chop a tree, plant seeds"));
        // A line holding nothing but a separator comes back whole as one clause, not as empty
        // pieces.
        assertEquals(List.of(" ; "), Nlu.clauses(" ; "));
    }
}
