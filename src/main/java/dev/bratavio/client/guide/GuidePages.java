/*
 * Builds the thirteen chapters of the guide book and keeps them for GuideScreen, which lists them
 * in the index and pages through them in this order. Each Chapter pairs an id, from which its
 * title key is derived, with an icon item and an ordered list of elements. The helpers t, p, h, s
 * and chat turn short key tails and items into those elements, so each chapter reads as a flat
 * list. all() assembles everything on its first call, stores an unmodifiable copy in a static
 * field, and returns that same list from then on.
 */
package dev.bratavio.client.guide;

import dev.bratavio.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * All the guide content in one file. A {@link Chapter} is an icon + title + an ordered
 * list of {@link GuideElement}s — headings, paragraphs, item rows, crafting grids and
 * chat examples.
 */
public final class GuidePages
{
	/**
	 * Holds only static members, so no instances are made.
	 */
	private GuidePages() {}

	/** One chapter of the book. */
	public record Chapter(String id, Item icon, List<GuideElement> els)
	{
		/**
		 * The translation key is built from the id, so the id "heart" reads
		 * "gui.bratavio.g.heart.title". Renaming an id needs the matching key in the language
		 * files.
		 */
		public Component title() { return Component.m_237115_("gui.bratavio.g." + id + ".title"); }
	}

	/**
	 * Every guide key shares the "gui.bratavio.g." prefix, so callers pass only the tail, e.g.
	 * "intro.0".
	 */
	private static Component t(String k) { return Component.m_237115_("gui.bratavio.g." + k); }

	/**
	 * A body paragraph, drawn in the dark brown ink.
	 */
	private static GuideElement.Text p(String k)
	{
		// Only the colour separates this from a heading; both get their text from t, so the key
		// passed is the tail after the shared prefix.
		return new GuideElement.Text(t(k), GuideElement.INK);
	}

	/**
	 * A heading: the translated text made bold and drawn in the title red, the same red the screen
	 * uses for the book and chapter titles.
	 */
	private static GuideElement.Text h(String k)
	{
		return new GuideElement.Text(t(k).m_6881_().m_130938_(s -> s.m_131136_(true)), GuideElement.TITLE);
	}

	/**
	 * Each call makes a new stack holding one of the item, used where Flow and Recipe take stacks
	 * rather than items.
	 */
	private static ItemStack s(Item i) { return new ItemStack(i); }

	/**
	 * held may be null, and every chat example below passes null except the second one in the
	 * words chapter.
	 */
	private static GuideElement.Chat chat(String k, Item held)
	{
		return new GuideElement.Chat(t(k), held);
	}

	/**
	 * Null until all() first runs, then the finished chapter list; nothing here ever clears it, so
	 * the content is built once per loaded class.
	 */
	private static List<Chapter> cache;

	/**
	 * The order of chapters here is the order of the index and of paging in GuideScreen.
	 * GuideScreen also remembers the last chapter by its position in a static field, so inserting
	 * or removing a chapter changes which one a reopened book shows.
	 */
	public static List<Chapter> all()
	{
		// Returning the stored list gives every screen the same Chapter and element objects, which
		// is why a Spirits element's cached preview entities last from one opening of the book to
		// the next.
		if (cache != null) return cache;
		// Chapters are added in reading order. Rows here pass a marker (a step number, a level, a
		// check mark) or null, then their text, then one to three items. Each Recipe passes nine
		// slots written three per line, with null for an empty slot, followed by the result stack.
		// A Flow mixes stacks, the strings "+" and ">" and a final translated component.
		List<Chapter> c = new ArrayList<>();
		// The mod's own items are read from their registry holders with get(), so the first all()
		// call has to come after those items exist. The two hearts are looked up once here and
		// reused across several chapters.
		Item heart = ModItems.EMBER_HEART.get();
		// Spirits arguments must line up by position: one label per stage, then one item array and
		// one text per gap, because Spirits.draw reads between[i] and betweenText[i] for i up to
		// stages.length - 2. For example, the intro has stages 0, 1, 2, so it needs three labels
		// and two gaps. The two in Growing each have two stages and one gap.
		Item dim = ModItems.DIM_HEART.get();

		// --- 1. Before anything ------------------------------------------------------
		c.add(new Chapter("intro", Items.f_42781_, List.of(
			p("intro.0"),

			new Spirits(new int[]{ 0, 1, 2 },
				new Component[]{ t("stage.raw"), t("stage.fired"), t("stage.glazed") },
				new Item[][]{ { Items.f_42200_ }, { Items.f_41854_, Items.f_151049_ } },
				new Component[]{ t("lv5"), t("lv10") }),

			h("intro.path"),
			new GuideElement.Row("1", t("intro.1"), Items.f_271356_, Items.f_279623_),
			new GuideElement.Row("2", t("intro.2"), heart),
			new GuideElement.Row("3", t("intro.3"), Items.f_271478_, Items.f_42781_),
			new GuideElement.Row("4", t("intro.4"), Items.f_42614_),
			new GuideElement.Row("5", t("intro.5"), Items.f_42200_, Items.f_41854_),
			new GuideElement.Row("6", t("intro.6"), dim),
			p("intro.adv")
		)));

		// --- 2. The Ember Heart ------------------------------------------------------
		c.add(new Chapter("heart", heart, List.of(
			h("heart.sherd"),
			new GuideElement.Flow(
				s(Items.f_271356_), "+", s(Items.f_276672_), ">", s(Items.f_279623_)),
			p("heart.0"),
			h("heart.craft"),
			new GuideElement.Recipe(new Item[]{
				Items.f_42461_,  Items.f_42460_, Items.f_42461_,
				Items.f_42460_,  Items.f_279623_, Items.f_42460_,
				Items.f_42200_,  Items.f_42613_, Items.f_42200_
			}, s(heart)),
			p("heart.1"),
			new GuideElement.Row(null, t("heart.loot"),
				Items.f_42009_, Items.f_220192_, Items.f_41856_)
		)));

		// --- 3. Awakening ------------------------------------------------------------
		c.add(new Chapter("awaken", Items.f_271478_, List.of(
			h("awaken.pot"),
			new GuideElement.Recipe(new Item[]{
				null,            Items.f_279584_, null,
				Items.f_279623_, null,            Items.f_279598_,
				null,            Items.f_279616_, null
			}, s(Items.f_271478_)),
			p("awaken.0"),

			h("awaken.ritual"),
			new GuideElement.Row("1", t("awaken.1"), Items.f_42781_, Items.f_42409_),
			new GuideElement.Row("2", t("awaken.2"), Items.f_271478_),
			new GuideElement.Row("3", t("awaken.3"), heart),
			new GuideElement.Flow(
				s(Items.f_271478_), "+", s(Items.f_42781_), "+", s(heart), ">", t("awaken.result")),
			p("awaken.4")
		)));

		// --- 4. Natures --------------------------------------------------------------
		c.add(new Chapter("natures", Items.f_279584_, List.of(
			p("natures.0"),
			new GuideElement.Row(null, t("natures.devoted"),
				Items.f_279584_, Items.f_279623_, Items.f_41940_),
			new GuideElement.Row(null, t("natures.melancholic"),
				Items.f_279606_, Items.f_279560_, Items.f_41941_),
			new GuideElement.Row(null, t("natures.brave"),
				Items.f_279567_, Items.f_279570_, Items.f_42416_),
			new GuideElement.Row(null, t("natures.fiery"),
				Items.f_279598_, Items.f_279650_, Items.f_42593_),
			new GuideElement.Row(null, t("natures.thrifty"),
				Items.f_279529_, Items.f_279545_, Items.f_42405_),
			new GuideElement.Row(null, t("natures.curious"),
				Items.f_279616_, Items.f_279559_, Items.f_151079_),
			new GuideElement.Row(null, t("natures.cheerful"),
				Items.f_279634_, Items.f_279583_, Items.f_42784_),
			new GuideElement.Row(null, t("natures.plain"),
				Items.f_42460_),
			p("natures.1")
		)));

		// --- 5. Hands ----------------------------------------------------------------
		c.add(new Chapter("hands", Items.f_42461_, List.of(
			p("hands.0"),
			new GuideElement.Row(null, t("hands.talk"), Items.f_41852_),
			new GuideElement.Row(null, t("hands.mode"), Items.f_42463_),
			new GuideElement.Row(null, t("hands.heal"), Items.f_42461_, Items.f_42460_),
			new GuideElement.Row(null, t("hands.bag"),  Items.f_42009_),
			new GuideElement.Row(null, t("hands.journal"), Items.f_42517_),
			new GuideElement.Row(null, t("hands.arm"),
				Items.f_42383_, Items.f_42386_, Items.f_42740_),
			new GuideElement.Row(null, t("hands.name"), Items.f_42656_),
			new GuideElement.Row(null, t("hands.gift"), Items.f_41940_, Items.f_42784_)
		)));

		// --- 6. Words ----------------------------------------------------------------
		c.add(new Chapter("words", Items.f_42614_, List.of(
			p("words.0"),

			chat("words.c0", null),
			chat("words.c1", Items.f_42406_),
			chat("words.c2", null),
			chat("words.c3", null),

			p("words.1"),
			chat("words.c4", null),

			p("words.2"),
			chat("words.c5", null),
			chat("words.c6", null),
			chat("words.c7", null)
		)));

		// --- 7. Work -----------------------------------------------------------------
		c.add(new Chapter("work", Items.f_42386_, List.of(
			p("work.0"),
			new GuideElement.Row(null, t("work.farm"),  Items.f_42405_, Items.f_42404_),
			new GuideElement.Row(null, t("work.plant"), Items.f_42387_, Items.f_42404_),
			new GuideElement.Row(null, t("work.chop"),  Items.f_42386_, Items.f_41837_, Items.f_42799_),
			new GuideElement.Row(null, t("work.light"), Items.f_42000_),
			new GuideElement.Row(null, t("work.feed"),  Items.f_42406_, Items.f_42674_),
			new GuideElement.Row(null, t("work.store"), Items.f_42009_),

			h("work.orders"),
			chat("work.c0", null),
			chat("work.c1", null),
			chat("work.c2", null),
			chat("work.c3", null),

			p("work.1")
		)));

		// --- 8. Teaching & customs ---------------------------------------------------
		c.add(new Chapter("teach", Items.f_42784_, List.of(
			p("teach.0"),
			chat("teach.c0", null),

			p("teach.1"),
			chat("teach.c1", null),

			p("teach.2"),
			new GuideElement.Row(null, t("teach.torch"), Items.f_42000_),
			chat("teach.c2", null),

			p("teach.3"),
			chat("teach.c3", null),
			chat("teach.c4", null)
		)));

		// --- 9. Growing --------------------------------------------------------------
		c.add(new Chapter("grow", Items.f_42612_, List.of(
			p("grow.0"),
			new GuideElement.Row(null, t("grow.xp"), Items.f_42405_, Items.f_42383_, Items.f_42461_),
			new GuideElement.Row("3", t("grow.l3"), Items.f_42682_),
			new GuideElement.Row("5", t("grow.l5"), Items.f_42200_, Items.f_42781_),
			new Spirits(new int[]{ 0, 1 },
				new Component[]{ t("stage.raw"), t("stage.fired") },
				new Item[][]{ { Items.f_42200_ } },
				new Component[]{ t("lv5") }),

			new GuideElement.Row("7",  t("grow.l7"), Items.f_151055_),
			new GuideElement.Row("10", t("grow.l10"), Items.f_41854_, Items.f_151049_),
			new Spirits(new int[]{ 1, 2 },
				new Component[]{ t("stage.fired"), t("stage.glazed") },
				new Item[][]{ { Items.f_41854_, Items.f_151049_ } },
				new Component[]{ t("lv10") }),
			new GuideElement.Row(null, t("grow.disc"), ModItems.DISC_HEARTHSONG.get())
		)));

		// --- 10. Tending -------------------------------------------------------------
		c.add(new Chapter("care", Items.f_41940_, List.of(
			new GuideElement.Row(null, t("care.water"), Items.f_42447_),
			new GuideElement.Row(null, t("care.fear"),  Items.f_42681_, Items.f_42383_),
			new GuideElement.Row(null, t("care.hit"),   Items.f_42398_),
			new GuideElement.Row(null, t("care.sorry"), Items.f_41940_),
			new GuideElement.Row(null, t("care.cracks"), Items.f_42461_),
			new GuideElement.Row(null, t("care.warm"),  Items.f_42781_),
			new GuideElement.Row(null, t("care.mend"),  Items.f_41996_, Items.f_42329_)
		)));

		// --- 11. Loss ----------------------------------------------------------------
		c.add(new Chapter("loss", dim, List.of(
			p("loss.0"),
			new GuideElement.Flow(
				s(dim), "+", s(Items.f_271478_), "+", s(Items.f_42781_), ">", t("loss.again")),
			p("loss.1"),

			h("loss.you"),
			p("loss.2")
		)));

		// --- 12. Together ------------------------------------------------------------
		c.add(new Chapter("together", Items.f_42680_, List.of(
			p("together.0"),
			new GuideElement.Row(null, t("together.items"), Items.f_42415_),
			new GuideElement.Row(null, t("together.zones"), Items.f_42009_, Items.f_42781_),
			new GuideElement.Row(null, t("together.ritual"), Items.f_42263_),
			new GuideElement.Row(null, t("together.entrust"), Items.f_42656_),
			new GuideElement.Row(null, t("together.logout"), Items.f_42524_),

			h("together.cmd"),
			chat("together.c0", null),
			chat("together.c1", null),
			chat("together.c2", null),
			chat("together.c3", null)
		)));

		// --- 13. The whole thing -----------------------------------------------------
		c.add(new Chapter("summary", Items.f_42750_, List.of(
			p("summary.0"),
			new GuideElement.Row("✔", t("summary.1"), heart),
			new GuideElement.Row("✔", t("summary.2"), Items.f_271478_),
			new GuideElement.Row("✔", t("summary.3"), Items.f_42614_),
			new GuideElement.Row("✔", t("summary.4"), Items.f_42386_),
			new GuideElement.Row("✔", t("summary.5"), Items.f_42200_),
			new GuideElement.Row("✔", t("summary.6"), Items.f_41854_),
			new GuideElement.Row("✔", t("summary.7"), dim),
			p("summary.adv")
		)));

		// List.copyOf makes the result unmodifiable, so callers cannot add, remove or reorder
		// chapters; each element list was built with List.of, which cannot be changed either.
		cache = List.copyOf(c);
		return cache;
	}
}
