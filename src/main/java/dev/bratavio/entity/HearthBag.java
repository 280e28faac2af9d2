package dev.bratavio.entity;

import dev.bratavio.brain.WorkGoal;
import dev.bratavio.mind.Trait;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The hearthling's inventory. The container always holds 18 slots; only the
 *  first {@link #size()} are used. */
public final class HearthBag {
    private final HearthlingEntity owner;
    /**
     * count, take, dropAll and save scan all 18 slots, so items left past size() after losing
     * THRIFTY are still counted, saved and dropped.
     */
    public final SimpleContainer container = new SimpleContainer(THRIFTY_SIZE);

    public static final int BASE_SIZE = 9, THRIFTY_SIZE = 18;

    HearthBag(HearthlingEntity owner) { this.owner = owner; }

    public int size() {
        return owner.mind.personality.has(Trait.THRIFTY) ? THRIFTY_SIZE : BASE_SIZE;
    }

    /** Whether she would pick up this stack, given her mode and what she
     *  already carries. */
    public boolean wantsToPickUp(ItemStack s) {
        if (owner.getMode() == HearthMode.STAY || owner.isSulking() || s.m_41619_()) return false;
        // A fetch request skips the caps and the room check. Whatever doesn't fit is left on the
        // ground by pickUp.
        if (owner.fetchRequest != null && s.m_150930_(owner.fetchRequest)) return true; // always obey
        if (owner.mendQueue.wants(s.m_41720_())) return roomFor(s); // queued for mending
        // Caps are checked before pickup, not after. Holding 30 and finding a stack of 10 ends at
        // 40.
        if (s.m_150930_(Items.f_42000_)) return count(s.m_41720_()) < 32 && roomFor(s);
        if (WorkGoal.isSeed(s) || s.m_204117_(ItemTags.f_13180_)) return count(s.m_41720_()) < 16 && roomFor(s);
        // Plain food without side effects: keep a small supply.
        if (s.m_41614_() && s.getFoodProperties(owner) != null && s.getFoodProperties(owner).m_38749_().isEmpty())
            return count(s.m_41720_()) < 16 && roomFor(s);
        // Repair material: keep a larger supply.
        if (ClayRepair.healAmount(s) > 0) return count(s.m_41720_()) < 32 && roomFor(s);
        return false;
    }

    /**
     * Scans only used slots. A matching stack that can take just one more counts as room.
     */
    public boolean roomFor(ItemStack s) {
        for (int i = 0; i < size(); i++) {
            ItemStack c = container.m_8020_(i);
            if (c.m_41619_()) return true;
            if (ItemStack.m_150942_(c, s) && c.m_41613_() < c.m_41741_()) return true;
        }
        return false;
    }

    /** Takes as much of a dropped item as she wants and has room for. */
    void pickUp(ItemEntity e) {
        ItemStack s = e.m_32055_();
        if (e.m_19749_() == owner) return; // never grab your own drops
        // Items thrown by players who aren't her friends are left alone.
        if (e.m_19749_() instanceof Player thrower && !owner.isFriend(thrower)) return;
        if (e.getPersistentData().m_128441_(WorkGoal.RESCUE_TAG)) return; // she won't keep what she rescued
        if (!wantsToPickUp(s)) return;
        int before = s.m_41613_();
        // Works on a copy, so the dropped entity changes only through the explicit update below.
        // Example: 64 before, 10 rest, so 54 taken.
        ItemStack rest = add(s.m_41777_());
        int taken = before - rest.m_41613_();
        // Nothing fit: the entity stays untouched and nothing is announced.
        if (taken <= 0) return;
        owner.notifyPickup(e, taken);
        if (rest.m_41619_()) e.m_146870_(); else e.m_32045_(rest);
        if (owner.fetchRequest != null && s.m_150930_(owner.fetchRequest)) owner.onFetched();
    }

    /** Merges into existing stacks first, then fills empty slots. Returns whatever didn't fit. */
    public ItemStack add(ItemStack s) {
        int n = size();
        for (int i = 0; i < n && !s.m_41619_(); i++) {
            ItemStack c = container.m_8020_(i);
            if (c.m_41619_() || !ItemStack.m_150942_(c, s)) continue;
            // Limited by the free space left in that slot.
            int move = Math.min(s.m_41613_(), c.m_41741_() - c.m_41613_());
            c.m_41769_(move); s.m_41774_(move);
        }
        for (int i = 0; i < n && !s.m_41619_(); i++) {
            // The whole remainder goes into the first empty slot and s is emptied, which ends the
            // loop.
            if (container.m_8020_(i).m_41619_()) { container.m_6836_(i, s.m_41777_()); s.m_41764_(0); }
        }
        container.m_6596_();
        return s;
    }

    public int count(net.minecraft.world.item.Item item) {
        int c = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            if (s.m_150930_(item)) c += s.m_41613_();
        }
        return c;
    }

    public ItemStack take(net.minecraft.world.item.Item item, int count) {
        // Takes only from the first matching stack, so it may return fewer than count even when
        // other slots hold more. Returns empty when none match.
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            if (s.m_150930_(item)) { ItemStack out = s.m_41620_(count); container.m_6596_(); return out; }
        }
        return ItemStack.f_41583_;
    }

    /** Drops every stack at her position. */
    public void dropAll() {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8016_(i);
            if (!s.m_41619_()) owner.m_19983_(s);
        }
    }

    /** Opens the bag as a chest screen of one or two rows. */
    public void open(ServerPlayer sp) {
        // 9 slots give one row, 18 give two.
        int rows = size() / 9;
        Container view = new BagView(this, size());
        sp.m_5893_(new net.minecraft.world.SimpleMenuProvider(
                (id, inv, p) -> rows == 2
                        ? new net.minecraft.world.inventory.ChestMenu(
                                net.minecraft.world.inventory.MenuType.f_39958_, id, inv, view, 2)
                        : new net.minecraft.world.inventory.ChestMenu(
                                net.minecraft.world.inventory.MenuType.f_39957_, id, inv, view, 1),
                owner.m_5446_()));
    }

    boolean stillValid(Player p) {
        // Checked while the screen is open. It fails once she dies, is out of range, or the player
        // is no longer a friend.
        return owner.m_6084_() && owner.m_20280_(p) < 64 && owner.isFriend(p);
    }

    // --- persistence ----------------------------------------------------

    public ListTag save() {
        ListTag list = new ListTag();
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            if (s.m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            // Slot is stored as a byte; load masks it with 255 to read it back unsigned.
            t.m_128344_("Slot", (byte) i);
            s.m_41739_(t);
            list.add(t);
        }
        return list;
    }

    public void load(ListTag list) {
        // Cleared first, so slots absent from the list end up empty.
        container.m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            int slot = t.m_128445_("Slot") & 255;
            // Slot numbers past the container are ignored.
            if (slot < container.m_6643_()) container.m_6836_(slot, ItemStack.m_41712_(t));
        }
    }
}
