/*
 * Every test starts a fresh Console and types as Dev, who is an operator, or as Alex through the
 * "@Alex " prefix, which only works once "/join Alex" has been typed. Answers are matched in the
 * printed lines, and state is read back through /bratavio memory with the Play helpers. The
 * entrust test depends on its order of steps: the refusal checks at its end rely on Alex's
 * ownership, on where each player stands, and on Dev's second befriending.
 */
package dev.bratavio.players;

import static dev.bratavio.players.Play.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import java.util.List;

import org.junit.jupiter.api.Test;

/** /bratavio help, where, guide, entrust, memory, xp and stage, typed at the console. */
class CommandsTest {

    @Test
    void helpAndWhere() {
        Console c = new Console();
        List<String> help = c.type("/bratavio help");
        // The help text is eight lines: a header, then seven more, the last giving a spoken
        // example.
        assertEquals(8, help.size(), help.toString());
        assertTrue(help.get(0).endsWith("Bratavio commands:") && help.get(7).contains("Pip, follow me"), help.toString());
        c.expect("You have no hearthlings yet.", "/bratavio where");
        String pip = Play.befriend(c, "", 3, 3);
        // The hearthling befriended on (3, 0, 3) stands on y = 1, and that spot is what gets
        // reported.
        c.expect(pip + " is awake, last seen at 3, 1, 3 (minecraft:overworld)", "/bratavio where");
        c.type("/kill " + pip, "/tick 30");
        // Thirty ticks after the kill, where reports the spot where its dim heart was left, not a
        // living body.
        c.expect(pip + " is shattered; its dim heart was left at 3, 1, 3 (minecraft:overworld)", "/bratavio where");
    }

    @Test
    void guideGoesToTheInventoryOrToTheFeet() {
        Console c = new Console();
        c.type("/bratavio guide");
        // Dev already holds the handbook from the first login, so one guide makes two.
        assertEquals(2, c.type("/inv").stream().filter(l -> l.contains("bratavio:handbook")).count());
        // Two handbooks and 35 full stacks of stone leave no free slot in the 36 main slots; the
        // check after the 40 ticks shows no handbook was pushed out onto the ground.
        for (int i = 0; i < 35; i++) c.type("/give minecraft:stone 64");
        c.type("/tick 40");
        assertFalse(printed(c.type("/entities"), "bratavio:handbook"));
        c.type("/bratavio guide", "/tick 20");
        // With no room left, a third guide drops at Dev's feet, at x 0.5 and y 1.0.
        assertTrue(c.type("/entities").stream().anyMatch(l -> l.contains("bratavio:handbook") && l.contains("at (0.5, 1.0, ")));
    }

    @Test
    void entrustHandsItOverAndItsRefusals() {
        Console c = new Console();
        String pip = Play.befriend(c, "", 3, 3);
        c.type("/join Alex");
        // Alex does not own it, so Alex can't give it away.
        c.expect("That hearthling is not yours to give.", "@Alex /bratavio entrust " + pip + " Dev");
        List<String> out = c.type("/bratavio entrust " + pip + " Alex");
        assertTrue(printed(out, "[to Alex] " + pip + " was entrusted to you by Dev."), out.toString());
        assertTrue(printed(out, "[to Dev] " + pip + " now belongs to Alex."), out.toString());
        // it follows Alex now, obeys Alex and no longer Dev
        c.type("@Alex /tp 30 1 0", "/tick 200");
        assertTrue(Play.x(c, pip) > 20, "it follows Alex");
        // Dev's orders are ignored now: after 60 ticks it still follows.
        c.type(pip + ", stay", "/tick 60");
        assertEquals("FOLLOW", Play.mode(c, pip));
        c.expect("I'll stay right here.", "@Alex " + pip + ", stay");
        assertEquals("STAY", Play.mode(c, pip));
        // Alex (no operator) may only hand it on when both players stand within 8 blocks of it
        c.expect("must both be within 8 blocks", "@Alex /bratavio entrust " + pip + " Dev");
        // Dev is at the limit of 1 once he befriends another one
        Play.befriend(c, "", -3, -3);
        // A second hearthling at (-3, -3) puts Dev at his limit, and Dev moves next to Alex so
        // that only the limit refuses the handover; the entity selector form is accepted as well.
        c.type("/tp 30 1 1");
        c.expect("the limit is 1 per player", "@Alex /bratavio entrust @e[type=bratavio:hearthling,name=" + pip + ",limit=1] Dev");
    }

    @Test
    void operatorCommandsAndTheirRefusal() {
        Console c = new Console();
        String pip = Play.befriend(c, "", 3, 3);
        c.expect("level 2", "/bratavio xp " + pip + " 30");
        c.expect("I'm level 2 now!", "/tick 60");
        List<String> out = c.type("/bratavio xp " + pip + " 1000");
        // The 1000 xp jump to level 10 also hands over the disc reward.
        assertTrue(printed(out, "level 10") && printed(c.type("/inv"), "bratavio:music_disc_hearthsong"), out.toString());
        out = c.type("/bratavio stage " + pip + " 1", "/tick 60", "/bratavio stage " + pip + " 2");
        assertTrue(printed(out, "[advancement Dev] bratavio:fired") && printed(out, "[advancement Dev] bratavio:glazed"), out.toString());
        // At level 10 the xp count reads 0 and stage 2 is kept.
        c.expect("lvl=10 xp=0 stage=2", "/bratavio memory " + pip);
        c.expect("stage 0", "/bratavio stage " + pip + " 0");
        c.expect("stage=0", "/bratavio memory " + pip);
        c.expect("That is not a hearthling.", "/bratavio xp Dev 5");
        // Stages range from 0 to 2, so the argument parser refuses 3.
        c.expect("Integer must not be more than 2", "/bratavio stage " + pip + " 3");
        for (String cmd : List.of("memory " + pip, "xp " + pip + " 5", "stage " + pip + " 1")) {
            // Alex is no operator, so each of the three commands fails at parsing.
            c.expect("[to Alex] Incorrect argument for command", "@Alex /bratavio " + cmd);
        }
        // None of Alex's attempts changed its stage.
        c.expect("stage=0", "/bratavio memory " + pip);
    }
}
