/*
 * Stand-in for the AMap location SDK's AMapLocation: a GCJ-02 position (android.location.Location) with an error
 * code (0 = a fix) and, when the option asks for the address, the region and address from the POI data.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** No device position: no GPS fix and no other source (the real SDK's code 13). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    int errorCode;
    String city = "", cityCode = "", address = "";

    AMapLocation() {
        super("lbs");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }
}
