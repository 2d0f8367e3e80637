/*
 * Presents an employee as a map marker through MarkerItem. Its last position is stored as BD-09
 * coordinates and converted to GCJ-02 each time the map asks for it.
 */
package com.solnorix.plugin.employeeservice.entity;

import com.amap.api.maps.model.LatLng;
import com.solnorix.plugin.employeeservice.helper.cluster.MarkerItem;
import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;

import java.io.Serializable;

public class EmEntity implements MarkerItem, Serializable {

    public String workNo;
    public long userId;
    public String name;
    public String mobile;
    public String address;
    public double lat;
    public double lng;
    public long createTime;

    /**
     * Mutable selection flag, passed to the marker layer through isSelect().
     */
    public boolean isSelect;

    /**
     * A createTime of 0 is taken to mean no position was ever reported, whatever lat and lng hold.
     */
    public boolean hasLocation() {
        return createTime != 0;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public LatLng getLatlng() {
        // Converts on every call; the stored lat and lng stay in the source system.
        WLLatLonPoint gcj02 = PositionUtil.bd09_To_Gcj02(lat, lng);
        return new LatLng(gcj02.getLatitude(), gcj02.getLongitude());
    }

    @Override
    public boolean isSelect() {
        return isSelect;
    }
}
