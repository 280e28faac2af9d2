/*
 * Registers the mod's single creative-mode tab in the "bratavio" namespace, with an Ember Heart
 * stack as its icon and a lambda that fills its contents. Entries appear in the order they are
 * added: the handbook, both hearts, one note stack per note index, the disc, the spawn egg, then a
 * fixed array of vanilla items. Every mod entry is resolved through ModItems when the lambda runs,
 * so those items must be registered by then.
 */
package dev.bratavio.registry;

import dev.bratavio.item.PotterNoteItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTab {
    private ModCreativeTab() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "bratavio");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.bratavio"))
                    .m_257737_(() -> new ItemStack(ModItems.EMBER_HEART.get()))
                    .m_257501_((params, out) -> {
                        out.m_246326_(ModItems.HANDBOOK.get());
                        out.m_246326_(ModItems.EMBER_HEART.get());
                        out.m_246326_(ModItems.DIM_HEART.get());
                        // One stack per note index.
                        for (int i = 0; i < PotterNoteItem.NOTE_COUNT; i++) {
                            out.m_246342_(PotterNoteItem.of(i));
                        }
                        out.m_246326_(ModItems.DISC_HEARTHSONG.get());
                        out.m_246326_(ModItems.SPAWN_EGG.get());
                        // Vanilla items listed alongside the mod's own.
                        for (Item it : new Item[]{
                                Items.f_271356_,
                                Items.f_279623_,
                                Items.f_279584_,
                                Items.f_271478_,
                                Items.f_42781_,
                                Items.f_42409_,
                                Items.f_42461_,
                                Items.f_42460_,
                                Items.f_42613_,
                                Items.f_42200_,
                                Items.f_41854_,
                                Items.f_151049_,
                                Items.f_42000_,
                                Items.f_42404_,
                                Items.f_42386_,
                                Items.f_42009_}) {
                            out.m_246326_(it);
                        }
                    })
                    .m_257652_());
}
