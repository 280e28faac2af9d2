// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence, written from the mod's calls.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Style;

/** One laid-out line of text with the style it is drawn in (null: plain). */
public final class FormattedCharSequence {
    private final String text;
    @Nullable private final Style style;

    public FormattedCharSequence(String text, @Nullable Style style) {
        this.text = text;
        this.style = style;
    }

    public String text() {
        return text;
    }

    @Nullable
    public Style style() {
        return style;
    }

    @Override
    public String toString() {
        return text;
    }
}
