package com.solnorix.plugin.employeeservice.map;

import android.support.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;

/**
 * Animates the zoom so that a radius in metres fits the map width, keeping the current camera
 * center.
 */
public class ZoomAnimator {
    private final float zoomOffset;
    private final float referenceMetersPerPixel;
    private final float usableWidthPx;

    public ZoomAnimator(float zoomOffset, float referenceMetersPerPixel, float mapWidthPx) {
        this.zoomOffset = zoomOffset;
        this.referenceMetersPerPixel = referenceMetersPerPixel;
        // The usable width is taken at 80% of the map width, which widens the computed metres per
        // pixel.
        this.usableWidthPx = mapWidthPx * 0.8f;
    }


    public void zoomToDistance(@NonNull AMap map, float radiusMeters) {
        float metersPerPixel = radiusMeters / usableWidthPx;
        metersPerPixel *= 2;
        // zoom = zoomOffset + log2(referenceMetersPerPixel / metersPerPixel). For example, a
        // reference of 1000 and metersPerPixel 250 give zoomOffset + 2, and doubling
        // metersPerPixel lowers zoom by 1.
        float zoom = (float) (zoomOffset + (Math.log(referenceMetersPerPixel / metersPerPixel) / Math.log(2)));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, zoom));
    }
}
