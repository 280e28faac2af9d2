// Stand-in for Minecraft's net.minecraft.world.level.block.entity.ChestBlockEntity, written from the mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** A chest's 27 slots. */
public class ChestBlockEntity extends BlockEntity implements Container {
    private final SimpleContainer items = new SimpleContainer(27);

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    @Override public int m_6643_() { return items.m_6643_(); }
    @Override public boolean m_7983_() { return items.m_7983_(); }
    @Override public ItemStack m_8020_(int slot) { return items.m_8020_(slot); }
    @Override public ItemStack m_7407_(int slot, int count) { return items.m_7407_(slot, count); }
    @Override public ItemStack m_8016_(int slot) { return items.m_8016_(slot); }
    @Override public void m_6836_(int slot, ItemStack stack) { items.m_6836_(slot, stack); }
    /**
     * setChanged does nothing in this stub, unlike Minecraft, where it marks the chunk for saving
     * and updates nearby comparators.
     */
    @Override public void m_6596_() {}
    @Override public void m_6211_() { items.m_6211_(); }

    /** Usable while the player is within 8 blocks and the chest still stands. */
    @Override public boolean m_6542_(Player player) {
        return level != null && level.m_7702_(worldPosition) == this
                && player.m_20275_(worldPosition.m_123341_() + 0.5, worldPosition.m_123342_() + 0.5, worldPosition.m_123343_() + 0.5) <= 64;
    }

    /**
     * Items is always read here, even when the tag names a loot table; Minecraft's chest reads the
     * loot table instead of its items.
     */
    @Override public void m_142466_(CompoundTag tag) {
        items.m_6211_();
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            items.m_6836_(t.m_128445_("Slot") & 255, ItemStack.m_41712_(t));
        }
    }

    @Override protected void saveAdditional(CompoundTag tag) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.m_6643_(); i++) {
            if (items.m_8020_(i).m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            t.m_128344_("Slot", (byte) i);
            list.add(items.m_8020_(i).m_41739_(t));
        }
        tag.m_128365_("Items", list);
    }
}
