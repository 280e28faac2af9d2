// Stand-in for Minecraft's net.minecraft.world.SimpleContainer, written from the mod's calls.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return items.length; }

    @Override public boolean m_7983_() { return Arrays.stream(items).allMatch(ItemStack::m_41619_); }

    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }

    @Override public ItemStack m_7407_(int slot, int count) {
        ItemStack out = m_8020_(slot).m_41620_(count);
        if (!out.m_41619_()) m_6596_();
        return out;
    }

    @Override public ItemStack m_8016_(int slot) {
        ItemStack out = m_8020_(slot);
        if (slot >= 0 && slot < items.length) items[slot] = ItemStack.f_41583_;
        return out;
    }

    /**
     * Stores the stack as given, while Minecraft's SimpleContainer first cuts a stack larger than
     * the container's max stack size down to that size.
     */
    @Override public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
        m_6596_();
    }

    /** Nothing listens for changes to a plain container. */
    @Override public void m_6596_() {}

    @Override public boolean m_6542_(Player player) { return true; }

    @Override public void m_6211_() { Arrays.fill(items, ItemStack.f_41583_); }
}
