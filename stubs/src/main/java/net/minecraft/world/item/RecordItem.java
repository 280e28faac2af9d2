// Stand-in for Minecraft's net.minecraft.world.item.RecordItem, written from the mod's calls.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

/** A music disc (its comparator signal, its song and the song's length in ticks); nothing in the stand-in plays it. */
public class RecordItem extends Item {
    public RecordItem(int analogOutput, Supplier<SoundEvent> sound, Properties p, int lengthInTicks) {
        super(p);
    }
}
