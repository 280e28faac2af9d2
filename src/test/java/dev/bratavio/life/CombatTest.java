package dev.bratavio.life;

import static dev.bratavio.life.Life.printed;
import static dev.bratavio.life.Life.say;
import static dev.bratavio.life.Life.until;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Fights with /summon'ed zombies and creepers: defend, assist, retaliate, fear and flight, tempering, friend fire. */
class CombatTest {

    /** A zombie ten blocks off, weakened to one blow; it needs 80 ticks to reach Dev. (The last one's body is gone first.) */
    private static void zombie(Console c) {
        c.type("/tick 30", "/summon minecraft:zombie 3 1 10", "/hurt Zombie 19", "/tick 20");
    }

    /** At once (long before the zombie reaches Dev) it fights, or has already won; the kill shows as XP. */
    private static void fights(Console c, String h, String xp) {
        List<String> out = c.type("/tick 2", "/bratavio memory " + h);
        assertTrue(printed(out, "activity: COMBAT") || printed(out, xp), out.toString());
        until(c, xp, 10, "/tick 20", "/bratavio memory " + h);
    }

    @Test
    void defendsAssistsAndRetaliatesAndEachKillGivesXp() {
        Console c = new Console();
        String h = Life.hatch(c, 3, 0);
        zombie(c);
        c.type("/hurt Dev 2 by Zombie");
        fights(c, h, "xp=2");
        zombie(c);
        c.type("/hurt Zombie 1 by Dev");
        fights(c, h, "xp=4");
        zombie(c);
        c.type("/hurt " + h + " 1 by Zombie");
        fights(c, h, "xp=6");
    }

    @Test
    void aHardHitFromAMobLeavesAFearAndItFleesThatType() {
        Console c = new Console();
        String h = Life.hatch(c, 3, 0);
        c.type("/summon minecraft:zombie 3 1 25", "/join Bob");
        // scratches (under 15% of its health) and players' blows leave no fear
        c.type("/hurt " + h + " 3 by Zombie", "/tick 20", "/hurt " + h + " 16 by Bob", "/leave Bob", "/tick 20");
        assertFalse(printed(c.type("/bratavio memory " + h), "fear "));
        c.type("/give minecraft:clay_ball 4", "/interact " + h, "/interact " + h, "/interact " + h, "/drop", "/tick 20");
        // 16 takes more than 35% (brave ones: 60% of it): it fears zombies now
        List<String> out = say(c, "/hurt " + h + " 16 by Zombie");
        assertTrue(printed(out, "<" + h + "> Zombie... I'm scared of those now."), out.toString());
        c.expect("fear minecraft:zombie = 0.", "/bratavio memory " + h);
        c.type("/summon minecraft:zombie 3 1 4");
        until(c, "activity: FLEE", 20, "/tick 5", "/bratavio memory " + h);
    }

    @Test
    void badlyHurtItBreaksOffAFightAndRuns() {
        Console c = new Console();
        String h = Life.hatch(c, 3, 0);
        c.type("/hurt " + h + " 21", "/summon minecraft:zombie 3 1 6", "/tick 20", "/hurt Dev 2 by Zombie");   // under 20% health
        // it defends, is struck back, and flees: not for one tick, but for as long as the way out takes
        int run = 0;
        for (int i = 0; i < 200 && run < 3; i++) run = printed(c.type("/tick 1", "/bratavio memory " + h), "activity: FLEE") ? run + 1 : 0;
        assertTrue(run >= 3);
    }

    @Test
    void threeVictoriesTemperAFear() {
        Console c = new Console();
        String h = Life.hatch(c, 3, 0);
        List<String> out = new ArrayList<>();
        for (int win = 1; win <= 3; win++) {
            zombie(c);
            // each wound (just over 15%) keeps a fear below the 0.35 that would make it refuse to fight
            c.type("/hurt " + h + " 5 by Zombie");
            out.addAll(until(c, "wins=" + win, 10, "/tick 20", "/bratavio memory " + h));
        }
        c.expect("wins=3 TEMPERED", "/bratavio memory " + h);
        out.addAll(c.type("/tick 100"));
        assertTrue(printed(out, "I'm not afraid of Zombie anymore!"), out.toString());
    }

    @Test
    void theFriendsBlowMakesItSulkUntilAnApology() {
        Console c = new Console();
        String h = Life.hatch(c, 3, 0);
        assertTrue(printed(say(c, h + ", sorry"), "Forgive you? You didn't do anything wrong!"));
        assertTrue(printed(say(c, "/attack " + h), "Ow! Why did you hit me? Hmph!"));
        c.expect("friendship=10", "/bratavio memory " + h);
        assertTrue(printed(say(c, "/interact " + h), "Hmph! I'm not talking to you."));
        // while sulking it doesn't defend its friend
        c.type("/summon minecraft:zombie 3 1 10", "/tick 20", "/hurt Dev 2 by Zombie", "/tick 2");
        c.expect("activity: SULK", "/bratavio memory " + h);
        c.type("/kill Zombie");
        List<String> out = say(c, h + ", sorry");
        assertTrue(printed(out, "Okay... I forgive you.") && printed(out, "Fine, I'm not angry anymore."), out.toString());
        out = say(c, "/interact " + h);
        assertTrue(printed(out, "I'm whole and feeling"), out.toString());
    }

    @Test
    void warnsOfACreeperFromLevelThree() {
        Console c = new Console();
        String h = Life.hatch(c, 3, 0);
        say(c, "/sneak on", "/interact " + h, "/sneak off", "/bratavio xp " + h + " 20");   // it stays at (3, 1, 0)
        assertFalse(printed(c.type("/summon minecraft:creeper 3 1 8", "/tick 40"), "Careful!"));
        c.type("/kill Creeper");
        assertTrue(printed(say(c, "/bratavio xp " + h + " 40"), "I'll warn you about creepers!"));
        c.type("/summon minecraft:creeper 3 1 8");
        until(c, "Careful! A creeper is close!", 4, "/tick 10");
    }
}
