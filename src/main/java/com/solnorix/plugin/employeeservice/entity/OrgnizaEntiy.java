/*
 * A named organization point with an id, whose lat and lng become an AMap LatLng.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.amap.api.maps.model.LatLng;

public class OrgnizaEntiy {

    public String name;

    public long id;

    public double lat;

    public double lng;

    /**
     * Builds a new LatLng on each call, so a change to lat or lng shows the next time.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }
}
