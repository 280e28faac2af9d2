// Stand-in for Minecraft's net.minecraft.world.item.TridentItem, written from the mod's calls.
package net.minecraft.world.item;

/** Told apart by class: what a hearthling may be handed to hold. */
public class TridentItem extends Item {
    public TridentItem(Properties p) { super(p); }
}
