/*
 * Builds a book stack that summarises one hearthling's mind. write reads the HearthMind fields,
 * personality, lexicon, fear memory and episode list, and turns each into one or more pages of
 * translated chat components. It then serialises every page to JSON text in the book's tag. Four
 * fixed pages come first (identity, life stats, words, scars), followed by memory pages of up to
 * three episodes each, with the total capped at 50 pages. episodeText formats one episode and
 * swaps a registry id in its detail for a readable name.
 */
package dev.bratavio.item;

import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.mind.Episode;
import dev.bratavio.mind.FearMemory;
import dev.bratavio.mind.HearthMind;
import dev.bratavio.mind.Lexicon;
import dev.bratavio.mind.Trait;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Writes a full written book of a hearthling's life: identity, character, personality, the
 * words it's learned, its scars, and the episodes it remembers.
 */
public final class HearthJournal {
    private HearthJournal() {
    }

    /**
     * Builds the pages in a fixed order and returns a new book stack on each call.
     */
    public static ItemStack write(HearthlingEntity hearthling) {
        HearthMind mind = hearthling.mind;
        List<Component> pages = new ArrayList<>();

        // Page 1 — identity and the personality sherds.
        MutableComponent identity = Component.m_237110_("journal.bratavio.p1.title", hearthling.m_5446_())
                .m_130946_("\n\n");
        identity.m_7220_(Component.m_237115_("journal.bratavio.p1.sherds")).m_130946_("\n");
        // Exactly four sherd slots are read; each sherd's name is paired with the Trait it maps
        // to, tinted in that trait's colour.
        for (int i = 0; i < 4; i++) {
            Trait t = Trait.fromSherd(mind.personality.sherd(i));
            identity.m_130946_(" • ").m_7220_(mind.personality.sherd(i).m_41466_()).m_130946_(" → ")
                    .m_7220_(Component.m_237115_(t.key()).m_130938_(style -> style.m_178520_(t.color)))
                    .m_130946_("\n");
        }
        pages.add(identity);

        // Page 2 — level, stage, friendship, times shattered, and what it longs for.
        MutableComponent life = Component.m_237115_("journal.bratavio.p2.title").m_130946_("\n\n");
        // The level is shown against the maximum, for example "4 / 10".
        life.m_7220_(Component.m_237110_("journal.bratavio.p2.level", mind.level, HearthMind.MAX_LEVEL)).m_130946_("\n");
        life.m_7220_(Component.m_237115_("journal.bratavio.p2.stage." + mind.stage)).m_130946_("\n");
        // Friendship is rounded to a whole number for display, so 37.6 shows as 38.
        life.m_7220_(Component.m_237110_("journal.bratavio.p2.friendship", Math.round(mind.friendship)))
                .m_130946_("\n");
        life.m_7220_(Component.m_237110_("journal.bratavio.p2.shattered", mind.shattered)).m_130946_("\n");
        // Each longing adds its own line, so none, one or both can appear.
        if (mind.wantsFiring()) life.m_130946_("\n").m_7220_(Component.m_237115_("journal.bratavio.p2.wants_fire"));
        if (mind.wantsGlaze()) life.m_130946_("\n").m_7220_(Component.m_237115_("journal.bratavio.p2.wants_glaze"));
        pages.add(life);

        // Page 3 — the words it has learned.
        MutableComponent words = Component.m_237115_("journal.bratavio.p3.title").m_130946_("\n\n");
        // With no words learned the loop below adds nothing, so this line is the page's only body.
        if (mind.lexicon.size() == 0) {
            words.m_7220_(Component.m_237115_("journal.bratavio.p3.none"));
        }
        int count = 0;
        for (Map.Entry<String, Lexicon.Entry> e : mind.lexicon.entries().entrySet()) {
            // The post-increment lets entries 0 to 9 print; on the eleventh entry the remaining
            // count is added once and the loop stops, so 14 words list 10 and then report 4 more.
            if (count++ >= 10) {
                words.m_7220_(Component.m_237110_("journal.bratavio.more", mind.lexicon.size() - 10));
                break;
            }
            words.m_130946_("«" + e.getKey() + "» = ").m_7220_(e.getValue().item.m_41466_()).m_130946_("\n");
        }
        pages.add(words);

        // Page 4 — what it fears, and what it has faced and mastered.
        MutableComponent scars = Component.m_237115_("journal.bratavio.p4.title").m_130946_("\n\n");
        boolean any = false;
        // Lines follow the fear map's iteration order. Tempered scars show only the type; the
        // others show fear as a percentage and the win tally, so fear 0.42 with 1 win gives 42 and
        // 1.
        for (Map.Entry<ResourceLocation, FearMemory.Scar> e : mind.fears.all().entrySet()) {
            EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(e.getKey());
            FearMemory.Scar scar = e.getValue();
            any = true;
            if (scar.tempered) {
                scars.m_7220_(Component.m_237110_("journal.bratavio.p4.tempered", type.m_20676_()));
            } else {
                scars.m_7220_(Component.m_237110_("journal.bratavio.p4.fear",
                        type.m_20676_(), Math.round(scar.fear * 100), scar.wins));
            }
            scars.m_130946_("\n");
        }
        if (!any) {
            scars.m_7220_(Component.m_237115_("journal.bratavio.p4.none"));
        }
        pages.add(scars);

        // Page 5+ — the episodes it remembers.
        List<Episode> episodes = new ArrayList<>();
        // The episodes are copied into a list so they can be addressed by index while paging.
        mind.episodes().forEach(episodes::add);
        int perPage = 3;
        // Episodes are grouped three to a page, so seven episodes give pages of 3, 3 and 1.
        for (int i = 0; i < episodes.size(); i += perPage) {
            MutableComponent page = Component.m_237115_("journal.bratavio.memories").m_130946_("\n\n");
            for (int j = i; j < Math.min(episodes.size(), i + perPage); j++) {
                Episode e = episodes.get(j);
                page.m_7220_(Component.m_237110_("journal.bratavio.day", e.day())
                        .m_130938_(style -> style.m_131136_(true))).m_130946_("\n");
                page.m_7220_(episodeText(e)).m_130946_("\n\n");
            }
            pages.add(page);
            // Stops once the book holds 50 pages in total, so the four fixed pages leave room for
            // at most 46 memory pages, or 138 episodes.
            if (pages.size() >= 50) {
                break;
            }
        }

        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        // The title is cut to 32 characters by trim, while the author keeps the full name.
        tag.m_128359_("title", trim("♨ " + hearthling.m_7755_().getString()));
        tag.m_128359_("author", hearthling.m_7755_().getString());
        tag.m_128405_("generation", 0);
        ListTag list = new ListTag();
        for (Component c : pages) {
            // Each page is stored as its JSON serialisation inside a string tag.
            list.add(StringTag.m_129297_(Component.Serializer.m_130703_(c)));
        }
        tag.m_128365_("pages", list);
        tag.m_128379_("resolved", true);
        return book;
    }

    /**
     * Keeps at most the first 32 characters; shorter strings pass through unchanged.
     */
    private static String trim(String s) {
        return s.length() > 32 ? s.substring(0, 32) : s;
    }

    /**
     * Builds one episode's translated line, with the detail and the position's x, y and z as the
     * arguments.
     */
    private static Component episodeText(Episode e) {
        // The translation key comes from the lower-cased type name, for example
        // "episode.bratavio.big_fight".
        String key = "episode.bratavio." + e.type().name().toLowerCase(Locale.ROOT);
        Object arg = e.detail();
        // Resolve ids to readable names where possible.
        ResourceLocation rl = e.detail().isEmpty() ? null
                : ResourceLocation.m_135820_(e.detail());
        if (rl != null && BuiltInRegistries.f_256780_.m_7804_(rl)) {
            arg = BuiltInRegistries.f_256780_.m_7745_(rl).m_20676_();
        } else if (rl != null && BuiltInRegistries.f_257033_.m_7804_(rl)) {
            arg = BuiltInRegistries.f_257033_.m_7745_(rl).m_41466_();
        }
        return Component.m_237110_(key, arg, e.pos().m_123341_(), e.pos().m_123342_(), e.pos().m_123343_());
    }
}
