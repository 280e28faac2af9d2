// Stand-in for Forge's net.minecraftforge.eventbus.api.Event, written from the mod's calls.
package net.minecraftforge.eventbus.api;

/** Something that happened, posted on a bus; a @Cancelable one can be called off. */
public class Event {
    private boolean canceled;

    public boolean isCancelable() { return hasCancelableParent(); }

    private boolean hasCancelableParent() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) if (c.isAnnotationPresent(Cancelable.class)) return true;
        return false;
    }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type " + getClass().getName());
        canceled = cancel;
    }
}
