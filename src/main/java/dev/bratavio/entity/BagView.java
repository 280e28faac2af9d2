/*
 * Wraps a HearthBag's container as a Container whose slot count is fixed when the view is built.
 * Each slot call is forwarded to the bag only when the index is below the bag's current size;
 * otherwise it returns the empty stack or does nothing. The bag size is read on every call, so if
 * the size shrinks while the screen is open, the upper slots go inert without rebuilding the view.
 */
package dev.bratavio.entity;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A view over the bag's first slots, sized for the chest screen. Slots past
 *  the bag's current size read as empty and accept nothing. */
final class BagView implements Container {
    private final HearthBag bag;
    private final int shown;

    BagView(HearthBag bag, int shown) { this.bag = bag; this.shown = shown; }

    /**
     * Compares against the live bag size on each call, not against the shown count fixed at
     * construction.
     */
    private boolean real(int i) { return i < bag.size(); }

    @Override public int m_6643_() { return shown; }

    @Override public boolean m_7983_() {
        for (int i = 0; i < bag.size(); i++) if (!bag.container.m_8020_(i).m_41619_()) return false;
        return true;
    }

    @Override public ItemStack m_8020_(int i) {
        return real(i) ? bag.container.m_8020_(i) : ItemStack.f_41583_;
    }

    @Override public ItemStack m_7407_(int i, int count) {
        return real(i) ? bag.container.m_7407_(i, count) : ItemStack.f_41583_;
    }

    @Override public ItemStack m_8016_(int i) {
        return real(i) ? bag.container.m_8016_(i) : ItemStack.f_41583_;
    }

    @Override public void m_6836_(int i, ItemStack s) {
        if (real(i)) bag.container.m_6836_(i, s);
    }

    /**
     * Any stack may be placed in any real slot; slots past the bag size refuse all stacks.
     */
    @Override public boolean m_7013_(int i, ItemStack s) { return real(i); }

    @Override public void m_6596_() { bag.container.m_6596_(); }

    @Override public boolean m_6542_(Player p) { return bag.stillValid(p); }

    @Override public void m_6211_() {
        for (int i = 0; i < bag.size(); i++) bag.container.m_6836_(i, ItemStack.f_41583_);
    }
}
