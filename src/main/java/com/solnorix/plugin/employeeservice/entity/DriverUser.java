/*
 * Represents a driver from a user search and exposes it through the User interface under
 * TYPE_DRIVER. Identity, position, distance and phone availability come straight from the public
 * fields.
 */
package com.solnorix.plugin.employeeservice.entity;

import android.text.TextUtils;

import java.util.List;

public class DriverUser implements User {
    /**
     * Stored as an int, so getId converts it with String.valueOf; for example, 42 becomes "42".
     */
    public int userId;
    public String realName;
    public long lastCalledTime;
    public long lastUploadTime;
    public int driverType;
    public boolean authStatus;
    public boolean enabled;
    public String address;
    public ActiveDay activeDay;
    public String headFigureUrl;
    public List<Object> descLabels;
    public String plateNumber;
    public int plateNumberType;
    public String mobile;
    public double lat;
    public double lng;
    public double distance;

    /**
     * Declares no fields, so an instance holds none of the activeDay content.
     */
    public static class ActiveDay {

    }

    @Override
    public int getUserType() {
        return TYPE_DRIVER;
    }

    @Override
    public String getName() {
        return realName;
    }

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public double getLng() {
        return lng;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public String getId() {
        return String.valueOf(userId);
    }

    @Override
    public boolean hasTel() {
        // Phone availability rests only on mobile being non-empty; plateNumber and the other
        // fields play no part.
        return !TextUtils.isEmpty(mobile);
    }

}
