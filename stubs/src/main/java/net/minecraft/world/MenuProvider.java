// Stand-in for Minecraft's net.minecraft.world.MenuProvider, written from the mod's calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Makes the menu a player opens. */
public interface MenuProvider {
    Component getDisplayName();

    AbstractContainerMenu createMenu(int id, Inventory inventory, Player player);
}
