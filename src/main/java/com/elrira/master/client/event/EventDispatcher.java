/*
 * A process-wide event bus. Listeners register per event type in a map of lists; dispatch looks up
 * that type's list and calls each listener with the values in turn. Each register needs a matching
 * unregister, since the map keeps every listener referenced until it is removed.
 */
package com.elrira.master.client.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands an event with its values to every listener registered for its type, on the caller's
 * thread.
 */
public class EventDispatcher {

	public enum EventType {
		/** A net bar's favourite changed: {1, bar id, favoured}. */
		COLLECTSTATE,
		/** A share ended: {1} shared, {0} not. */
		SKIN_SHARE,
		/** A third-party account was bound or unbound. */
		BIND_OR_UNBIND,
		/** The map search screen asks the site search screen to close: {1}. */
		SITE_MAP_SEARCH_ACTIVITY_OPTIOM
	}

	public interface EventListener {
		<T> void onEvent(T... t);
	}

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static EventDispatcher INSTANCE;
	/**
	 * Keyed by event type; each list keeps the listeners in registration order, and dispatch calls
	 * them in that order.
	 */
	private Map<EventType, List<EventListener>> listeners = new HashMap<EventType, List<EventListener>>();

	public static EventDispatcher getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EventDispatcher();
		}
		return INSTANCE;
	}

	private EventDispatcher() {

	}

	/**
	 * Creates the type's list on first use. A listener already present, judged by equals, is not
	 * added twice, so it runs once per event.
	 */
	public void register(EventType type, EventListener listener) {
		List<EventListener> list = listeners.get(type);
		if (list == null) {
			list = new ArrayList<EventListener>();
			listeners.put(type, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	/**
	 * Does nothing when the type was never registered; an emptied list stays in the map, and
	 * dispatch then calls no one.
	 */
	public void unregister(EventType type, EventListener listener) {
		List<EventListener> list = listeners.get(type);
		if (list != null) {
			list.remove(listener);
		}
	}

	/**
	 * Returns at once when no one ever registered for the type. Otherwise every listener gets the
	 * same values array; for example, dispatch(COLLECTSTATE, 1, id, true) calls each with those
	 * three values.
	 */
	public <T> void dispatch(EventType type, T... values) {
		List<EventListener> list = listeners.get(type);
		if (list == null) {
			return;
		}
		// A copy, so that a listener may unregister while the event is handed on.
		for (EventListener listener : new ArrayList<EventListener>(list)) {
			listener.onEvent(values);
		}
	}
}
