// Stand-in for Forge's net.minecraftforge.common.MinecraftForge: the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    private MinecraftForge() {}

    /** The FORGE bus: game events. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
