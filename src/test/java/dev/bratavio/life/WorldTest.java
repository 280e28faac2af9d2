package dev.bratavio.life;

import static dev.bratavio.life.Life.count;
import static dev.bratavio.life.Life.printed;
import static dev.bratavio.life.Life.say;
import static dev.bratavio.life.Life.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import java.util.List;

import org.junit.jupiter.api.Test;

/** What it does in the world around its friend: mending craters, warming at a hearth, torches in the dark. */
class WorldTest {

    private static final String CRATER = "/blocks 6 0 -2 10 0 2";

    /**
     * A blast beside a befriended hearthling at (3, 1, 0), before it can stroll off (it walks in straight lines, and
     * the crater would cut it off); its friend steps up to the crater and throws 20 grass blocks at its feet.
     */
    private static String blastAndThrowBlocks(Console c) {
        String h = c.befriend("", 3, 0);
        c.type("/explode 8 0 0 2");
        assertEquals(13, count(c.type(CRATER), "minecraft:grass_block"));
        c.type("/tp 7 1 3", "/give minecraft:grass_block 20", "/look 3.5 1 0.5", "/drop");
        return h;
    }

    @Test
    void mendsTheCraterFromItsBag() {
        Console c = new Console();
        String h = blastAndThrowBlocks(c);
        List<String> out = until(c, "All fixed! I put 12 blocks back.", 30, "/tick 20");
        assertTrue(printed(out, "<" + h + "> What a mess! Let me fix this."), out.toString());
        assertEquals(25, count(c.type(CRATER), "minecraft:grass_block"));
    }

    @Test
    void noMendingWhenTheConfigOrTheGameruleForbidsIt() {
        Console c = new Console(Life.configured("[mending]\nallowMending = false\n"));
        String h = blastAndThrowBlocks(c);
        c.expect("mend queue: 0", "/bratavio memory " + h);
        c.type("/tick 400");
        assertEquals(13, count(c.type(CRATER), "minecraft:grass_block"));
        c = new Console();
        c.type("/gamerule mobGriefing false");
        h = blastAndThrowBlocks(c);
        c.expect("mend queue: 12", "/bratavio memory " + h);
        assertFalse(printed(c.type("/tick 400"), "What a mess!"));
        assertEquals(13, count(c.type(CRATER), "minecraft:grass_block"));
    }

    @Test
    void warmsAtAHearthAtNightAndGoesHomeWhenTold() {
        Console c = new Console();
        String h = Life.hatch(c, 3, 0);
        assertTrue(printed(say(c, h + ", go home"), "I don't have a home yet."));
        c.type("/setblock 2 0 2 minecraft:campfire", "/tick 100");
        c.expect("activity: IDLE", "/bratavio memory " + h);   // not by day
        c.type("/time 14000");
        until(c, "<" + h + "> It's so warm by the fire. I like it here.", 10, "/tick 20");
        c.expect("xp=3 stage=0", "/bratavio memory " + h);
        // the next morning, far away: it goes home when told, even while it walks after Dev
        c.type("/time 24500", "/tp 14 1 14", "/tick 100", "/tp 20 1 20", "/tick 3");
        assertTrue(Life.at(c, h)[0] > 8);
        assertTrue(printed(c.type(h + ", go home"), "Going home to my hearth!"));
        double[] p = Life.at(c, h);
        for (int i = 0; i < 40 && Math.hypot(p[0] - 2.5, p[2] - 2.5) > 2; i++) {
            c.type("/tick 10");
            p = Life.at(c, h);
        }
        assertTrue(Math.hypot(p[0] - 2.5, p[2] - 2.5) <= 2, "it stands at " + p[0] + ", " + p[2]);
    }

    @Test
    void placesATorchInTheDarkAndTakesTheHintWhenItIsBroken() {
        Console c = new Console();
        String h = Life.hatch(c, 3, 0);
        c.type("/give minecraft:torch 8", "/look 3.5 1 0.5", "/drop", "/tick 500");
        assertFalse(printed(c.type("/blocks -4 0 -4 5 2 5"), "torch"));   // no torch by day
        c.type("/time 14000");
        List<String> out = until(c, "minecraft:torch", 20, "/tick 20", "/blocks -4 0 -4 5 2 5");
        assertTrue(printed(out, "<" + h + "> It's dark here. Let me put up a torch."), out.toString());
        String torch = out.stream().filter(l -> l.endsWith("minecraft:torch")).findFirst().orElseThrow();
        String at = torch.substring(8, torch.lastIndexOf(" minecraft")).replace(",", "");
        assertTrue(printed(say(c, "/break " + at), "Oh, you didn't want a torch there? I'll place fewer."));
        c.expect("light=0.80", "/bratavio memory " + h);
    }
}
