/*
 * Moves Dev away from a befriended hearthling and measures how far it ends up: it keeps within a
 * few blocks, reaches Dev after a long teleport, holds its post on stay and strolls on wander. It
 * then checks which dropped items it picks up.
 */
package dev.bratavio.talk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Following, teleporting behind, staying, wandering; collecting dropped items. */
class MovingTest {

    @Test
    void followsTeleportsStaysAndWanders() {
        Hearth h = Hearth.befriended("[speech]\ntalkativeness = 0.0\n");
        // Dev steps 4 blocks east six times, 20 ticks apart, from x 4.5 to 24.5. After 60 more
        // ticks the hearthling must be under 6 blocks away.
        for (int x = 4; x <= 24; x += 4) h.c.type("/tp " + x + ".5 1 0.5", "/tick 20");
        h.c.type("/tick 60");
        assertTrue(h.distance("Dev", h.name) < 6, "keeps up");
        // A 56-block jump east, with only 20 ticks to catch up.
        h.c.type("/tp 80.5 1 0.5", "/tick 20");
        assertTrue(h.distance("Dev", h.name) < 7.5, "appears beside Dev");
        h.expect("I'll stay right here.", "stay here");
        double[] post = h.pos(h.name);
        // Dev goes 40 blocks south for 300 ticks, then returns halfway. The post must not shift by
        // more than 0.5 blocks.
        h.c.type("/tp 80.5 1 40.5", "/tick 300", "/tp 80.5 1 20.5");
        assertEquals(0, Math.hypot(h.pos(h.name)[0] - post[0], h.pos(h.name)[2] - post[2]), 0.5, "holds its post");
        h.c.expect("activity: SIT, mode: STAY", "/bratavio memory " + h.name);
        h.expect("Yay! I'll go explore a bit.", "wander");
        double moved = 0;
        // Twenty samples are taken 100 ticks apart, and only the farthest distance from the post
        // counts.
        for (int i = 0; i < 20; i++) {
            double[] p = h.pos(h.name);
            moved = Math.max(moved, Math.hypot(p[0] - post[0], p[2] - post[2]));
            h.c.type("/tick 100");
        }
        assertTrue(moved > 1, "strolls");
        h.c.expect("mode: WANDER", "/bratavio memory " + h.name);
        // a negated mode order turns around (said beside it, wherever it strolled)
        h.c.type("/tp " + h.pos(h.name)[0] + " 1 " + h.pos(h.name)[2]);
        h.expect("Coming with you!", "не гуляй");
        h.expect("I'll stay right here.", "stay here");
        h.expect("Coming with you!", "don't stay");
    }

    @Test
    void collectsWhatItWantsButNotWhatAStrangerThrows() {
        Hearth h = Hearth.befriended("[speech]\ntalkativeness = 0.0\n");
        h.drop("minecraft:wheat_seeds 5", "minecraft:torch 4", "minecraft:bread 3", "minecraft:dirt 2");
        h.expect("In my bag: Wheat Seeds ×5, Torch ×4, Bread ×3.", "what is in your bag");
        h.c.expect("minecraft:dirt", "/entities");
        h.c.type("@Alex /tp 0.5 1 -6.5 0 0", "@Alex /give minecraft:wheat_seeds 5", "@Alex /drop", "@Alex /tp 30.5 1 30.5", "/tick 200");
        h.c.expect("minecraft:wheat_seeds", "/entities");
        h.expect("In my bag: Wheat Seeds ×5, Torch ×4, Bread ×3.", "что в сумке");
    }
}
