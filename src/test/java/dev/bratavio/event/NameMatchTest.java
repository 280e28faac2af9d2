/*
 * Exercises NameMatch.same across script, letter case and single typos, checks what it refuses,
 * and checks the Russian lookup for a known name and an unknown one.
 */
package dev.bratavio.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NameMatchTest {

    @Test
    void matchesAcrossCaseScriptAndOneTypo() {
        assertTrue(NameMatch.same("Пип", "Pip"));
        assertTrue(NameMatch.same("pip", "Pip"));
        assertTrue(NameMatch.same("Охра", "Ochre"));
        assertTrue(NameMatch.same("флинт", "Flint"));
        // Flnt is Flint with one letter lost; Flint has five letters, so one edit is allowed.
        assertTrue(NameMatch.same("Flnt", "Flint"));
        // The typed ё-less form matches Уголёк, because both sides fold ё into е.
        assertTrue(NameMatch.same("уголек", "Ember"));
    }

    @Test
    void refusesOtherNamesShortTyposAndNoName() {
        assertFalse(NameMatch.same("Pot", "Pip"));
        // pop is one letter off pip, but names under four letters get no typo allowance.
        assertFalse(NameMatch.same("pop", "Pip"));
        assertFalse(NameMatch.same("Flintstone", "Flint"));
        assertFalse(NameMatch.same("", "Pip"));
    }

    @Test
    void russianFormOnlyForKnownNames() {
        assertEquals("Охра", NameMatch.russian("Ochre"));
        assertNull(NameMatch.russian("Bob"));
    }
}
