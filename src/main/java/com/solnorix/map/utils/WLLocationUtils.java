/*
 * Two static helpers over AMap types. One is a haversine distance on a sphere of the mean Earth
 * radius in metres; the other builds bounds by feeding every point to LatLngBounds.Builder.
 */
package com.solnorix.map.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

/**
 * Distance and bounds helpers for map coordinates.
 */
public final class WLLocationUtils {
    private static final double EARTH_RADIUS = 6371008.8;

    private WLLocationUtils() {
    }

    /**
     * Great-circle distance in metres between two points. Note the order: longitude first, then latitude.
     */
    public static double GetShortDistance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Two points one degree of longitude apart on the equator give a ≈ 7.615e-5 and asin(√a) ≈
        // 0.0087266; times 2 × 6371008.8 this is about 111195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    /**
     * The smallest bounds holding all points.
     */
    public static LatLngBounds getLatLngBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // points must not be null, since it is iterated directly.
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }
}
