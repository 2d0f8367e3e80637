/*
 * An immutable latitude and longitude pair, fixed in the constructor and only read afterwards.
 */
package com.solnorix.plugincommons.location;

/**
 * A position the host reports, in degrees.
 */
public class ResultLatLonModel {

    private final double lat;
    private final double lon;

    public ResultLatLonModel(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
