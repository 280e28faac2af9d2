package dev.bratavio.item;

import dev.bratavio.Bratavio;
import dev.bratavio.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The Bratavio guide: builds the written guide book and hands the handbook to a
 * player on their first join.
 */
public final class GuideBook {

    /**
     * The same key marks the guide book's tag and the player's received flag.
     */
    public static final String TAG = "bratavio_guide";

    /** Number of topics — one per entry in {@link GuideData#PARTS}. */
    public static final int PAGES = GuideData.PARTS.length;

    /**
     * Builds a written book holding every part of every topic as its own page.
     */
    public static ItemStack create() {
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        tag.m_128359_("title", "Bratavio");
        tag.m_128359_("author", "\u2668");
        tag.m_128405_("generation", 0);
        // Marks the book as the Bratavio guide.
        tag.m_128379_(TAG, true);
        ListTag pages = new ListTag();
        for (int i = 0; i < PAGES; i++) for (int j = 0; j < GuideData.PARTS[i]; j++) {
            // Each page is stored as serialized text, not as a plain string.
            pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(page(i, j))));
        }
        tag.m_128365_("pages", pages);
        tag.m_128379_("resolved", true);
        // Lore subtitle under the title.
        CompoundTag display = tag.m_128469_("display");
        ListTag lore = new ListTag();
        lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(
                Component.m_237115_("guide.bratavio.lore")
                        .m_130938_(s -> s.m_131155_(true).m_131140_(ChatFormatting.GOLD)))));
        display.m_128365_("Lore", lore);
        // The display tag is put back, since the one fetched from a tag without it is not
        // attached.
        tag.m_128365_("display", display);
        return book;
    }

    /**
     * A page: translation-keyed `guide.bratavio.pN.<part>`. The first page of a topic
     * starts with the topic's bold title; every page carries one body part.
     */
    private static Component page(int i, int j) {
        MutableComponent body = Component.m_237119_();
        // Only the first page of a topic carries the title, followed by a blank line.
        if (j == 0) body.m_7220_(Component.m_237115_("guide.bratavio.p" + i + ".title")
                .m_130938_(s -> s.m_131136_(true).m_131140_(ChatFormatting.DARK_RED)))
                .m_7220_(Component.m_237113_("\n\n"));
        return body.m_7220_(Component.m_237115_("guide.bratavio.p" + i + ".body" + j)
                .m_130938_(s -> s.m_131136_(false).m_131140_(ChatFormatting.BLACK)));
    }

    /**
     * Puts the handbook in a player's inventory on their FIRST join only (never again,
     * even if lost), tracked in their persisted data.
     */
    public static void giveOnce(ServerPlayer p) {
        // A player without this compound gets a new empty one, which is put back below.
        CompoundTag root = p.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        // The flag is set before the book is given, so even a dropped and lost book is never
        // replaced.
        if (root.m_128471_(TAG)) return;                  // already received it
        root.m_128379_(TAG, true);
        p.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, root);

        ItemStack b = new ItemStack(ModItems.HANDBOOK.get());
        // If the inventory cannot take the book, it is dropped at the player's feet.
        if (!p.m_150109_().m_36054_(b)) p.m_36176_(b, false);       // full? drop at their feet
        p.m_213846_(Component.m_237115_("message.bratavio.guide_given")
                .m_130940_(ChatFormatting.GOLD));
        Bratavio.LOG.debug("Gave Bratavio handbook to {}", p.m_36316_().getName());
    }

    /** The translation keys of every topic's title and body parts, in order. */
    public static List<String> pageKeys() {
        // The current PARTS give 12 titles and 23 body keys, 35 keys in all.
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < PAGES; i++) {
            keys.add("guide.bratavio.p" + i + ".title");
            for (int j = 0; j < GuideData.PARTS[i]; j++) keys.add("guide.bratavio.p" + i + ".body" + j);
        }
        return keys;
    }

    private GuideBook() {}
}
