// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus, written from the mod's calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the @SubscribeEvent methods of a class (static ones) or of an object (instance ones). */
    void register(Object target);

    /** A listener for the event type its lambda parameter names. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer);

    /** Calls the listeners by priority; true when the event ends cancelled. */
    boolean post(Event event);
}
