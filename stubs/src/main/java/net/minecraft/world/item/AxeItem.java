// Stand-in for Minecraft's net.minecraft.world.item.AxeItem, written from the mod's calls.
package net.minecraft.world.item;

/** Told apart by class: what a hearthling may be handed to hold. */
public class AxeItem extends TieredItem {
    public AxeItem(Properties p) { super(p); }
}
