// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu, written from the mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

/** An open screen's server side. */
public abstract class AbstractContainerMenu {
    public final int containerId;
    private final MenuType type;

    protected AbstractContainerMenu(MenuType type, int containerId) {
        this.type = type;
        this.containerId = containerId;
    }

    public MenuType getType() { return type; }

    /** How many slots of the opened container it shows. */
    public abstract int slotCount();

    /** Whether the player may keep it open. */
    public abstract boolean stillValid(Player player);
}
