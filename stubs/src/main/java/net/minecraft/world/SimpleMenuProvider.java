// Stand-in for Minecraft's net.minecraft.world.SimpleMenuProvider, written from the mod's calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Returns the fixed title and passes each menu request, with its id, inventory and player, to the
 * constructor.
 */
public final class SimpleMenuProvider implements MenuProvider {
    private final Constructor constructor;
    private final Component title;

    public SimpleMenuProvider(Constructor constructor, Component title) {
        this.constructor = constructor;
        this.title = title;
    }

    @Override public Component getDisplayName() { return title; }

    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return constructor.createMenu(id, inventory, player);
    }

    @FunctionalInterface
    public interface Constructor {
        AbstractContainerMenu createMenu(int id, Inventory inventory, Player player);
    }
}
