// Stand-in for Minecraft's net.minecraft.world.item.RecordItem, written from the mod's calls.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

/** A music disc: its comparator signal, its song and the song's length in ticks. */
public class RecordItem extends Item {
    private final int analogOutput;
    private final Supplier<SoundEvent> sound;
    private final int lengthInTicks;

    public RecordItem(int analogOutput, Supplier<SoundEvent> sound, Properties p, int lengthInTicks) {
        super(p);
        this.analogOutput = analogOutput;
        this.sound = sound;
        this.lengthInTicks = lengthInTicks;
    }

    public SoundEvent getSound() { return sound.get(); }

    public int getLengthInTicks() { return lengthInTicks; }

    public int getAnalogOutput() { return analogOutput; }
}
