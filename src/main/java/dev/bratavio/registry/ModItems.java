/*
 * Registers the mod's six items in the "bratavio" namespace through one deferred register, each
 * built lazily by its supplier. The two EmberHeartItem entries share a class and differ only in
 * the boolean flag and the rarity. The disc plays a sound from ModSounds, and the spawn egg refers
 * to the hearthling type from ModEntities, both passed as registry objects.
 */
package dev.bratavio.registry;

import dev.bratavio.item.EmberHeartItem;
import dev.bratavio.item.HandbookItem;
import dev.bratavio.item.PotterNoteItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "bratavio");

    /**
     * Passes false here, while DIM_HEART below passes true with the same properties except for
     * rarity.
     */
    public static final RegistryObject<EmberHeartItem> EMBER_HEART = ITEMS.register("ember_heart",
            () -> new EmberHeartItem(false, new Item.Properties().m_41487_(1)
                    .m_41486_().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<EmberHeartItem> DIM_HEART = ITEMS.register("dim_ember_heart",
            () -> new EmberHeartItem(true, new Item.Properties().m_41487_(1)
                    .m_41486_().m_41497_(Rarity.RARE)));

    /**
     * Stacks up to 16, unlike the other items, which set 1 or keep the default.
     */
    public static final RegistryObject<PotterNoteItem> POTTER_NOTE = ITEMS.register("potter_note",
            () -> new PotterNoteItem(new Item.Properties().m_41487_(16)));

    /**
     * Takes the ModSounds RegistryObject rather than its value, so the sound is looked up later
     * and not while this item is being constructed.
     */
    public static final RegistryObject<RecordItem> DISC_HEARTHSONG = ITEMS.register("music_disc_hearthsong",
            () -> new RecordItem(7, ModSounds.DISC_HEARTHSONG,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 3400));

    public static final RegistryObject<HandbookItem> HANDBOOK = ITEMS.register("handbook",
            () -> new HandbookItem(new Item.Properties().m_41487_(1)));

    /**
     * Receives the entity type's RegistryObject, so the item does not need the hearthling type to
     * exist when it is constructed.
     */
    public static final RegistryObject<ForgeSpawnEggItem> SPAWN_EGG = ITEMS.register("hearthling_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HEARTHLING, 0x9AA0B4, 0xFF9A3C, new Item.Properties()));
}
