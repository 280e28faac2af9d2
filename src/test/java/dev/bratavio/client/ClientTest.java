/*
 * Drives the integrated client through console commands and inspects what it drew. It covers the
 * /render listing of a hearthling's textures, held item and speech, and gestures and state
 * mirrored from the server entity to its client copy. It also covers the handbook screen with its
 * page keys, clicks and scrolling, item tooltips, and action bar hints for the Ember Heart ritual.
 * Client copies are found in the client level by display name, and server entities by the copy's
 * UUID.
 */
package dev.bratavio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;
import dev.bratavio.entity.Gesture;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.mind.Personality;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** The integrated client, driven from the console: rendering, gestures, the guide, tooltips, ritual hints. */
class ClientTest {
    /**
     * The one client instance the host drives; every test reads its level, player and screen
     * through it.
     */
    private static final Minecraft MC = Minecraft.m_91087_();

    /** Summons a hearthling at (2, 1, 2) and returns its name, as /entities lists it. */
    private static String summon(Console c) {
        // When several /entities lines mention a hearthling, the last one is taken, and the name
        // is the text between its first pair of single quotes.
        return c.type("/summon bratavio:hearthling 2 1 2", "/entities").stream()
            .filter(l -> l.contains("bratavio:hearthling")).reduce((a, b) -> b).orElseThrow().split("'")[1];
    }

    /**
     * /render prints one line per drawn layer or element; joining them lets a check search the
     * whole listing at once.
     */
    private static String render(Console c, String name) {
        return String.join("\n", c.type("/render " + name));
    }

    /**
     * Returns the first client-side entity whose display name matches, so two hearthlings with the
     * same name would not be told apart.
     */
    private static HearthlingEntity copyOf(String name) {
        return (HearthlingEntity) MC.f_91073_.entities().stream()
            .filter(e -> e.m_7755_().getString().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void renderListsStageSherdsCracksBlinkGlowItemAndFreshSpeech() {
        Console c = new Console();
        String n = summon(c);
        String r = render(c, n);
        // A fresh summon shows the raw body and the glow eyes layer but no cracks, blink, speech
        // text or held item.
        assertTrue(r.contains("hearthling/raw.png") && r.contains("eyes bratavio:textures/entity/hearthling/glow.png"), r);
        assertFalse(r.contains("cracks") || r.contains("blink") || r.contains("text \"") || r.contains("item "), r);
        Personality p = new Personality();
        // The sherds come from the server entity's tag and are loaded into a Personality, so the
        // four sides drawn can be checked against the saved data.
        p.load(((HearthlingEntity) c.host.server().m_129783_().m_8791_(copyOf(n).m_20148_())).getSherdTag());
        for (int side = 0; side < 4; side++) {
            String sherd = BuiltInRegistries.f_257033_.m_7981_(p.sherd(side)).m_135815_();
            // An item id ending in _sherd maps to a texture named with _pattern, for example
            // friend_pottery_sherd to friend_pottery_pattern. Any other item is expected as the
            // plain decorated pot side.
            assertTrue(r.contains(sherd.endsWith("_sherd") ? sherd.replace("_sherd", "_pattern") : "decorated_pot_side"), sherd);
        }

        // The speech text is still drawn after 68 ticks and gone one tick later.
        c.type("/give minecraft:clay_ball", "/interact " + n, "/tick 68");
        assertTrue(render(c, n).contains("text \"Clay? For me?"));
        c.type("/tick 1");
        assertFalse(render(c, n).contains("text \""));
        // With the sword taken and 15 damage dealt, leaving 9 of 24 health, the listing shows the
        // sword in hand, cracks_2 and the new speech line together.
        c.type("/give minecraft:iron_sword", "/interact " + n, "/hurt " + n + " 15", "/tick 1");
        r = render(c, n);
        for (String s : List.of("hearthling/raw.png", "hearthling/cracks_2.png", "hearthling/glow.png",
                "item minecraft:iron_sword in right hand", "text \"I'll hold the Iron")) {
            assertTrue(r.contains(s), s + " in " + r);
        }
        // Stage 2 swaps the body texture for the glazed one.
        c.type("/bratavio stage " + n + " 2");
        assertTrue(render(c, n).contains("hearthling/glazed.png"));
        c.type("/tick 20", "/hurt " + n + " 20", "/tick 1");   // 26.4 of 40 health, under three quarters
        assertTrue(render(c, n).contains("hearthling/cracks_1.png"));
        boolean blinked = false;
        // Blinks come only now and then, so the test polls one tick at a time, for at most 140
        // ticks, until the glazed blink texture shows.
        for (int i = 0; i < 140 && !blinked; i++) {
            c.type("/tick 1");
            blinked = render(c, n).contains("hearthling/blink_glazed.png");
        }
        assertTrue(blinked);
    }

    @Test
    void serverGesturesReachTheCopyWhichFollowsTheServerEntity() {
        Console c = new Console();
        String n = summon(c);
        c.type("/give minecraft:clay_ball", "/interact " + n, "/tick 40");
        HearthlingEntity copy = copyOf(n);
        assertTrue(copy.m_9236_().f_46443_);
        assertNull(copy.client.currentGesture);
        // A spoken order in chat makes the server start a nod, which reaches the copy at once.
        c.type(n + ", follow me");
        assertSame(Gesture.NOD, copy.client.currentGesture);
        // The nod lasts 12 ticks: it is still set after 11 and cleared on the twelfth.
        c.type("/tick 11");
        assertSame(Gesture.NOD, copy.client.currentGesture);
        c.type("/tick 1");
        assertNull(copy.client.currentGesture);

        // After damage and a teleport, 20 ticks let the synced values reach the copy; each is
        // compared with the server entity found by the copy's UUID.
        c.type("/hurt " + n + " 6", "/tp 5 1 5", "/tick 20");
        HearthlingEntity server = (HearthlingEntity) c.host.server().m_129783_().m_8791_(copy.m_20148_());
        assertEquals(server.m_21223_(), copy.m_21223_());
        assertEquals(server.m_20185_(), copy.m_20185_());
        // Killing it and waiting 25 ticks must remove the copy from the client level.
        c.type("/kill " + n, "/tick 25");
        assertTrue(copy.m_213877_() && !MC.f_91073_.entities().contains(copy));
        // Changing dimension must move both the client level and the client player to the Nether.
        c.type("/dim the_nether");
        assertEquals(Level.NETHER, MC.f_91073_.m_46472_());
        assertEquals(Level.NETHER, MC.f_91074_.m_9236_().m_46472_());
    }

    @Test
    void handbookOpensTheGuideWithKeysClicksAndScrolling() throws IOException {
        Console c = new Console();
        Path png = c.gameDir.resolve("guide.png");
        // With no screen open, /screen only reports that.
        c.expect("[screen] no screen open", "/screen " + png);
        c.type("/give bratavio:handbook");
        c.expect("[screen] Hearthling Handbook", "/use");
        // Reading the handbook does not use it up: it stays in slot 0.
        c.expect("[inv] 0: 1 bratavio:handbook", "/inv");
        // This click leaves the guide on page 1, as the text check below shows.
        c.type("/click 100 45");
        c.expect("[screen] saved", "/screen " + png);
        BufferedImage img = ImageIO.read(png.toFile());
        assertEquals(427, img.getWidth());
        List<String> text = MC.renderScreen().drawnText();
        assertTrue(text.containsAll(List.of("Hearthling Handbook", "First Steps", "1 / 13")), text.toString());

        // Left from page 1 wraps to the last page, 13.
        c.type("/key left");
        assertTrue(shows("13 / 13"));
        // Right twice from 13 wraps to 1, then moves on to 2.
        c.type("/key right", "/key right");
        assertTrue(shows("2 / 13"));
        // On page 2, a click at (100, 84) jumps to page 4, whose text includes Natures.
        c.type("/click 100 84");
        assertTrue(shows("4 / 13") && shows("Natures"));

        c.type("/click 100 45");
        int[] top = pixels();
        // Scrolling down must change the pixels; one /scroll 1 step must bring back the exact top
        // image.
        c.type("/key down");
        assertFalse(Arrays.equals(top, pixels()));
        c.type("/scroll 1");
        assertTrue(Arrays.equals(top, pixels()));
        c.type("/key pagedown");
        c.expect("[screen] closed", "/key esc");
        // Reopening after Escape starts on page 2, not on page 1 as on the first opening.
        c.type("/use");
        assertTrue(shows("2 / 13"));
    }

    private static boolean shows(String s) {
        return MC.renderScreen().drawnText().contains(s);
    }

    /**
     * Reads the whole rendered screen as one ARGB array, row by row, so two frames can be compared
     * exactly.
     */
    private static int[] pixels() {
        BufferedImage img = MC.renderScreen().image();
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    @Test
    void tooltipsShowTheModsLines() {
        Console c = new Console();
        String[][] cases = {
            {"minecraft:clay_ball", "mends cracks"}, {"minecraft:campfire", "light it"}, {"minecraft:soul_campfire", "light it"},
            {"minecraft:coal_block", "fires a level 5"}, {"minecraft:lapis_block", "glazes"}, {"minecraft:amethyst_shard", "glazes"},
            {"minecraft:decorated_pot", "set it on a lit campfire"}, {"minecraft:friend_pottery_sherd", "shapes a hearthling's nature"},
            {"minecraft:heart_pottery_sherd", "the core of an Ember Heart"}, {"bratavio:ember_heart", "Use on a decorated pot"},
            {"bratavio:handbook", "Right-click to read."}, {"bratavio:potter_note", "Right-click to read."}};
        // Each held item's tooltip must have some line containing its expected text.
        for (String[] k : cases) c.expect(k[1], "/give " + k[0], "/tooltip");
        // An exact match: the item name comes first, then the mod's lines in order.
        assertEquals(List.of("[tooltip] Ember Heart", "[tooltip] Warm to the touch, waiting for a body.",
            "[tooltip] Use on a decorated pot standing on a lit campfire."), c.type("/give bratavio:ember_heart", "/tooltip"));
        // An item the mod does not describe gets only its name.
        assertEquals(List.of("[tooltip] Stick"), c.type("/give minecraft:stick", "/tooltip"));
        assertEquals(List.of("[tooltip] Music Disc", "[tooltip] Bratavio - Hearthsong"),
            c.type("/give bratavio:music_disc_hearthsong", "/tooltip"));

        String n = summon(c);
        // The tooltip that follows describes the heart of the dead hearthling, so Dev must be
        // holding it after the /tp to where it died and 30 ticks.
        c.type("/give minecraft:clay_ball", "/interact " + n, "/kill " + n, "/tp 2 1 2", "/tick 30");
        List<String> dim = c.type("/tooltip");
        // The first printed line is the item name; the heart's details follow in a fixed order.
        assertEquals("[tooltip] The heart of " + n, dim.get(1));
        assertEquals("[tooltip] Level 1", dim.get(2));
        assertTrue(dim.get(3).startsWith("[tooltip] Nature: ") && dim.get(4).equals("[tooltip] Knows 0 words"), dim.toString());
    }

    @Test
    void ritualHintsWhileHoldingAnEmberHeart() {
        Console c = new Console();
        // Builds a lit campfire with a decorated pot on top and has Dev look at the pot.
        c.type("/setblock 2 1 0 minecraft:campfire[lit=true]", "/setblock 2 2 0 minecraft:decorated_pot", "/look 2.5 2.5 0.5");
        // Without an Ember Heart no hint appears, even after 16 ticks.
        assertFalse(c.type("/tick 16").stream().anyMatch(l -> l.startsWith("[bar")));
        c.type("/give bratavio:ember_heart");
        // Holding the heart, exactly one action bar line appears, saying the ritual is ready.
        assertEquals(List.of("[bar Dev] Ready: use the Ember Heart on the pot."), c.type("/tick 16"));
        // From here each broken setup gets its own hint within 8 ticks: an unlit campfire, no
        // campfire at all, and no pot.
        c.type("/setblock 2 1 0 minecraft:campfire[lit=false]");
        c.expect("[bar Dev] Light the campfire under the pot.", "/tick 8");
        c.type("/setblock 2 1 0 minecraft:dirt");
        c.expect("[bar Dev] The pot must stand on a lit campfire.", "/tick 8");
        // For the missing pot, the gaze moves down to the campfire itself.
        c.type("/setblock 2 1 0 minecraft:campfire[lit=true]", "/setblock 2 2 0 minecraft:air", "/look 2.5 1.5 0.5");
        c.expect("[bar Dev] Set a decorated pot on this campfire.", "/tick 8");
    }
}
