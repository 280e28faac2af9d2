/*
 * Draws a two-page book. The left page lists every chapter from GuidePages.all() as a 13-pixel row
 * with its icon and title. The right page stacks the selected chapter's elements, clipped to the
 * page and offset by scroll. Each draw pass sums the element heights to recompute maxScroll and
 * clamp scroll, and the wheel and key handlers clamp against that stored value. Every chapter
 * change goes through go, which wraps the index, resets scroll, plays a sound and records the
 * chapter in a static field, so a new screen opens on it.
 */
package dev.bratavio.client.guide;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

/**
 * The Hearth guide book: a chapter index on the left page and the scrollable chapter on
 * the right. Left/Right and Page Up/Down turn chapters; Up/Down and the mouse wheel scroll.
 */
public class GuideScreen extends Screen
{
	private static final int W = 320, H = 200, TOC_W = 96;
	/**
	 * Static, so it outlives each screen, and it is only written in go.
	 */
	private static int lastChapter = 0;

	private int chapter = lastChapter;
	private int scroll;
	private int maxScroll;
	private float time;

	public GuideScreen()
	{
		super(Component.m_237115_("gui.bratavio.g.book"));
	}

	/** Open the book full-screen. */
	public static void open()
	{
		Minecraft.m_91087_().m_91152_(new GuideScreen());
	}

	@Override
	public boolean m_7043_() { return false; }

	private void go(int c)
	{
		List<GuidePages.Chapter> all = GuidePages.all();
		// Wraps both ways: with thirteen chapters, go(-1) selects 12 and go(13) selects 0.
		int n = Math.floorMod(c, all.size());
		// Choosing the current chapter again does nothing: no sound, and the scroll position
		// stays.
		if (n == chapter) return;
		lastChapter = n;
		chapter = n;
		scroll = 0;
		Minecraft.m_91087_().m_91106_().m_120367_(
			SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1f));
	}

	@Override
	public void m_86600_()
	{
		time++;
	}

	@Override
	public void m_88315_(GuiGraphics g, int mx, int my, float pt)
	{
		m_280273_(g);
		Font f = this.f_96547_;
		int x0 = (this.f_96543_ - W) / 2, y0 = (this.f_96544_ - H) / 2;

		// binding
		g.m_280509_(x0 - 6, y0 - 6, x0 + W + 6, y0 + H + 6, 0xff4a2a1c);
		g.m_280509_(x0 - 4, y0 - 4, x0 + W + 4, y0 + H + 4, 0xff6b3d28);

		// left page: the chapter index
		g.m_280509_(x0, y0, x0 + TOC_W, y0 + H, 0xffe9d9b8);
		// right page: the chapter itself
		g.m_280509_(x0 + TOC_W, y0, x0 + W, y0 + H, 0xfff3e6c9);
		// spine shadow
		g.m_280024_(x0 + TOC_W - 4, y0, x0 + TOC_W + 4, y0 + H, 0x00000000, 0x30000000);
		g.m_280509_(x0 + TOC_W, y0, x0 + TOC_W + 1, y0 + H, 0x40000000);

		List<GuidePages.Chapter> all = GuidePages.all();
		ItemStack hover = ItemStack.f_41583_;

		// --- left page: chapter index ---
		g.m_280614_(f, Component.m_237115_("gui.bratavio.g.book")
			.m_130938_(s -> s.m_131136_(true)), x0 + 6, y0 + 6, GuideElement.TITLE, false);
		int ty = y0 + 20;
		for (int i = 0; i < all.size(); i++)
		{
			boolean sel = i == chapter;
			boolean over = mx >= x0 + 2 && mx < x0 + TOC_W - 2 && my >= ty && my < ty + 13;
			if (sel)
				g.m_280509_(x0 + 2, ty, x0 + TOC_W - 1, ty + 13, 0x60b86a3a);
			else if (over)
				g.m_280509_(x0 + 2, ty, x0 + TOC_W - 1, ty + 13, 0x30b86a3a);
			// Push and pop keep the translate and 0.75 scale from reaching the title and
			// everything drawn after it.
			g.m_280168_().m_85836_();
			g.m_280168_().m_252880_(x0 + 4, ty + 0.5f, 0f);
			g.m_280168_().m_85841_(0.75f, 0.75f, 1f);
			g.m_280480_(new ItemStack(all.get(i).icon()), 0, 0); // 12px: it's a label
			g.m_280168_().m_85849_();
			String title = f.m_92834_(all.get(i).title().getString(), TOC_W - 22);
			g.m_280056_(f, title, x0 + 18, ty + 3, sel ? GuideElement.TITLE : 0x4a3a2e, false);
			ty += 13;
		}
		// key hint at the foot of the index
		g.m_280614_(f, Component.m_237115_("gui.bratavio.g.keys"),
			x0 + 5, y0 + H - 11, 0x8a7a6a, false);

		GuidePages.Chapter ch = all.get(chapter);

		// --- right page: this chapter's contents ---
		int px = x0 + TOC_W + 10, pw = 204;
		int top = y0 + 8, bottom = y0 + H - 8;
		g.m_280614_(f, ch.title().m_6881_().m_130938_(s -> s.m_131136_(true)), px, top, GuideElement.TITLE, false);
		g.m_280509_(px, top + 11, px + pw, top + 12, 0x507a2e12);

		int contentTop = top + 16;
		// total height, for the scrollbar
		int total = 0;
		// Each element is followed by a 3-pixel gap, matching the y += eh + 3 step in the draw
		// loop below.
		for (GuideElement e : ch.els()) total += e.height(f, pw) + 3;
		// The visible area is bottom - contentTop = 168 pixels, so a chapter totalling 300 gives
		// maxScroll 132.
		maxScroll = Math.max(0, total - (bottom - contentTop));
		scroll = Math.max(0, Math.min(scroll, maxScroll));

		// clip the contents to the page
		g.m_280588_(px - 2, contentTop, px + pw + 2, bottom);
		int y = contentTop - scroll;
		// hover only counts inside the visible page area
		boolean inPage = mx >= px && mx < px + pw && my >= contentTop && my < bottom;
		for (GuideElement e : ch.els())
		{
			int eh = e.height(f, pw);
			if (y + eh >= contentTop && y <= bottom) // cull what's off the page
			{
				// Outside the page, the mouse is passed as -1000, -1000, so content hidden under
				// the clip cannot report a hover.
				ItemStack h = e.draw(g, f, px, y, pw,
					inPage ? mx : -1000, inPage ? my : -1000,
					time + pt);
				if (!h.m_41619_()) hover = h;
			}
			y += eh + 3;
		}
		g.m_280618_();

		// scrollbar along the right edge of the page
		if (maxScroll > 0)
		{
			// With 168 visible and a total of 300, the thumb is 168 * 168 / 300 = 94 pixels. At
			// scroll 132 it sits at contentTop + 74 and ends exactly at bottom.
			int bh = Math.max(12, (bottom - contentTop) * (bottom - contentTop) / total);
			int by = contentTop + (bottom - contentTop - bh) * scroll / maxScroll;
			g.m_280509_(x0 + W - 5, contentTop, x0 + W - 3, bottom, 0x20000000);
			g.m_280509_(x0 + W - 5, by, x0 + W - 3, by + bh, 0x907a2e12);
		}

		g.m_280056_(f, (chapter + 1) + " / " + all.size(),
			x0 + W - 34,
			y0 + H - 11,
			0x8a7a6a, false);

		super.m_88315_(g, mx, my, pt);
		if (!hover.m_41619_()) g.m_280153_(f, hover, mx, my);
	}

	@Override
	public boolean m_6375_(double mx, double my, int button)
	{
		int x0 = (this.f_96543_ - W) / 2, y0 = (this.f_96544_ - H) / 2;
		int ty = y0 + 20;
		for (int i = 0; i < GuidePages.all().size(); i++)
		{
			// This repeats the index geometry from the draw pass, so both must change together or
			// clicks will miss the rows.
			if (mx >= x0 + 2 && mx < x0 + TOC_W - 2 && my >= ty && my < ty + 13)
			{
				go(i);
				return true;
			}
			ty += 13;
		}
		return super.m_6375_(mx, my, button);
	}

	@Override
	public boolean m_6050_(double mx, double my, double delta)
	{
		// Each wheel step moves 18 pixels; a positive delta moves toward the top, clamped to the
		// maxScroll from the last draw.
		scroll = (int) Math.max(0, Math.min(maxScroll, scroll - delta * 18));
		return true;
	}

	@Override
	public boolean m_7933_(int key, int scan, int mods)
	{
		switch (key)
		{
			case GLFW.GLFW_KEY_RIGHT, GLFW.GLFW_KEY_PAGE_DOWN -> go(chapter + 1);
			case GLFW.GLFW_KEY_LEFT, GLFW.GLFW_KEY_PAGE_UP -> go(chapter - 1);
			case GLFW.GLFW_KEY_DOWN -> scroll = Math.min(maxScroll, scroll + 18);
			case GLFW.GLFW_KEY_UP -> scroll = Math.max(0, scroll - 18);
			default -> { return super.m_7933_(key, scan, mods); }
		}
		return true;
	}

}
