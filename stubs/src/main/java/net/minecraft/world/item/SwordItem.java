// Stand-in for Minecraft's net.minecraft.world.item.SwordItem, written from the mod's calls.
package net.minecraft.world.item;

/** Told apart by class: what a hearthling may be handed to hold. */
public class SwordItem extends TieredItem {
    public SwordItem(Properties p) { super(p); }
}
