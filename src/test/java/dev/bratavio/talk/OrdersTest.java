package dev.bratavio.talk;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Feed, light and rescue as orders; praise, scold and "why" on the work last done; clauses and counts. */
class OrdersTest {

    @Test
    void feedLightAndRescueAreCarriedOut() {
        Hearth h = Hearth.befriended("[speech]\ntalkativeness = 0.0\n[autonomy]\nrescueItems = false\n");
        h.drop("minecraft:torch 4", "minecraft:bread 3");
        // light, by day: ordered torches go up where Dev stands
        List<String> out = h.c.type(h.name + ", place torches", "/tick 150");
        assertTrue(Hearth.printed(out, "On it: placing torches! (1 round)", "Done with placing torches!"), out.toString());
        h.c.expect("minecraft:torch", "/blocks -4 1 -4 4 1 4");
        h.expect("It was dark there (light 0), so I placed a torch.", "why");
        h.expect("Yay! Then I'll do more placing torches!", "good job");
        h.expect("Sorry... less placing torches, then.", "stop that");
        // feed: hurt, Dev heals and gets a little hungry (food 18); an ordered feeding still hands out food
        h.c.type("/hurt Dev 5", "/tick 500");
        out = h.c.type(h.name + ", покорми меня", "/tick 300");
        assertTrue(Hearth.printed(out, "Here, eat some Bread!", "Done with feeding you! 3 jobs finished."), out.toString());
        h.c.expect("3 minecraft:bread", "/inv");
        // rescue: Dev dies away from spawn, respawns and asks for the things
        h.c.type("/tp 12.5 1 12.5", "/tick 100");
        h.c.expect("I'll wait for you right here.", "/kill Dev", "/tick 20", "/respawn");
        out = h.c.type(h.name + ", collect my stuff", "/tick 300");
        assertTrue(Hearth.printed(out, "On it: rescuing your things!", "Done with rescuing your things! 2 jobs finished."), out.toString());
        h.expect("And I'm keeping 2 stacks of your things safe.", "what is in your bag");
        h.c.expect("I kept your things safe! Here: 2 stacks.", "/tp 12.5 1 12.5", "/tick 80");
        h.c.expect("3 minecraft:bread", "/inv");
    }

    @Test
    void clausesQueueInTheOrderSaidAndACountRepeats() {
        Hearth h = Hearth.befriended("[speech]\ntalkativeness = 0.0\n");
        h.c.expect("I'll hold the Iron Axe!", "/give minecraft:iron_axe", "/interact " + h.name, "/tick 60");
        tree(h, 6);
        h.c.type("/setblock -2 1 0 minecraft:chest", "/look -1.5 1.5 0.5");
        h.expect("This Chest is mine now!", "store here");
        // a count repeats the order; cancel drops it before a log falls
        List<String> out = h.c.type(h.name + ", chop three trees", h.name + ", cancel", h.name + ", what are you doing", "/tick 150");
        assertTrue(Hearth.printed(out, "On it: chopping trees, 3 rounds!", "Okay, I'll stop.", "I'm following you!"), out.toString());
        h.c.expect("6, 1, 6 minecraft:oak_log", "/blocks 6 1 6 6 1 6");
        out = h.c.type(h.name + ", chop a tree, then put it in the chest", h.name + ", what are you doing", "/tick 500");
        String[] inOrder = {"On it: chopping trees! (1 round)", "Queued: storing. Jobs ahead of it: 1.",
                "I'm chopping trees now. Next: storing.", "Done with chopping trees!", "Put 3 things away in the chest."};
        int at = -1;
        for (String line : inOrder) {
            int i = at + 1;
            while (i < out.size() && !out.get(i).contains(line)) i++;
            assertTrue(i < out.size(), "'" + line + "' after line " + at + " in " + out);
            at = i;
        }
        h.c.expect("3 minecraft:oak_log", "/chest -2 1 0");
        h.expect("On it: chopping trees, 2 rounds!", "сруби два дерева");
        // ordering the running job again sends it back: the one waiting starts with its own count
        h.drop("minecraft:torch 4");
        tree(h, 6);
        out = h.c.type(h.name + ", chop a tree", h.name + ", place two torches", h.name + ", chop a tree", "/tick 600");
        assertTrue(Hearth.printed(out, "Done with placing torches! 2 jobs finished."), out.toString());
        // a tree left half-chopped is not felled from afar while another tree is chopped
        tree(h, 6);
        h.c.type(h.name + ", chop a tree");
        for (int i = 0; i < 40 && Hearth.printed(h.c.type("/tick 5", "/blocks 6 3 6 6 3 6"), "oak_log"); i++) { }
        h.c.type(h.name + ", cancel", "/setblock 6 1 6 minecraft:air");
        tree(h, -6);
        h.c.type(h.name + ", chop a tree", "/tick 300");
        h.c.expect("6, 2, 6 minecraft:oak_log", "/blocks 6 2 6 6 2 6");
        assertFalse(Hearth.printed(h.c.type("/blocks -6 1 6 -6 3 6"), "oak_log"));
    }

    /** Three oak logs up from (x, 1, 6) under five natural leaves. */
    private static void tree(Hearth h, int x) {
        for (int y = 1; y <= 3; y++) h.c.type("/setblock " + x + " " + y + " 6 minecraft:oak_log");
        for (String leaf : new String[]{"-1 3 0", "1 3 0", "0 3 -1", "0 3 1", "0 4 0"}) {
            String[] d = leaf.split(" ");
            h.c.type("/setblock " + (x + Integer.parseInt(d[0])) + " " + d[1] + " " + (6 + Integer.parseInt(d[2]))
                    + " minecraft:oak_leaves[persistent=false,distance=1]");
        }
    }
}
