package dev.bratavio.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * What the Hearthling has gathered for its friend. Its stacks wait here until they
 * are handed back, all at once.
 */
public final class RescueStore {
   /**
    * 54 stacks. Once full, add returns whatever could not be merged.
    */
   public static final int CAPACITY = 54;

   private final List<ItemStack> stacks = new ArrayList<>();

   public boolean isEmpty()     { return stacks.isEmpty(); }
   public int stackCount()      { return stacks.size(); }

   /** Appends, merging into existing stacks first. Returns the leftover. */
   public ItemStack add(ItemStack stack) {
      for (ItemStack held : stacks) {
         if (stack.m_41619_()) break;
         if (ItemStack.m_150942_(held, stack) && held.m_41613_() < held.m_41741_()) {
            int move = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
            held.m_41769_(move);
            stack.m_41774_(move);
         }
      }
      if (!stack.m_41619_() && stacks.size() < CAPACITY) {
         // A copy is stored and the caller's stack is zeroed, so the caller's instance is never
         // shared with the store.
         stacks.add(stack.m_41777_());
         stack.m_41764_(0);
      }
      return stack;
   }

   /** The player takes everything home. Returns how many stacks were handed over. */
   public int giveBack(Player player) {
      // The count is taken before the hand-off, so it covers every stack held no matter how the
      // inventory took them.
      int n = stacks.size();
      for (ItemStack stack : stacks) player.m_150109_().m_150079_(stack);
      stacks.clear();
      return n;
   }

   /** Drops everything still held into the world. */
   public void dropAll(HearthlingEntity h) {
      for (ItemStack stack : stacks) h.m_19983_(stack);
      stacks.clear();
   }

   public ListTag save() {
      ListTag list = new ListTag();
      for (ItemStack stack : stacks) list.add(stack.m_41739_(new CompoundTag()));
      return list;
   }

   public void load(ListTag list) {
      stacks.clear();
      // Loading keeps at most CAPACITY entries and skips empty stacks.
      for (int i = 0; i < list.size() && i < CAPACITY; i++) {
         ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
         if (!stack.m_41619_()) stacks.add(stack);
      }
   }

   /** NBT type id of the saved entries (compound). */
   static int tagType() { return 10; }
}
