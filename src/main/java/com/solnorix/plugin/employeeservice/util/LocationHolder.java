/*
 * Process-wide holder for the last known address. setLocation ignores null, and getLocation
 * returns null while no location is set or both coordinates are exactly 0; otherwise it rounds the
 * stored coordinates half-up to 12 decimal places in place and returns the same shared object.
 */
package com.solnorix.plugin.employeeservice.util;

import com.solnorix.plugin.employeeservice.entity.Address;

import java.math.BigDecimal;

public class LocationHolder {

    public static Address location;

    private static boolean hasValidLocation() {
        // Only a point at exactly (0, 0) counts as no location; a single zero coordinate is still
        // accepted.
        return (null != location)
           && !(
            location.getLongitude()==0
            &&
            location.getLatitude()==0
            );
    }

    public static void setLocation(Address value) {
        // A null argument keeps the previous location rather than clearing it.
        if (null != value) {
            location = value;
        }
    }

    public static Address getLocation() {

        Address addr = null;

        if (hasValidLocation()) {
            BigDecimal bgLongitude = new BigDecimal(location.getLongitude());
            double longitude = bgLongitude.setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue();
            BigDecimal bgLatitude = new BigDecimal(location.getLatitude());
            double latitude = bgLatitude.setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The rounded values are written back into the shared Address, so every caller
            // receives and sees the same changed object.
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            addr = location;
        }

        return addr;
    }
}
