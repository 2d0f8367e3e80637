/*
 * Judges a geocode callback successful only when its code is 1000 and its result is non-null; the
 * RegeocodeResult overload applies the same test.
 */
package com.solnorix.plugin.employeeservice.helper;

import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Helper to check whether geocode success or failed.
 */
public final class GeocodeChecker {

    public static boolean isSuccess(Object result, int rCode) {
        return rCode == 1000 && result != null;
    }

    public static boolean isSuccess(RegeocodeResult result, int rCode) {
        return rCode == 1000 && result != null;
    }

}
