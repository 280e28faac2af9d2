/*
 * Drives right-clicks on hearthlings through the console and checks what they say and what
 * changes. It covers befriending with clay, refusals to strangers, mending, the status line, the
 * sneak mode cycle, the journal and bag, held gear, firing and glazing on a lit campfire, and the
 * once-a-day favourite gift.
 */
package dev.bratavio.life;

import static dev.bratavio.life.Life.printed;
import static dev.bratavio.life.Life.say;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Right-clicking a hearthling (/interact) with each item the code tells apart. */
class InteractTest {

    @Test
    void befriendStrangerHealStatusAndModeCycle() {
        Console c = new Console();
        // Using the spawn egg directly leaves the hearthling without an owner, which the stick and
        // clay steps below rely on.
        c.type("/give bratavio:hearthling_spawn_egg", "/use 3 0 0");
        String h = Life.newest(c);
        // unowned, it takes nothing but clay
        assertTrue(say(c, "/give minecraft:stick", "/interact " + h, "/drop").isEmpty());
        c.expect("Clay? For me? Then I'm your friend, Dev!", "/give minecraft:clay_ball", "/interact " + h);
        // A second player, given by the @Bob prefix, is refused because the clay made Dev its
        // friend.
        assertTrue(printed(say(c, "@Bob /interact " + h), "You're not my friend. Sorry!"));
        c.type("/hurt " + h + " 5");
        // Clay mends the 5 damage back to full, which /entities shows as 24.0/24.0.
        assertTrue(printed(say(c, "/give minecraft:clay_ball", "/interact " + h), "All mended. Thank you!"));
        assertTrue(c.type("/entities").stream().anyMatch(l -> l.contains("'" + h + "'") && l.endsWith("health 24.0/24.0")));
        List<String> out = say(c, "/interact " + h);
        assertTrue(printed(out, "<" + h + "> I'm whole and feeling ") && printed(out, "I'm level 1."), out.toString());
        // Sneaking with an empty hand cycles the mode from follow to stay to wander and back to
        // follow, with each step shown on Dev's action bar.
        c.type("/sneak on");
        c.expect("[bar Dev] " + h + " will stay here.", "/interact " + h);
        c.expect("[bar Dev] " + h + " will wander around.", "/interact " + h);
        c.expect("[bar Dev] " + h + " will follow you.", "/interact " + h);
    }

    @Test
    void journalBagAndGear() {
        Console c = new Console();
        String h = Life.hatch(c, 3, 0);
        assertTrue(printed(say(c, "/give minecraft:book", "/interact " + h), "Here, I wrote down my life for you."));
        // The written journal lands in Dev's inventory, titled with the hearthling's name.
        c.expect("minecraft:written_book (♨ " + h + ")", "/inv");
        // The bag menu may have 9 or 18 slots; the test accepts either.
        assertTrue(c.type("/give minecraft:chest", "/interact " + h).stream()
                .anyMatch(l -> l.matches("\\[menu Dev] " + h + " \\((9|18) slots\\)")));
        // a shield needs a fired body; a sword is taken, and sneaking with an empty hand takes it back
        assertTrue(printed(say(c, "/give minecraft:shield", "/interact " + h), "I'm too soft to hold a shield. Fire me first!"));
        assertTrue(printed(say(c, "/give minecraft:iron_sword", "/interact " + h), "I'll hold the Iron Sword!"));
        assertTrue(printed(say(c, "/sneak on", "/interact " + h), "Here, take your things back."));
        c.expect("minecraft:iron_sword", "/inv");
    }

    @Test
    void firingAndGlazingOverALitCampfireWithTheirRefusals() {
        Console c = new Console();
        String h = Life.awaken(c, 3, 0);
        // One sneak-click switches it to stay, so it keeps standing at (3, 1, 0) above the
        // campfire placed below.
        c.type("/sneak on", "/interact " + h, "/sneak off");   // stay on the fire
        assertTrue(printed(say(c, "/give minecraft:coal_block", "/interact " + h), "I'm not ready for that yet. Ask me again at level 5!"));
        // This XP lifts it past the level 5 gate the coal block asked for, since the coal block is
        // accepted later.
        say(c, "/bratavio xp " + h + " 200");
        // An unlit campfire underneath is refused; the next step places a campfire with default
        // state, which the test then treats as lit.
        assertTrue(printed(say(c, "/setblock 3 0 0 minecraft:campfire[lit=false]", "/interact " + h), "I need to stand on a lit campfire for that!"));
        // A wrong item on the fire is refused with the name of the right one.
        assertTrue(printed(say(c, "/setblock 3 0 0 minecraft:campfire", "/give minecraft:lapis_block", "/interact " + h),
                "Not that one! A coal block fires me"));
        List<String> out = say(c, "/give minecraft:coal_block", "/interact " + h);
        assertTrue(printed(out, "[advancement Dev] bratavio:fired") && printed(out, "I'm fired!"), out.toString());
        // stage=1 in the memory dump marks the fired body, which now lets it hold a shield.
        c.expect("stage=1", "/bratavio memory " + h);
        assertTrue(printed(say(c, "/give minecraft:shield", "/interact " + h), "I'll hold the Shield!"));
        assertTrue(printed(say(c, "/give minecraft:lapis_block", "/interact " + h), "Ask me again at level 10!"));
        // Glazing asked for level 10; 700 more XP clears that gate.
        say(c, "/bratavio xp " + h + " 700");
        out = say(c, "/give minecraft:amethyst_shard", "/interact " + h);
        assertTrue(printed(out, "[advancement Dev] bratavio:glazed") && printed(out, "I'm glazed! Look how I shine!"), out.toString());
    }

    @Test
    void theFavouriteGiftOnceADay() {
        Console c = new Console();
        String h = Life.awaken(c, 3, 0);   // a plain pot: its favourite is clay
        c.type("/give minecraft:clay_ball 3", "/tick 60");
        assertTrue(printed(say(c, "/interact " + h), "Clay Ball? For me? Thank you!"));
        // A second gift on the same day is declined but the item is kept, so two of the three
        // remain.
        assertTrue(printed(say(c, "/interact " + h), "You already gave me one today. Thank you anyway!"));
        c.expect("2 minecraft:clay_ball", "/inv");
        c.type("/drop 1");   // the last one of the stack is given the next day
        // /time 24001 moves past the day's 24000 ticks, so the favourite counts again.
        assertTrue(printed(say(c, "/time 24001", "/interact " + h), "Clay Ball? For me? Thank you!"));
        c.expect("friendship=32", "/bratavio memory " + h);
    }
}
