/*
 * Mutable holder pairing an enabled flag with a LatLng; until the setters run, enabled is false
 * and location is null.
 */
package com.solnorix.plugin.employeeservice.map;

import com.amap.api.maps.model.LatLng;

public class LocationState {
    private boolean enabled;
    private LatLng location;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
