// Stand-in for Minecraft's net.minecraft.world.item.ShovelItem, written from the mod's calls.
package net.minecraft.world.item;

/** Told apart by class: what a hearthling may be handed to hold. */
public class ShovelItem extends TieredItem {
    public ShovelItem(Properties p) { super(p); }
}
