package dev.bratavio.players;

import static dev.bratavio.players.Play.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import org.junit.jupiter.api.Test;

/** Logging in (the handbook, reminders of far hearthlings) and logging out (followers wait for their friend). */
class LoginTest {

    @Test
    void handbookOnTheFirstLoginOnly() {
        Console c = new Console();
        assertTrue(printed(c.printed, "[to Dev] You got the Hearthling Handbook."));
        c.expect("[to Alex] You got the Hearthling Handbook.", "/join Alex");
        assertFalse(printed(c.type("/leave Alex", "/join Alex"), "Handbook"));
        assertEquals(1, c.type("@Alex /inv").size());
        c.type("/save");
        Console again = new Console(c.gameDir);
        assertFalse(printed(again.printed, "Handbook"));
        Play.config(c.gameDir, "giveHandbook = true", "giveHandbook = false");
        Console off = new Console(c.gameDir);
        assertFalse(printed(off.type("/join Bob"), "Handbook"));
        assertTrue(off.type("@Bob /inv").isEmpty());
    }

    @Test
    void loginTellsWhereFarHearthlingsAre() {
        Console c = new Console();
        String pip = Play.befriend(c, "@Alex ", 3, 3);
        // 31 blocks from its block: no word; 32: its coordinates
        assertFalse(printed(c.type("@Alex /tp 34 1 3", "/leave Alex", "/join Alex"), "last seen"));
        c.expect("[to Alex] " + pip + " was last seen at 3, 1, 3 (minecraft:overworld).", "@Alex /tp 35 1 3", "/leave Alex", "/join Alex");
        // left in the nether: reported from anywhere in the overworld
        c.type("@Alex /tp 3 1 5", "/tick 40", "@Alex /dim the_nether", "@Alex " + pip + ", stay", "/tick 40", "@Alex /dim overworld", "/leave Alex");
        c.expect("(minecraft:the_nether).", "/join Alex");
        // a shattered one is not
        c.type("@Alex /dim the_nether", "@Alex /kill " + pip, "/tick 30", "@Alex /tp 100 1 0", "/leave Alex");
        assertFalse(printed(c.type("/join Alex"), "last seen"));
    }

    @Test
    void followersWaitForTheirFriendWhoLeft() {
        Console c = new Console();
        String pip = Play.befriend(c, "@Alex ", 3, 3);
        // more than 32 blocks away it does not notice
        c.type("@Alex /tp 40 1 3", "/leave Alex");
        assertEquals("FOLLOW", Play.mode(c, pip));
        c.type("/join Alex", "@Alex /tp 12 1 3", "/tick 100", "@Alex /tp 30 1 3", "/leave Alex");
        assertEquals("STAY", Play.mode(c, pip));
        String at = Play.pos(c, pip);
        c.type("/tick 100");
        assertEquals(at, Play.pos(c, pip));
        // back, but 8 blocks or more away: it still waits
        assertFalse(printed(c.type("/join Alex", "/tick 60"), "came back"));
        c.expect("[to Alex] <" + pip + "> Alex! You came back! I waited!", "@Alex /tp " + at, "/tick 60");
        assertEquals("FOLLOW", Play.mode(c, pip));
    }
}
