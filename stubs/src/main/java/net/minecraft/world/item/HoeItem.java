// Stand-in for Minecraft's net.minecraft.world.item.HoeItem, written from the mod's calls.
package net.minecraft.world.item;

/** Told apart by class: what a hearthling may be handed to hold. */
public class HoeItem extends TieredItem {
    public HoeItem(Properties p) { super(p); }
}
