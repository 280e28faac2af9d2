package dev.bratavio.client.guide;

import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.registry.ModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * A row of Hearthling previews, one per stage, each with an optional label, and between
 * neighbours an arrow with the items and text that lead from one stage to the next.
 */
public final class Spirits extends GuideElement
{
	/**
	 * stages must be non-empty. labels, when given, needs one entry per stage. between and
	 * betweenText, when given, need one entry per gap, i.e. stages.length - 1.
	 */
	final int[] stages;
	final Component[] labels;
	final Item[][] between;
	final Component[] betweenText;
	private final HearthlingEntity[] cache;

	public Spirits(int[] stages, Component[] labels, Item[][] between, Component[] betweenText)
	{
		this.stages = stages;
		this.labels = labels;
		this.between = between;
		this.betweenText = betweenText;
		this.cache = new HearthlingEntity[stages.length];
	}

	/**
	 * The body's feet sit at y + 64 and the label at y + 68.
	 */
	@Override int height(Font f, int w) { return 78; } // a band to show a body in, and a label

	/**
	 * Lazily creates one preview entity per stage and caches it. Needs a loaded level;
	 * until then nothing is created.
	 */
	private HearthlingEntity spirit(int i)
	{
		// Without a level nothing is created and null is returned. A failed creation also stays
		// null, so both cases retry on the next draw.
		if (cache[i] == null && Minecraft.m_91087_().f_91073_ != null)
		{
			HearthlingEntity e = ModEntities.HEARTHLING.get().m_20615_(Minecraft.m_91087_().f_91073_);
			if (e != null)
				e.previewAs(stages[i], Items.f_279623_, Items.f_279584_, Items.f_279598_, Items.f_279616_);
			cache[i] = e;
		}
		return cache[i];
	}

	@Override
	ItemStack draw(GuiGraphics g, Font f, int x, int y, int w, int mx, int my, float t)
	{
		ItemStack hov = ItemStack.f_41583_;
		int n = stages.length;
		// On a 204 px page three stages get 68 px slots, centred 34, 102 and 170 px in.
		int slotW = w / n; // one slot per stage

		for (int i = 0; i < n; i++)
		{
			int cx = x + slotW * i + slotW / 2;
			HearthlingEntity e = spirit(i);
			if (e != null)
			{
				// tickCount drives the idle animation; the yaw sways slowly from side to side
				e.f_19797_ = 400 + (int) t;
				// The 40-tick phase offset keeps neighbours from swaying together. The sway spans
				// ±35°.
				float turn = (float) Math.sin((t + i * 40) / 50.0) * 35f;
				InventoryScreen.m_274545_(g, cx, y + 64, 24, turn, -4f, e);
			}
			if (labels != null && labels[i] != null)
				g.m_280653_(f, labels[i], cx, y + 68, 0xfff2dcc0);

			if (i < n - 1 && between != null)
			{
				// The arrow sits 9 px left of the boundary between slot i and slot i + 1.
				int ax = x + slotW * (i + 1) - 9;
				arrow(g, ax, y + 30);
				// the items stack upward above the arrow
				int iy = y + 10;
				if (between[i] != null)
					for (Item it : between[i])
					{
						ItemStack h = icon(g, ax, iy, st(it), mx, my);
						if (!h.m_41619_()) hov = h;
						iy -= 16;
					}
				if (betweenText != null && betweenText[i] != null)
					g.m_280653_(f, betweenText[i], ax + 8, y + 48, 0xffffd27a);
			}
		}
		return hov;
	}
}
