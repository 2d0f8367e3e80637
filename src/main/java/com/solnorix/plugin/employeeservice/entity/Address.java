/*
 * Holds one latitude and longitude pair copied from a WLLocation when built. Both values can be
 * changed afterwards through the setters.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.beltetia.wllocation.WLLocation;

/**
 * A position kept by LocationHolder, taken from a WL location fix.
 */
public class Address {
    private double latitude;
    private double longitude;

    /**
     * Reads the fix once; a later change to the location object does not reach this copy.
     */
    public Address(WLLocation location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
