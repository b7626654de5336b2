// Stand-in for Fabric API's Event: listeners in registration order, called through the invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    private static final List<Event<?>> GLOBAL = new ArrayList<>();

    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> invokerFactory;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
    }

    /** A static event of the game; {@link #clearAll()} empties it when a new game starts. */
    public static <T> Event<T> global(Function<List<T>, T> invokerFactory) {
        Event<T> event = new Event<>(invokerFactory);
        GLOBAL.add(event);
        return event;
    }

    /**
     * Fabric API cannot remove listeners; this clearing exists only in the stub.
     */
    public static void clearAll() {
        GLOBAL.forEach(event -> event.listeners.clear());
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public final T invoker() {
        return invokerFactory.apply(List.copyOf(listeners));
    }
}
