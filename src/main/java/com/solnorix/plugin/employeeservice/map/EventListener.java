/*
 * Callback that EventBus.post invokes with the event name and the posted data, once per
 * registration.
 */
package com.solnorix.plugin.employeeservice.map;

public interface EventListener {
    void onEvent(String eventName, Object data);
}
