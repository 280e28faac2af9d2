// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory, written from the mod's calls.
package net.minecraft.world.entity.player;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

/** A player's 36 slots (0..8 the hotbar) and the off hand (slot 36). */
public class Inventory implements Container {
    public static final int SIZE = 36, OFFHAND = 36;

    private final Player player;
    private final ItemStack[] items = new ItemStack[SIZE + 1];
    /** The hotbar slot in the main hand. */
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        java.util.Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return items.length; }

    @Override public boolean m_7983_() {
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }

    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }

    @Override public ItemStack m_7407_(int slot, int count) {
        ItemStack out = m_8020_(slot).m_41620_(count);
        m_6596_();
        return out;
    }

    @Override public ItemStack m_8016_(int slot) {
        ItemStack out = m_8020_(slot);
        items[slot] = ItemStack.f_41583_;
        return out;
    }

    @Override public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
        m_6596_();
    }

    /** Tells the advancement triggers that the inventory changed. */
    @Override public void m_6596_() {
        if (player instanceof ServerPlayer sp) CriteriaTriggers.INVENTORY_CHANGED.trigger(sp, this);
    }

    @Override public boolean m_6542_(Player p) { return p == player; }

    @Override public void m_6211_() { java.util.Arrays.fill(items, ItemStack.f_41583_); }

    /** add: into the 36 slots, matching stacks first (as a hopper fills a container); true when anything went in */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        HopperBlockEntity.m_59326_(null, this, stack, null);
        return stack.m_41613_() < before;
    }

    /** Only the off-hand slot is not filled by adding. */
    @Override public boolean m_7013_(int slot, ItemStack stack) { return slot < SIZE; }

    /** placeItemBackInInventory: what doesn't fit drops at the player's feet */
    public void m_150079_(ItemStack stack) {
        m_36054_(stack);
        if (!stack.m_41619_()) player.m_36176_(stack, false);
    }

    public ListTag save() {
        ListTag list = new ListTag();
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            t.m_128344_("Slot", (byte) i);
            list.add(items[i].m_41739_(t));
        }
        return list;
    }

    public void load(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            int slot = t.m_128445_("Slot") & 255;
            if (slot < items.length) items[slot] = ItemStack.m_41712_(t);
        }
    }
}
