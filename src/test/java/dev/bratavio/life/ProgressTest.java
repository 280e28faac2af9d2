/*
 * Every test builds a fresh Console, a game session typed into as Dev, and checks the lines it
 * prints. Growth is forced with /bratavio xp and its rewards are read back from /inv, /use and
 * /entities. The loot test starts two sessions whose config text sets the loot chances to the two
 * extremes. The milestone test runs as one chain (heart, awakening, shattering, rebirth, a taught
 * word, a fetch), and each step needs the state the step before it left behind.
 */
package dev.bratavio.life;

import static dev.bratavio.life.Life.count;
import static dev.bratavio.life.Life.printed;
import static dev.bratavio.life.Life.say;
import static dev.bratavio.life.Life.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Growth and its rewards, the mod's items on the ground, its loot, and the advancements its milestones award. */
class ProgressTest {

    @Test
    void levelsWithTheirLinesAndTheLevelTenRewards() {
        Console c = new Console();
        String h = Life.hatch(c, 3, 0);
        // Twenty xp are enough for level 2 and forty more for level 3; say ticks 100 afterwards so
        // the queued lines of speech are printed too.
        List<String> out = say(c, "/bratavio xp " + h + " 20");
        assertTrue(printed(out, "[to Dev] level 2") && printed(out, "<" + h + "> I feel stronger! I'm level 2 now!"), out.toString());
        out = say(c, "/bratavio xp " + h + " 40");
        assertTrue(printed(out, "I'm level 3 now!") && printed(out, "I can feel danger now. I'll warn you about creepers!"), out.toString());
        // 840 more xp carry it on to level 10, which hands over both rewards.
        c.expect("level 10", "/bratavio xp " + h + " 840");
        List<String> inv = c.type("/inv");
        // The note lands in slot 0 because hatch leaves Dev's hand empty, so the next /use reads
        // it.
        assertTrue(printed(inv, "0: 1 bratavio:potter_note (The Potter's Last Letter)") && printed(inv, "bratavio:music_disc_hearthsong"), inv.toString());
        // a note is read with /use: its title and four lines
        out = c.type("/use").stream().filter(l -> !l.contains("<")).toList();
        assertEquals(5, out.size(), out.toString());
        assertTrue(out.get(0).equals("[to Dev] The Potter's Last Letter") && out.get(4).contains("Thank you for keeping the fire lit."), out.toString());
        // the rewards come once
        c.type("/bratavio xp " + h + " 1000", "/tick 20");
        // Another 1000 xp past level 10 must not pay out a second time, so exactly one note stays
        // in the inventory.
        assertEquals(1, count(c.type("/inv"), "potter_note"));
    }

    @Test
    void theLevelTenRewardsDropBesideItWhenItsFriendIsFar() {
        Console c = new Console();
        String h = Life.hatch(c, 3, 0);
        // Dev teleports to x = 30, 27 blocks from the hatch at x = 3, before the 900 xp push to
        // level 10.
        c.type("/sneak on", "/interact " + h, "/sneak off", "/tp 30 1 0", "/bratavio xp " + h + " 900", "/tick 5");
        // Nothing reaches the far friend's inventory; both rewards lie on the ground instead.
        assertFalse(printed(c.type("/inv"), "potter_note"));
        List<String> ground = c.type("/entities");
        assertTrue(printed(ground, "1 bratavio:potter_note") && printed(ground, "1 bratavio:music_disc_hearthsong"), ground.toString());
    }

    @Test
    void aDroppedEmberHeartLasts6000TicksADimHeartStays() {
        Console c = new Console();
        String h = Life.hatch(c, 3, 0);
        // The kill is checked first, so the dim heart already lies there before the live heart is
        // dropped.
        c.expect("Its dim heart lies there.", "/kill " + h);
        // 5990 ticks is just short of the 6000-tick lifetime, so the dropped heart should still be
        // on the ground.
        c.type("/give bratavio:ember_heart", "/look 0.5 1 10", "/drop", "/tick 5990");
        List<String> ground = c.type("/entities");
        assertTrue(printed(ground, "bratavio:ember_heart") && printed(ground, "bratavio:dim_ember_heart"), ground.toString());
        // Twenty more ticks pass 6000: the live heart is gone and the dim one is still there.
        c.type("/tick 20");
        ground = c.type("/entities");
        assertTrue(!printed(ground, "bratavio:ember_heart") && printed(ground, "bratavio:dim_ember_heart"), ground.toString());
    }

    /**
     * A single roll of a weighted pool can miss, so thirty rolls make it very likely that a
     * non-zero weight shows up at least once.
     */
    private static List<String> rolls(Console c, String table) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 30; i++) out.addAll(c.type("/loot minecraft:" + table));
        return out;
    }

    @Test
    void lootPoolsAndTheArchaeologyHeartFollowTheConfig() {
        // Chances of 1.0 put a heart and a note into every chest roll; the check for "minecraft:"
        // shows the vanilla loot still comes with them.
        Console c = new Console(Life.configured("[loot]\nchestHeartChance = 1.0\npotterNoteChance = 1.0\ntrailRuinsHeartWeight = 20\n"));
        for (String table : new String[]{"chests/ancient_city", "chests/desert_pyramid"}) {
            List<String> out = c.type("/loot minecraft:" + table);
            assertTrue(printed(out, "1 bratavio:ember_heart") && printed(out, "1 bratavio:potter_note") && printed(out, "minecraft:"), out.toString());
        }
        assertTrue(printed(rolls(c, "archaeology/trail_ruins_rare"), "1 bratavio:ember_heart (Ember Heart)"));
        // With every value at zero, thirty rolls of each table still print "[loot]" lines, yet
        // none of them holds a bratavio item.
        c = new Console(Life.configured("[loot]\nchestHeartChance = 0.0\npotterNoteChance = 0.0\ntrailRuinsHeartWeight = 0\n"));
        for (String table : new String[]{"chests/ancient_city", "chests/desert_pyramid", "archaeology/trail_ruins_rare"}) {
            List<String> out = rolls(c, table);
            assertTrue(printed(out, "[loot]") && !printed(out, "bratavio:"), out.toString());
        }
    }

    @Test
    void milestonesAwardTheirAdvancements() {
        Console c = new Console();
        // Only getting an ember heart is enough to award bratavio:heart, before any hearthling
        // exists.
        c.expect("[advancement Dev] bratavio:heart", "/give bratavio:ember_heart");
        String h = Life.awaken(c, 3, 0);
        // shattered, its dim heart picked up and brought to a new pot on a fire
        double[] p = Life.at(c, h);
        // Dev stands where it died so its dim heart is picked up during the 20 ticks, and then
        // builds a fresh pot on a fire at x = 8.
        c.type("/kill " + h, "/tp " + p[0] + " 1 " + p[2], "/tick 20", "/setblock 8 0 0 minecraft:campfire", "/setblock 8 1 0 minecraft:decorated_pot");
        // Using that pot while Dev holds the dim heart brings the same soul back, which awards
        // reborn.
        c.expect("[advancement Dev] bratavio:reborn", "/use 8 1 0");
        c.expect("[advancement Dev] bratavio:taught_word", "/give minecraft:bread", h + ", this is bread");
        // The bread is thrown toward z = 10 from where it stood, so it has to walk to fetch it.
        c.type("/look " + p[0] + " 1 10", "/drop", h + ", bring bread");
        // At most 15 rounds of 20 ticks, 300 ticks in all, are allowed for the fetch.
        until(c, "[advancement Dev] bratavio:fetched", 15, "/tick 20");
    }
}
