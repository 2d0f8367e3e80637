/*
 * Represents a consignor from a user search. It exposes its id, name, position, address, distance
 * and phone availability through the User interface under TYPE_CONSIGNOR.
 */
package com.solnorix.plugin.employeeservice.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ConsignorUser implements User {
    public String userId;
    public String realName;
    public String mobile;
    public double lat;
    public double lng;
    public double distance;
    public String address;
    public long lastLoginTime;
    public String activeDay;
    public String headFigureUrl;
    public double shipmentDensity;
    /**
     * Descriptive labels, each with label, value, desc and name; Gson leaves this null when the
     * payload has no such key.
     */
    public List<DescLabelsBean> descLabels;

    public static class DescLabelsBean implements Serializable{

        public String label;
        public int value;
        public String desc;
        public String name;
    }

    @Override
    public int getUserType() {
        return TYPE_CONSIGNOR;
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
        // The id is already a string and passes through unchanged, unlike DriverUser and
        // EnterpriseUser, which convert numeric ids.
        return userId;
    }

    @Override
    public boolean hasTel() {
        // A null or empty mobile counts as no phone.
        return !TextUtils.isEmpty(mobile);
    }

}
