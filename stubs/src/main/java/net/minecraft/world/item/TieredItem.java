// Stand-in for Minecraft's net.minecraft.world.item.TieredItem, written from the mod's calls.
package net.minecraft.world.item;

/** A tool or weapon with durability; told apart by class. */
public class TieredItem extends Item {
    public TieredItem(Properties p) { super(p); }
}
