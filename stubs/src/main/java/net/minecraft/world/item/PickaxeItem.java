// Stand-in for Minecraft's net.minecraft.world.item.PickaxeItem, written from the mod's calls.
package net.minecraft.world.item;

/** Told apart by class: what a hearthling may be handed to hold. */
public class PickaxeItem extends TieredItem {
    public PickaxeItem(Properties p) { super(p); }
}
