// Stand-in for Minecraft's net.minecraft.network.chat.Style, written from the mod's calls.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

/** Colour, bold and italic of a piece of text; immutable. */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null);

    @Nullable private final Integer color;
    @Nullable private final Boolean bold, italic;

    private Style(@Nullable Integer color, @Nullable Boolean bold, @Nullable Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    @Nullable public Integer color() { return color; }
    public boolean bold() { return Boolean.TRUE.equals(bold); }
    public boolean italic() { return Boolean.TRUE.equals(italic); }

    /** withColor(rgb) */
    public Style m_178520_(int rgb) { return new Style(rgb, bold, italic); }
    /** withColor(formatting) */
    public Style m_131140_(ChatFormatting f) { return f.isColor() ? m_178520_(f.getColor()) : this; }
    /** withBold */
    public Style m_131136_(Boolean b) { return new Style(color, b, italic); }
    /** withItalic */
    public Style m_131155_(Boolean i) { return new Style(color, bold, i); }

    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> m_131136_(true);
            case ITALIC -> m_131155_(true);
            case RESET -> EMPTY;
            default -> m_131140_(f);
        };
    }
}
