/*
 * These tests run the game across restarts on the same game folder: state is saved, the config
 * file or save data is edited with Play.config or NbtIo, and a new Console starts on that folder.
 * followersComeThroughTheNether and configValuesTakeEffectAtTheNextStart show that config edits
 * only take effect at the next start. staleBodiesAreKeptOutOfTheWorld writes a duplicate body into
 * the nether save and then moves the soul registry on one incarnation, reading the server log of
 * each start through restartLog.
 */
package dev.bratavio.players;

import static dev.bratavio.players.Play.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;

import org.junit.jupiter.api.Test;

/** Following through a dimension change, stale bodies on load, and config values read at the next start. */
class WorldTest {

    @Test
    void followersComeThroughTheNether() {
        Console c = new Console();
        String pip = Play.befriend(c, "", 3, 3);
        // It is within 16 blocks when Dev changes dimension, so it comes along.
        c.expect("[to Dev] <" + pip + "> Whoa, where are we?", "/dim the_nether");
        assertTrue(printed(c.type("/entities"), "'" + pip + "'"));
        c.expect("Whoa", "/dim overworld");
        // farther than 16 blocks: left behind
        c.type("/tp 25 1 0", "/dim the_nether");
        assertFalse(printed(c.type("/entities"), "'" + pip + "'"));
        // 200 ticks let it walk after Dev before the save; the config edit then only applies to
        // the next Console.
        c.type("/dim overworld", "/tick 200", "/save");
        Play.config(c.gameDir, "followAcrossDimensions = true", "followAcrossDimensions = false");
        Console next = new Console(c.gameDir);
        // After the restart it is still near x = 25, within 8 blocks.
        assertTrue(Math.abs(Play.x(next, pip) - 25) < 8);
        assertFalse(printed(next.type("/tp 50 1 50", "/dim the_nether", "/entities"), "'" + pip + "'"));
        // left behind while following: it neither walks nor jumps to the friend's nether spot in its own world
        next.type("/dim overworld");
        // Dev steps 9 blocks ahead so that it is following, then leaves through the nether to x =
        // 80.5; x < 60 afterwards shows it neither walked nor jumped toward that spot.
        next.type("/tp " + (Play.x(next, pip) + 9) + " 1 0.5", "/tick 3", "/dim the_nether", "/tp 80.5 1 0.5", "/tick 60", "/dim overworld");
        assertTrue(Play.x(next, pip) < 60);
    }

    @Test
    void staleBodiesAreKeptOutOfTheWorld() throws IOException {
        Console c = new Console();
        String pip = Play.befriend(c, "", 3, 3);
        c.type("/save");
        Path world = c.gameDir.resolve("world");
        assertTrue(printed(new Console(c.gameDir).type("/entities"), "'" + pip + "'"));
        // a copy of its body (another body UUID) in the nether, while the registered body is in the overworld
        CompoundTag body = NbtIo.readCompressed(world.resolve("dimensions/overworld/level.dat")).m_128437_("entities", 10).m_128728_(0);
        CompoundTag copy = body.copy();
        UUID copyId = UUID.randomUUID();
        copy.m_128362_("UUID", copyId);
        Path nether = world.resolve("dimensions/the_nether/level.dat");
        CompoundTag n = NbtIo.readCompressed(nether);
        ListTag l = new ListTag();
        l.add(copy);
        n.m_128365_("entities", l);
        NbtIo.writeCompressed(n, nether);
        // Starting the server once while capturing its log shows the copy being discarded.
        String log = restartLog(c.gameDir);
        assertTrue(log.contains("Discarding stale hearthling body " + copyId), log);
        Console next = new Console(c.gameDir);
        assertTrue(printed(next.type("/entities"), "'" + pip + "'"));
        // The registered body is still in the overworld, and the nether holds no copy.
        assertFalse(printed(next.type("/tp 50 1 50", "/dim the_nether", "/entities"), "'" + pip + "'"));
        // its soul has a newer incarnation (reborn elsewhere): the old body stays out
        Path souls = world.resolve("data/bratavio_souls.dat");
        CompoundTag reg = NbtIo.readCompressed(souls);
        // Setting "inc" to 1 on the first soul entry makes the overworld body, at incarnation 0,
        // the older one.
        reg.m_128469_("data").m_128437_("souls", 10).m_128728_(0).m_128405_("inc", 1);
        NbtIo.writeCompressed(reg, souls);
        log = restartLog(c.gameDir);
        // Now the log names the body from the overworld save itself, with its soul and incarnation
        // 0.
        assertTrue(log.contains("Discarding stale hearthling body " + body.m_128342_("UUID") + " of soul") && log.contains("(incarnation 0)"), log);
        var out = new Console(c.gameDir).type("/entities");
        assertFalse(printed(out, "'" + pip + "'"), out.toString());
    }

    /** What the server logs while it starts on the game folder. */
    private static String restartLog(Path gameDir) {
        // System.err is swapped for a UTF-8 buffer and put back in finally, so a start that throws
        // can't leave the test output redirected.
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            new Console(gameDir);
        } finally {
            System.setErr(err);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    @Test
    void configValuesTakeEffectAtTheNextStart() {
        Console c = new Console();
        String pip = Play.befriend(c, "", 3, 3);
        c.type("/setblock 6 1 6 minecraft:campfire", "/setblock 6 2 6 minecraft:decorated_pot", "/give bratavio:ember_heart");
        // With maxPerPlayer = 1, Dev's second awakening is refused.
        c.expect("[bar Dev] No room for another hearthling: the limit is 1 per player.", "/use 6 2 6");
        c.type("/save");
        Play.config(c.gameDir, "chatCommands = true", "chatCommands = false");
        Play.config(c.gameDir, "maxPerPlayer = 1", "maxPerPlayer = 2");
        Console next = new Console(c.gameDir);
        // With chat commands off, "Pip, stay" is never answered and it keeps following.
        assertFalse(printed(next.type(pip + ", stay", "/tick 60"), "stay"));
        assertEquals("FOLLOW", Play.mode(next, pip));
        // The raised limit of 2 lets the awakening that was refused before go through.
        next.expect("[advancement Dev] bratavio:awaken", "/use 6 2 6");
    }
}
