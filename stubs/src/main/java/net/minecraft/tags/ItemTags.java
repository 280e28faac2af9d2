// Stand-in for Minecraft's net.minecraft.tags.ItemTags, written from the mod's calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {
    private ItemTags() {}

    private static TagKey<Item> create(String id) { return TagKey.create(Registries.ITEM, new ResourceLocation(id)); }

    /** saplings */
    public static final TagKey<Item> f_13180_ = create("saplings").add(Items.f_42799_);
    /** logs: block items the hearthling may store away */
    public static final TagKey<Item> f_13182_ = create("logs").add(Items.f_41837_);
}
