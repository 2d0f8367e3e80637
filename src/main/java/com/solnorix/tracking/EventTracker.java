/*
 * Base for event tracking with one static instance: setInstance stores an implementation and
 * getInstance returns it, null until set. The two-argument track passes null properties.
 */
package com.solnorix.tracking;

import java.util.HashMap;

public abstract class EventTracker {
    public static final String TAG = EventTracker.class.getSimpleName();

    private static EventTracker instance;

    public void track(String category, String action) {
        track(category, action, null);
    }

    public abstract void track(String category, String action, HashMap<String, Object> properties);

    public static void setInstance(EventTracker instance) {
        EventTracker.instance = instance;
    }

    public static EventTracker getInstance() {
        return instance;
    }
}
