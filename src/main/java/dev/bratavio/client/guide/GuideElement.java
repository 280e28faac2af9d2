/*
 * Guide entries are built from stacked elements: each computes its pixel height for a given width,
 * then draws at a position and reports the hovered ItemStack or ItemStack.f_41583_. Text wraps
 * prose, Recipe lays out a 3x3 grid with a result, Flow centres a mixed row of stacks, labels and
 * arrows, Row pairs a badge and icons with wrapped text, and Chat draws a shaded bubble. The
 * static slot, icon and arrow helpers do the shared drawing and hit testing. Height and draw must
 * agree on the same layout numbers or entries overlap.
 */
package dev.bratavio.client.guide;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * One element of a guide entry. Every element is a pure renderer: it draws its own pixels and
 * nothing else, and reports which {@link ItemStack} the pointer hovers.
 */
public abstract class GuideElement {

    // The journal's ink colours.
    static final int INK = 0x3B2A20, TITLE = 0x7A2E12, SOFT = 0x6B5546;

    /** Pixel height this element takes in a spread of this width. */
    abstract int height(Font font, int width);

    /** Draws at (x, y) within {@code width}. Returns the stack under the pointer, or empty. */
    abstract ItemStack draw(GuiGraphics g, Font font, int x, int y, int width,
        int mx, int my, float pt);

    /** A run of prose, wrapped to the spread. */
    public static final class Text extends GuideElement {
        final Component c;
        final int color;

        public Text(Component c, int color) {
            this.c = c;
            this.color = color;
        }

        @Override
        int height(Font font, int width) {
            // Wraps with the same call and width as draw, 9 pixels per line plus 3 of spacing, so
            // three lines take 30.
            return font.m_92923_(c, width).size() * 9 + 3;
        }

        @Override
        ItemStack draw(GuiGraphics g, Font font, int x, int y, int width, int mx, int my, float pt) {
            for (FormattedCharSequence line : font.m_92923_(c, width)) {
                g.m_280649_(font, line, x, y, color, false);
                y += 9;
            }
            return ItemStack.f_41583_;
        }
    }

    /** A 3x3 crafting recipe with an arrow and its result. */
    public static final class Recipe extends GuideElement {
        final ItemStack[] grid = new ItemStack[9];
        final ItemStack result;

        public Recipe(Item[] grid, ItemStack result) {
            // Reads exactly nine entries, so a shorter array throws; null cells become the empty
            // stack, which slot draws as an empty box.
            for (int i = 0; i < 9; i++) {
                this.grid[i] = grid[i] == null ? ItemStack.f_41583_ : st(grid[i]);
            }
            this.result = result;
        }

        @Override
        int height(Font font, int width) {
            // Three 18-pixel rows plus 4 of spacing, 58 in total.
            return 18 * 3 + 4;
        }

        @Override
        ItemStack draw(GuiGraphics g, Font font, int x, int y, int width, int mx, int my, float pt) {
            ItemStack hov = ItemStack.f_41583_;
            // The layout is 112 wide: grid 0 to 54, arrow from 60, result box 84 to 112; for a
            // width of 160 it starts 24 in.
            int gx = x + (width - 112) / 2;
            for (int i = 0; i < 9; i++) {
                ItemStack h = slot(g, gx + (i % 3) * 18, y + (i / 3) * 18, grid[i], mx, my);
                if (!h.m_41619_()) hov = h;
            }
            arrow(g, gx + 60, y + 19);
            g.m_280509_(gx + 84, y + 14, gx + 84 + 28, y + 14 + 28, 0xFF8A6A50);
            // The 18-pixel slot sits 5 pixels inside the 28-pixel box on every side, and a hovered
            // result takes precedence over any grid cell.
            ItemStack r = slot(g, gx + 89, y + 19, result, mx, my);
            return r.m_41619_() ? hov : r;
        }
    }

    /**
     * A row of item slots with small connective text between them (a ritual, a cycle, a how).
     * Plain strings are drawn muted so the eye goes to the items.
     */
    public static final class Flow extends GuideElement {
        final List<Object> parts;

        public Flow(Object... parts) {
            this.parts = List.of(parts);
        }

        private int width(Font font) {
            int w = 0;
            for (Object p : parts) {
                // These advances must match the ones draw adds per part, or the centring drifts; a
                // stack, ">" and a stack measure 60.
                w += p instanceof ItemStack ? 20
                    : p instanceof Component cc ? font.m_92852_(cc) + 4
                    : p.equals(">") ? 20 : 10;
            }
            return w;
        }

        @Override
        int height(Font font, int width) {
            return 22;
        }

        @Override
        ItemStack draw(GuiGraphics g, Font font, int x, int y, int width, int mx, int my, float pt) {
            ItemStack hov = ItemStack.f_41583_;
            // Clamped at zero, so a row wider than the spread starts at x and runs past the right
            // edge instead of starting left of x.
            int cx = x + Math.max(0, (width - width(font)) / 2);
            for (Object p : parts) {
                if (p instanceof ItemStack s) {
                    ItemStack h = slot(g, cx, y, s, mx, my);
                    if (!h.m_41619_()) hov = h;
                    cx += 20;
                } else if (p instanceof Component cc) {
                    g.m_280614_(font, cc, cx + 1, y + 5, TITLE, false);
                    cx += font.m_92852_(cc) + 4;
                } else if (p.equals(">")) {
                    arrow(g, cx + 1, y + 1);
                    cx += 20;
                } else {
                    g.m_280056_(font, p.toString(), cx + 2, y + 5, SOFT, false);
                    cx += 10;
                }
            }
            return hov;
        }
    }

    /** An optional badge, a few icons, and a wrapped description. */
    public static final class Row extends GuideElement {
        final ItemStack[] icons;
        final Component text;
        final String badge;

        public Row(String badge, Component text, Item... icons) {
            this.badge = badge;
            this.text = text;
            this.icons = new ItemStack[icons.length];
            for (int i = 0; i < icons.length; i++) this.icons[i] = st(icons[i]);
        }

        private int iconW() {
            // The badge takes 12, each icon 17, plus a 3-pixel gap before the text; a badge with
            // two icons gives 49.
            return (badge == null ? 0 : 12) + icons.length * 17 + 3;
        }

        @Override
        int height(Font font, int width) {
            // At least 18 tall so a single text line still clears the icons, plus 3 of spacing;
            // text wraps to the width left after iconW, as in draw.
            return Math.max(18, font.m_92923_(text, width - iconW()).size() * 9 + 2) + 3;
        }

        @Override
        ItemStack draw(GuiGraphics g, Font font, int x, int y, int width, int mx, int my, float pt) {
            ItemStack hov = ItemStack.f_41583_;
            int cx = x;
            if (badge != null) {
                g.m_280509_(cx, y + 3, cx + 10, y + 13, 0xFF8A3A1E);
                g.m_280137_(font, badge, cx + 5, y + 4, 0xFFF4D9);
                cx += 12;
            }
            for (ItemStack s : icons) {
                ItemStack h = icon(g, cx, y + 1, s, mx, my);
                if (!h.m_41619_()) hov = h;
                cx += 17;
            }
            List<FormattedCharSequence> lines = font.m_92923_(text, width - iconW());
            // A single line is pushed down 5 to sit level with the icons; wrapped text starts 1
            // from the top.
            int ty = y + (lines.size() == 1 ? 5 : 1);
            for (FormattedCharSequence line : lines) {
                g.m_280649_(font, line, x + iconW(), ty, INK, false);
                ty += 9;
            }
            return hov;
        }
    }

    /** A speech-style line with an optional held item icon. */
    public static final class Chat extends GuideElement {
        final Component line;
        final ItemStack held;

        public Chat(Component line, Item held) {
            this.line = line;
            this.held = held == null ? ItemStack.f_41583_ : st(held);
        }

        @Override
        int height(Font font, int width) {
            return 16;
        }

        @Override
        ItemStack draw(GuiGraphics g, Font font, int x, int y, int width, int mx, int my, float pt) {
            // The bubble is the text width plus 8 of padding, capped by the spread, which keeps 20
            // pixels free for the held icon placed 3 past the bubble.
            int w = Math.min(width - (held.m_41619_() ? 0 : 20), font.m_92852_(line) + 8);
            g.m_280509_(x, y, x + w, y + 13, 0xC0101010);
            g.m_280614_(font, line, x + 4, y + 3, 0xFFFFFF, false);
            return held.m_41619_() ? ItemStack.f_41583_ : icon(g, x + w + 3, y - 1, held, mx, my);
        }
    }

    /** Slot box. Returns the stack if the pointer is on it. */
    static ItemStack slot(GuiGraphics g, int x, int y, ItemStack s, int mx, int my) {
        g.m_280509_(x, y, x + 18, y + 18, 0xFF5A4636);
        g.m_280509_(x + 1, y + 1, x + 18, y + 18, 0xFFF4E6CF);
        g.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFFC8B293);
        if (!s.m_41619_()) {
            g.m_280480_(s, x + 1, y + 1);
            g.m_280370_(Minecraft.m_91087_().f_91062_, s, x + 1, y + 1);
        }
        // The hit test is half-open, so in an 18-pixel grid the pixel at x+18 belongs to the next
        // slot, not this one.
        return !s.m_41619_() && mx >= x && mx < x + 18 && my >= y && my < y + 18
            ? s : ItemStack.f_41583_;
    }

    static ItemStack icon(GuiGraphics g, int x, int y, ItemStack s, int mx, int my) {
        g.m_280480_(s, x, y);
        // Icons have no box, so the hit area is the 16-pixel item itself.
        return mx >= x && mx < x + 16 && my >= y && my < y + 16 ? s : ItemStack.f_41583_;
    }

    static void arrow(GuiGraphics g, int x, int y) {
        g.m_280509_(x, y + 6, x + 12, y + 10, 0xFF8A6A50);
        // The head narrows by one pixel at each end per column: column 0 spans 12 pixels and
        // column 5 spans 2, ending in a point at x+16.
        for (int i = 0; i < 6; i++) {
            g.m_280509_(x + 11 + i, y + 2 + i, x + 12 + i, y + 14 - i, 0xFF8A6A50);
        }
    }

    static ItemStack st(Item i) {
        return new ItemStack(i);
    }
}
