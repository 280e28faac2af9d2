// Stand-in for Minecraft's net.minecraft.client.gui.Font, written from the mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/** A fixed-width font: every character is 6 px wide (glyph 5 + 1 spacing), lines are 9 px. */
public class Font {
    public static final int CHAR_WIDTH = 6;
    public static final int LINE_HEIGHT = 9;
    public static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/font/ascii.png");

    /** How world text is drawn; each mode is its own render type. */
    public enum DisplayMode {
        NORMAL("text"), POLYGON_OFFSET("text_polygon_offset");

        final String renderType;

        DisplayMode(String renderType) {
            this.renderType = renderType;
        }
    }

    public int width(String s) {
        return s.codePointCount(0, s.length()) * CHAR_WIDTH;
    }

    /** width of a laid-out line */
    public int m_92724_(FormattedCharSequence s) {
        return width(s.text());
    }

    /** width of text */
    public int m_92852_(FormattedText text) {
        return width(text.getString());
    }

    /** plainSubstrByWidth: the longest start of s that fits in maxWidth */
    public String m_92834_(String s, int maxWidth) {
        int n = Math.max(0, maxWidth / CHAR_WIDTH);
        return s.codePointCount(0, s.length()) <= n ? s : s.substring(0, s.offsetByCodePoints(0, n));
    }

    /** split: wraps text at spaces (or mid-word when a word is too long) into lines of at most maxWidth; '\n' breaks */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        Style style = text instanceof Component c ? c.getStyle() : null;
        int max = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            int[] cps = para.codePoints().toArray();
            int start = 0;
            while (cps.length - start > max) {
                int end = start + max, brk = -1;
                for (int i = end; i > start; i--) {
                    if (cps[i] == ' ') {
                        brk = i;
                        break;
                    }
                }
                out.add(new FormattedCharSequence(new String(cps, start, (brk < 0 ? end : brk) - start), style));
                start = brk < 0 ? end : brk + 1;
                while (start < cps.length && cps[start] == ' ') start++;
            }
            out.add(new FormattedCharSequence(new String(cps, start, cps.length - start), style));
        }
        return out;
    }

    /** Text colours without alpha are drawn opaque. */
    public static int opaque(int argb) {
        return (argb & 0xFC000000) == 0 ? argb | 0xFF000000 : argb;
    }

    /** The colour a line is drawn in: its style's colour, if any, over the given one. */
    public static int colourOf(FormattedCharSequence s, int argb) {
        argb = opaque(argb);
        Integer styled = s.style() == null ? null : s.style().color();
        return styled == null ? argb : argb & 0xFF000000 | styled & 0xFFFFFF;
    }

    /**
     * drawInBatch: emits one glyph quad per visible character (and a background quad when bg has
     * alpha) through the matrix; a recording buffer also keeps the line. Returns the end x.
     */
    public int m_272191_(FormattedCharSequence text, float x, float y, int color, boolean shadow, Matrix4f m,
                         MultiBufferSource buffers, DisplayMode mode, int bg, int light) {
        int argb = colourOf(text, color);
        int w = m_92724_(text);
        if (buffers instanceof MultiBufferSource.Recording r) {
            Vector4f at = m.transform(new Vector4f(x, y, 0f, 1f));
            r.texts.add(new MultiBufferSource.Recording.Text(text.text(), argb, at.x, at.y, at.z));
        }
        if ((bg >>> 24) != 0) quad(buffers.m_6299_(RenderType.m_269058_()), m, x - 1, y - 1, x + w, y + LINE_HEIGHT, 0, 0, 0, bg, light);
        VertexConsumer vc = buffers.m_6299_(RenderType.of(mode.renderType, TEXTURE));
        if (shadow) glyphs(vc, text.text(), x + 1, y + 1, m, (argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, light);
        glyphs(vc, text.text(), x, y, m, argb, light);
        return (int) x + w + (shadow ? 1 : 0);
    }

    private static void glyphs(VertexConsumer vc, String s, float x, float y, Matrix4f m, int argb, int light) {
        int[] cps = s.codePoints().toArray();
        for (int i = 0; i < cps.length; i++) {
            if (Character.isWhitespace(cps[i])) continue;
            // the glyph's cell on a 16x16 sheet
            float u = (cps[i] & 15) / 16f, v = (cps[i] >> 4 & 15) / 16f;
            float gx = x + i * CHAR_WIDTH;
            quad(vc, m, gx, y, gx + CHAR_WIDTH - 1, y + LINE_HEIGHT - 1, u, v, 1 / 16f, argb, light);
        }
    }

    private static void quad(VertexConsumer vc, Matrix4f m, float x0, float y0, float x1, float y1,
                             float u, float v, float uvSize, int argb, int light) {
        int a = argb >>> 24, r = argb >> 16 & 0xFF, g = argb >> 8 & 0xFF, b = argb & 0xFF;
        vc.m_252986_(m, x0, y0, 0f).m_6122_(r, g, b, a).m_7421_(u, v).m_85969_(light).m_5752_();
        vc.m_252986_(m, x0, y1, 0f).m_6122_(r, g, b, a).m_7421_(u, v + uvSize).m_85969_(light).m_5752_();
        vc.m_252986_(m, x1, y1, 0f).m_6122_(r, g, b, a).m_7421_(u + uvSize, v + uvSize).m_85969_(light).m_5752_();
        vc.m_252986_(m, x1, y0, 0f).m_6122_(r, g, b, a).m_7421_(u + uvSize, v).m_85969_(light).m_5752_();
    }
}
