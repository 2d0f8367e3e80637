/*
 * Publish/subscribe registry keyed by event name: register appends a listener to that name's list,
 * post calls every listener in that list in registration order, and unregister or removeAll take
 * listeners out. getInstance returns one shared instance, but the constructor is public, so a
 * separately constructed bus keeps its own listener map.
 */
package com.solnorix.plugin.employeeservice.map;

import java.util.ArrayList;
import java.util.HashMap;

public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final HashMap<String, ArrayList<EventListener>> listeners;

    public EventBus() {
        listeners = new HashMap<>();
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(String event, Object data) {
        if (listeners.isEmpty() || !listeners.containsKey(event)) {
            return;
        }
        ArrayList<EventListener> eventListeners = listeners.get(event);
        // A name whose listeners were all unregistered keeps an empty list in the map and ends
        // here.
        if (eventListeners.isEmpty()) {
            return;
        }
        for (EventListener listener : eventListeners) {
            listener.onEvent(event, data);
        }
    }

    public void register(String event, EventListener listener) {
        ArrayList<EventListener> eventListeners;
        if (listeners.containsKey(event)) {
            eventListeners = listeners.get(event);
        } else {
            eventListeners = new ArrayList<>();
            listeners.put(event, eventListeners);
        }
        // Registering the same listener twice adds it twice, so it is called twice per post.
        eventListeners.add(listener);
    }

    public void unregister(String event, EventListener listener) {
        if (listeners.containsKey(event)) {
            ArrayList<EventListener> eventListeners = listeners.get(event);
            for (EventListener eventListener : eventListeners) {
                if (eventListener.equals(listener)) {
                    eventListeners.remove(eventListener);
                    // Only the first equal entry is removed, and returning right away stops the
                    // for-each loop from continuing over the list it just modified.
                    return;
                }
            }
        }
    }

    public void removeAll(String event) {
        if (listeners.containsKey(event)) {
            listeners.remove(event);
        }
    }
}
