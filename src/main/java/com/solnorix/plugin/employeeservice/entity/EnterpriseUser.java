/*
 * Represents an enterprise from a user search and exposes it through User under TYPE_ENTERPRISE.
 * Its numeric id is turned into text, and phone availability comes from its contact list.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.solnorix.utils.collections.CollectionUtils;

import java.util.List;

public class EnterpriseUser implements User {
    public int id;
    public String name;
    public String type;
    public int status;
    public String address;
    /**
     * Each entry is an EntContact; whether this list is empty is all that hasTel checks.
     */
    public List<EntContact> contacts;
    public long lastVisitTime;
    public double lat;
    public double lng;
    public double distance;
    public long createTime;

    @Override
    public int getUserType() {
        return TYPE_ENTERPRISE;
    }

    @Override
    public String getName() {
        return name;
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
        return String.valueOf(id);
    }

    @Override
    public boolean hasTel() {
        // Any contact counts, even one whose contactPhone is empty; an empty list gives false.
        return !CollectionUtils.isEmpty(contacts);
    }

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public double getLng() {
        return lng;
    }
}
