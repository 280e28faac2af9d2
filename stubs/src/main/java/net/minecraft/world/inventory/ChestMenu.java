// Stand-in for Minecraft's net.minecraft.world.inventory.ChestMenu, written from the mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** A chest screen over rows of nine slots of a container. */
public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int rows;

    public ChestMenu(MenuType type, int id, Inventory inventory, Container container, int rows) {
        super(type, id);
        this.container = container;
        this.rows = rows;
    }

    public Container getContainer() { return container; }

    @Override public int slotCount() { return rows * 9; }

    @Override public boolean stillValid(Player player) { return container.m_6542_(player); }
}
