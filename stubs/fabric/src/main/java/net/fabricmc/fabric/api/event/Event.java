// Stand-in for Fabric API's Event: listeners in registration order, called through one invoker built over them.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.function.Function;

/** Stand-in for Fabric API's Event: listeners in registration order, called through one invoker built over them. */
public final class Event<T> {

	private final Function<T[], T> invokerFactory;
	private T[] listeners;
	private volatile T invoker;

	@SuppressWarnings("unchecked")
	Event(Class<? super T> type, Function<T[], T> invokerFactory) {
		this.invokerFactory = invokerFactory;
		listeners = (T[]) Array.newInstance(type, 0);
		invoker = invokerFactory.apply(listeners);
	}

	/** Calls every listener registered so far, as the event's callback type. */
	public T invoker() {
		return invoker;
	}

	public synchronized void register(T listener) {
		listeners = Arrays.copyOf(listeners, listeners.length + 1);
		listeners[listeners.length - 1] = listener;
		invoker = invokerFactory.apply(listeners);
	}
}
