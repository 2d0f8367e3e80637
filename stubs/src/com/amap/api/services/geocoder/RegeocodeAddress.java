/*
 * Stand-in for the AMap search SDK's RegeocodeAddress, computed from stubs/data/poi.json: the region (province,
 * city, district) of the nearest place within 50 km, and when a place lies within the query radius, the nearest
 * one's address and name: formatAddress = province + city + district + address + name. Far from every place all
 * fields are "".
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

public class RegeocodeAddress {
    private String formatAddress = "", province = "", city = "", cityCode = "", district = "";

    /** The address of a GCJ-02 point (used by the stand-ins). */
    public static RegeocodeAddress at(double lat, double lng, float radius) {
        RegeocodeAddress address = new RegeocodeAddress();
        PoiItem region = PoiData.nearest(lat, lng, 50000);
        if (region != null) {
            address.province = region.getProvinceName();
            address.city = region.getCityName();
            address.cityCode = region.getCityCode();
            address.district = region.getAdName();
            PoiItem place = PoiData.nearest(lat, lng, radius);
            address.formatAddress = address.province + address.city + address.district
                    + (place == null ? "" : place.getSnippet() + place.getTitle());
        }
        return address;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }
}
