/*
 * A player dies here through /kill Dev, and the tests follow the hearthling through waiting,
 * rescue, respawn and reunion. The first test also reaches into the running server through
 * c.host.server() to check the tag carried by the dropped items. The order of calls matters: items
 * are checked before the hearthling picks them up, and /respawn comes before Dev returns to the
 * spot.
 */
package dev.bratavio.players;

import static dev.bratavio.players.Play.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;

import org.junit.jupiter.api.Test;

/** A player dies: the rescue of the dropped items, waiting, the respawn message and the reunion. */
class DeathTest {

    @Test
    void hearthlingsWaitRescueTheDropsAndHandThemBack() {
        Console c = new Console();
        String pip = Play.befriend(c, "", 3, 3);
        c.type("/give minecraft:bread 5", "/give minecraft:torch 3", "/tp 30 1 0", "/tick 100");
        // After 100 ticks of following it is near Dev at x = 30, close enough to see the death.
        c.expect("[to Dev] <" + pip + "> Dev?! No... I'll wait for you right here.", "/kill Dev");
        // The string that m_20148_ gives for Dev is what each drop must carry under
        // "bratavio_rescue".
        String dev = c.host.server().playerByName("Dev").m_20148_().toString();
        List<ItemEntity> drops = c.host.server().m_129783_().entities().stream()
                .filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
        // Three stacks drop: bread, torch and the login handbook.
        assertEquals(3, drops.size());
        drops.forEach(d -> assertEquals(dev, d.getPersistentData().m_128461_("bratavio_rescue")));
        assertEquals("STAY", Play.mode(c, pip));
        c.expect("I'm picking up your things.", "/tick 200");
        assertFalse(printed(c.type("/entities"), "minecraft:item"));
        c.expect("rescued=3", "/bratavio memory " + pip);
        // Right after respawning the inventory is empty, because the dropped items are now with
        // the hearthling.
        c.expect("[to Dev] " + pip + " is waiting for you at ", "/respawn");
        assertTrue(c.type("/inv").isEmpty());
        // Going back to x = 30 ends the wait; the 60 ticks give it time to hand the items back and
        // follow again.
        c.expect("[to Dev] <" + pip + "> Dev! You came back! I waited!", "/tp 30 1 0", "/tick 60");
        List<String> inv = c.type("/inv");
        assertTrue(printed(inv, "5 minecraft:bread") && printed(inv, "3 minecraft:torch") && printed(inv, "bratavio:handbook"), inv.toString());
        assertEquals("FOLLOW", Play.mode(c, pip));
    }

    @Test
    void onlyNearHearthlingsWaitAndOnlyFarWaitersAreReported() {
        Console c = new Console();
        String pip = Play.befriend(c, "", 3, 3);
        // died 16 blocks from spawn: it waits there, but no message is needed
        c.type("/tp 16 1 0", "/tick 100");
        c.expect("I'll wait for you right here.", "/kill Dev");
        assertFalse(printed(c.type("/respawn"), "is waiting for you"));
        c.expect("You came back!", "/tp 16 1 0", "/tick 60");
        // more than 48 blocks from a staying hearthling: it does not know
        c.type(pip + ", stay", "/tick 60");
        // The episodes line is kept so that the death at x = 80 can be shown to leave its memory
        // unchanged.
        String episodes = c.type("/bratavio memory " + pip).stream().filter(l -> l.contains("episodes")).findFirst().orElseThrow();
        // x = 80 is about 64 blocks from where it stays near x = 16, more than 48.
        c.type("/tp 80 1 0", "/kill Dev", "/tick 100");
        assertTrue(printed(c.type("/bratavio memory " + pip), episodes));
        assertFalse(printed(c.type("/respawn"), "is waiting for you"));
    }
}
