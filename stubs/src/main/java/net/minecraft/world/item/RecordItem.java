// Stand-in for Minecraft's net.minecraft.world.item.RecordItem, written from the mod's calls.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

/**
 * A music disc: its comparator signal, its song and the song's length in ticks; its tooltip shows
 * the description line (its name's key plus ".desc"). Nothing in the stand-in plays it.
 */
public class RecordItem extends Item {
    private final Supplier<SoundEvent> sound;
    private final int lengthInTicks;

    public RecordItem(int analogOutput, Supplier<SoundEvent> sound, Properties p, int lengthInTicks) {
        super(p);
        this.sound = sound;
        this.lengthInTicks = lengthInTicks;
    }

    /** appendHoverText: the description line, in gray */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_(getDescriptionId() + ".desc").m_130940_(ChatFormatting.GRAY));
    }
}
