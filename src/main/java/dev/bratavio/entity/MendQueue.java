package dev.bratavio.entity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The blocks a Hearthling knows it must rebuild, consumed from the front as it
 * finds items and lays them back. Holds at most {@link #CAPACITY} holes.
 */
public final class MendQueue {
   public static final int CAPACITY = 64;

   /** One hole: where it was and what was there. */
   public record Entry(BlockPos pos, BlockState state) {
      /** The item that restores this block, or null when the block has no block item. */
      @Nullable
      public Item item() {
         Item i = state.m_60734_().m_5456_();
         return i instanceof BlockItem ? i : null;
      }
   }

   private final Deque<Entry> entries = new ArrayDeque<>();

   /** When this plan was made. */
   private long rememberedAt;

   /** Fills the queue, bottom-up. Idempotent by position: the same hole is never queued twice. */
   public void fill(List<Entry> blown, long gameTime) {
      List<Entry> sorted = new ArrayList<>(blown);
      // Skip blocks without a block item and blocks that carry a block entity.
      sorted.removeIf(e -> e.item() == null || e.state().m_155947_());
      // Sorting by y, lowest first, makes rebuilding go bottom-up. The sort is stable, so holes on
      // the same layer keep their input order.
      sorted.sort(Comparator.comparingInt(e -> e.pos().m_123342_()));
      for (Entry e : sorted) {
         // Once 64 holes are queued, the rest are dropped. Because of the sort, those are the
         // highest ones.
         if (entries.size() >= CAPACITY) break;
         // A linear check against at most 64 entries keeps each position queued once.
         if (entries.stream().noneMatch(x -> x.pos().equals(e.pos()))) {
            entries.addLast(e);
         }
      }
      // Updated on every fill, even when nothing new was queued.
      rememberedAt = gameTime;
   }

   public boolean isEmpty() { return entries.isEmpty(); }
   public int size() { return entries.size(); }
   @Nullable public Entry peek() { return entries.peekFirst(); }
   /**
    * pop and skip do nothing on an empty queue.
    */
   public void pop() { entries.pollFirst(); }

   /** Rotates the current hole to the back. */
   public void skip() {
      Entry e = entries.pollFirst();
      if (e != null) entries.addLast(e);
   }

   public void clear() { entries.clear(); }

   public long rememberedAt() { return rememberedAt; }

   /** True when some hole in the plan needs this item. */
   public boolean wants(Item item) {
      // Compared by identity, which works because each item is a single registered instance.
      for (Entry e : entries) if (e.item() == item) return true;
      return false;
   }

   public Iterable<Entry> all() { return entries; }

   public ListTag save() {
      ListTag list = new ListTag();
      for (Entry e : entries) {
         CompoundTag ct = new CompoundTag();
         // The "p" and "s" keys must match the ones load reads.
         ct.m_128365_("p", NbtUtils.m_129224_(e.pos));
         ct.m_128365_("s", NbtUtils.m_129202_(e.state));
         list.add(ct);
      }
      return list;
   }

   /**
    * Replaces the whole queue with the saved entries in saved order; fill's filters, dedup and
    * capacity limit are not applied here.
    */
   public void load(ListTag list) {
      entries.clear();
      HolderLookup.RegistryLookup<Block> lookup = BuiltInRegistries.f_256975_.m_255303_();
      for (int i = 0; i < list.size(); i++) {
         CompoundTag ct = list.m_128728_(i);
         entries.addLast(new Entry(
               NbtUtils.m_129239_(ct.m_128469_("p")),
               NbtUtils.m_247651_(lookup, ct.m_128469_("s"))));
      }
   }
}
