// Stand-in for Forge's net.minecraftforge.eventbus.EventBus: calls subscribers by priority and honours cancellation.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * A listener. A lambda added without a type has none; the bus learns which event types it takes
     * from whether its parameter cast fails on the way in.
     */
    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> type;
        final Consumer<Event> handler;
        final Object source;
        final Map<Class<?>, Boolean> accepts = new ConcurrentHashMap<>();

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> handler, Object source) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.type = type;
            this.handler = handler;
            this.source = source;
        }
    }

    @Override public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            add(new Listener(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(receiver, e);
                } catch (InvocationTargetException ex) {
                    if (ex.getCause() instanceof RuntimeException re) throw re;
                    if (ex.getCause() instanceof Error err) throw err;
                    throw new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }, m));
        }
    }

    @SuppressWarnings("unchecked")
    @Override public <T extends Event> void addListener(Consumer<T> consumer) {
        // Unlike Forge, which reads the event type from the lambda's generic signature, this stub
        // stores no type: the listener is handed every posted event until a ClassCastException
        // from its own cast marks that event class as refused.
        add(new Listener(EventPriority.NORMAL, false, null, e -> consumer.accept((T) e), consumer));
    }

    @SuppressWarnings("unchecked")
    @Override public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
        add(new Listener(priority, receiveCanceled, type, e -> consumer.accept((T) e), consumer));
    }

    private synchronized void add(Listener l) {
        listeners.add(l);
        listeners.sort(Comparator.comparingInt(x -> x.priority.ordinal()));
    }

    @Override public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) { snapshot = new ArrayList<>(listeners); }
        for (Listener l : snapshot) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.handler.accept(event);
            } else if (l.accepts.getOrDefault(event.getClass(), true)) {
                try {
                    l.handler.accept(event);
                } catch (ClassCastException e) {
                    // A cast on the way in fails in the lambda's own frame, which may be hidden from the trace.
                    String top = e.getStackTrace()[0].getClassName();
                    if (!top.equals(l.source.getClass().getName()) && !top.equals(EventBus.class.getName())) throw e;
                    // For example, a TickEvent posted to an untyped PlayerLoggedInEvent listener
                    // reaches it once; the cast fails, TickEvent is recorded as false, and later
                    // TickEvents skip that listener.
                    l.accepts.put(event.getClass(), false);
                }
            }
        }
        return event.isCanceled();
    }
}
