/*
 * Chainable search criteria: each setter returns this, toMap exports the coordinates and the
 * distance as request parameters, and the type and the two flags stay out of the map and are read
 * through getters by UserSearcher to pick the task and the page.
 */
package com.solnorix.plugin.employeeservice.map;

import android.support.annotation.NonNull;

import java.util.HashMap;

public class SearchParams {
    private int type;

    private double longitude;
    private double latitude;

    private double addressLng;
    private double addressLat;

    /**
     * Sent by toMap when setDistance is never called.
     */
    private double distance = 1000;

    private boolean onlyOnline;
    private boolean nearbyOnly;

    public SearchParams(@NonNull int type) {
        this.type = type;
    }

    /**
     * Latitude comes first in both location setters; swapping the arguments swaps the two map
     * entries.
     */
    public SearchParams setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }

    public SearchParams setAddressLocation(double latitude, double longitude) {
        this.addressLat = latitude;
        this.addressLng = longitude;
        return this;
    }

    public SearchParams setOnlyOnline(boolean onlyOnline) {
        this.onlyOnline = onlyOnline;
        return this;
    }

    public SearchParams setNearbyOnly(boolean nearbyOnly) {
        this.nearbyOnly = nearbyOnly;
        return this;
    }

    public SearchParams setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public HashMap<String, Object> toMap() {
        // Five entries are put: latitude, longitude, addressLat, addressLng and distance;
        // coordinates never set are sent as 0.0.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("addressLat", addressLat);
        params.put("addressLng", addressLng);
        params.put("distance", distance);
        return params;
    }

    public int getType() {
        return type;
    }

    public boolean isOnlyOnline() {
        return onlyOnline;
    }

    public boolean isNearbyOnly() {
        return nearbyOnly;
    }
}
