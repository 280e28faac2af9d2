// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics, written from the mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.joml.Matrix4f;

/**
 * Paints the GUI into an image of the screen's size (java.awt, headless). The pose's translation
 * and scale apply to everything painted; the scissor clips in screen pixels. Item icons are plain
 * boxes with the item's initial, tooltips plain boxes with their lines.
 */
public class GuiGraphics {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final Map<ResourceLocation, Optional<BufferedImage>> TEXTURES = new HashMap<>();
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<String> drawnText = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, width, height);
        g.dispose();
    }

    public BufferedImage image() {
        return image;
    }

    public int width() {
        return image.getWidth();
    }

    public int height() {
        return image.getHeight();
    }

    /** Every string drawn, in order. */
    public List<String> drawnText() {
        return drawnText;
    }

    public void writePng(Path file) throws IOException {
        ImageIO.write(image, "png", file.toFile());
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    private Graphics2D open(boolean transformed) {
        Graphics2D g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        if (!scissors.isEmpty()) g.setClip(scissors.peekLast());
        if (transformed) {
            Matrix4f m = pose.m_85850_().m_252922_();
            g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        }
        return g;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        Graphics2D g = open(true);
        g.setColor(new Color(argb, true));
        g.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
        g.dispose();
    }

    /** fillGradient: top colour to bottom colour */
    public void m_280024_(int x1, int y1, int x2, int y2, int topArgb, int bottomArgb) {
        Graphics2D g = open(true);
        g.setPaint(new GradientPaint(0, y1, new Color(topArgb, true), 0, y2, new Color(bottomArgb, true)));
        g.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
        g.dispose();
    }

    /** enableScissor: clip to the box (screen pixels), within any enclosing one */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        scissors.addLast(scissors.isEmpty() ? r : scissors.peekLast().intersection(r));
    }

    /** disableScissor: back to the enclosing clip */
    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.removeLast();
    }

    /** drawString(Font, Component, x, y, colour, shadow) */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280649_(font, new FormattedCharSequence(text.getString(), text.getStyle()), x, y, color, shadow);
    }

    /** drawString(Font, String, x, y, colour, shadow) */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return m_280649_(font, new FormattedCharSequence(text, null), x, y, color, shadow);
    }

    /** drawString(Font, FormattedCharSequence, x, y, colour, shadow); returns the end x */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        drawnText.add(text.text());
        int argb = Font.colourOf(text, color);
        boolean bold = text.style() != null && text.style().bold();
        if (shadow) paintText(text.text(), x + 1, y + 1, (argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, bold);
        paintText(text.text(), x, y, argb, bold);
        return x + font.m_92724_(text) + (shadow ? 1 : 0);
    }

    /** drawCenteredString(Font, String, centreX, y, colour), with shadow */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** drawCenteredString(Font, Component, centreX, y, colour), with shadow */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true);
    }

    /** Each character in its own 6 x 9 cell, in a monospaced system font. */
    private void paintText(String s, int x, int y, int argb, boolean bold) {
        Graphics2D g = open(true);
        g.setColor(new Color(argb, true));
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, bold ? java.awt.Font.BOLD : java.awt.Font.PLAIN, 9));
        int[] cps = s.codePoints().toArray();
        for (int i = 0; i < cps.length; i++) g.drawString(new String(cps, i, 1), x + i * Font.CHAR_WIDTH, y + 7);
        g.dispose();
    }

    /** renderItem: a 16x16 box coloured by the item's id, with its initial */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        String path = id == null ? "?" : id.m_135815_();
        int rgb = idColour(path);
        m_280509_(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (rgb & 0xFEFEFE) >> 1);
        m_280509_(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | rgb);
        paintText(path.substring(0, 1).toUpperCase(), x + 5, y + 4, 0xFFFFFFFF, true);
    }

    /** renderItemDecorations: the stack count, bottom right, when it isn't 1 */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41619_() || stack.m_41613_() == 1) return;
        String count = String.valueOf(stack.m_41613_());
        m_280056_(font, count, x + 19 - 2 - font.width(count), y + 6 + 3, 0xFFFFFF, true);
    }

    /** renderTooltip: the stack's tooltip lines in a dark box beside the pointer, kept on screen */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        Minecraft mc = Minecraft.m_91087_();
        List<Component> lines = stack.getTooltipLines(mc.f_91074_, TooltipFlag.NORMAL);
        if (lines.isEmpty()) return;
        int w = 0;
        for (Component c : lines) w = Math.max(w, font.m_92852_(c));
        int h = 8 + (lines.size() - 1) * 10 + (lines.size() > 1 ? 2 : 0);
        int tx = x + 12, ty = y - 12;
        if (tx + w + 4 > width()) tx = Math.max(4, x - 16 - w);
        if (ty + h + 4 > height()) ty = height() - h - 4;
        ty = Math.max(4, ty);
        m_280509_(tx - 3, ty - 3, tx + w + 3, ty + h + 3, 0xF0100010);
        m_280024_(tx - 3, ty - 2, tx + w + 3, ty + h + 2, 0x505000FF, 0x5028007F);
        m_280509_(tx - 2, ty - 2, tx + w + 2, ty + h + 2, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            m_280614_(font, lines.get(i), tx, ty, 0xFFFFFF, true);
            ty += i == 0 ? 12 : 10;
        }
    }

    /**
     * Paints recorded quads (already in screen pixels) far to near: textured quads show their
     * texture (from the class path) mapped across them, untextured ones their colour. Quads whose
     * normal points away from the viewer are skipped.
     */
    public void paintQuads(MultiBufferSource.Recording rec) {
        record Q(RenderType type, List<MultiBufferSource.Recording.Vertex> v, float z) {
        }
        List<Q> quads = new ArrayList<>();
        for (RenderType type : rec.types()) {
            List<MultiBufferSource.Recording.Vertex> vs = rec.vertices(type);
            for (int i = 0; i + 3 < vs.size(); i += 4) {
                List<MultiBufferSource.Recording.Vertex> q = vs.subList(i, i + 4);
                if (q.get(0).nz() < -1e-4f) continue;
                quads.add(new Q(type, q, (q.get(0).z() + q.get(1).z() + q.get(2).z() + q.get(3).z()) / 4));
            }
        }
        quads.sort(Comparator.comparingDouble(Q::z));
        for (Q q : quads) paintQuad(q.type().texture(), q.v());
    }

    private void paintQuad(ResourceLocation texture, List<MultiBufferSource.Recording.Vertex> v) {
        Path2D.Float shape = new Path2D.Float();
        shape.moveTo(v.get(0).x(), v.get(0).y());
        for (int i = 1; i < 4; i++) shape.lineTo(v.get(i).x(), v.get(i).y());
        shape.closePath();
        Graphics2D g = open(false);
        g.clip(shape);
        int argb = v.get(0).argb();
        BufferedImage tex = texture == null ? null : texture(texture).orElse(null);
        AffineTransform map = tex == null ? null : uvToScreen(v, tex.getWidth(), tex.getHeight());
        if (map == null) {
            // A texture missing from the class path shows as a flat colour of its own.
            if (texture != null && tex == null) argb = multiply(argb, idColour(texture.m_135815_()));
            g.setColor(new Color(argb, true));
            g.fill(shape);
        } else {
            if (argb != -1) {
                g.setComposite(AlphaComposite.SrcOver.derive((argb >>> 24) / 255f));
                tex = tinted(tex, argb);
            }
            g.drawImage(tex, map, null);
        }
        g.dispose();
    }

    /** The affine map from texture pixels to screen, from three corners; null if the uvs are degenerate. */
    private static AffineTransform uvToScreen(List<MultiBufferSource.Recording.Vertex> v, int tw, int th) {
        var p0 = v.get(0);
        var p1 = v.get(1);
        var p3 = v.get(3);
        double au = (p1.u() - p0.u()) * tw, av = (p1.v() - p0.v()) * th;
        double bu = (p3.u() - p0.u()) * tw, bv = (p3.v() - p0.v()) * th;
        double det = au * bv - bu * av;
        if (Math.abs(det) < 1e-9) return null;
        double ax = p1.x() - p0.x(), ay = p1.y() - p0.y(), bx = p3.x() - p0.x(), by = p3.y() - p0.y();
        // screen = M * texel + t, with M * (au, av) = (ax, ay) and M * (bu, bv) = (bx, by)
        double m00 = (ax * bv - bx * av) / det, m01 = (bx * au - ax * bu) / det;
        double m10 = (ay * bv - by * av) / det, m11 = (by * au - ay * bu) / det;
        double tx = p0.x() - m00 * p0.u() * tw - m01 * p0.v() * th;
        double ty = p0.y() - m10 * p0.u() * tw - m11 * p0.v() * th;
        return new AffineTransform(m00, m10, m01, m11, tx, ty);
    }

    private static int idColour(String id) {
        return 0xFF000000 | (id.hashCode() & 0x7F7F7F) + 0x404040;
    }

    private static int multiply(int a, int b) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) out |= ((a >>> shift & 0xFF) * (b >>> shift & 0xFF) / 255) << shift;
        return out;
    }

    private static BufferedImage tinted(BufferedImage src, int argb) {
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        float r = (argb >> 16 & 0xFF) / 255f, gr = (argb >> 8 & 0xFF) / 255f, b = (argb & 0xFF) / 255f;
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int c = src.getRGB(x, y);
                out.setRGB(x, y, c & 0xFF000000 | (int) ((c >> 16 & 0xFF) * r) << 16
                    | (int) ((c >> 8 & 0xFF) * gr) << 8 | (int) ((c & 0xFF) * b));
            }
        }
        return out;
    }

    /** A texture from the class path (assets/<ns>/<path>), or empty when there is none. */
    public static Optional<BufferedImage> texture(ResourceLocation id) {
        return TEXTURES.computeIfAbsent(id, k -> {
            String file = "assets/" + k.getNamespace() + "/" + k.m_135815_();
            try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(file)) {
                return in == null ? Optional.empty() : Optional.ofNullable(ImageIO.read(in));
            } catch (IOException e) {
                return Optional.empty();
            }
        });
    }
}
