/*
 * Gson maps the JSON keys id, name, lat and lng onto the public fields by their @SerializedName.
 * The getters only read those fields, so converting the coordinates means writing lat and lng
 * directly.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An attendance point of the user's policy, as /mobile/attendance/location/list returns it (BD-09). The
 * sign-in screen converts lat/lng to GCJ-02 in place.
 */
public class NewAttendancePoint {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
