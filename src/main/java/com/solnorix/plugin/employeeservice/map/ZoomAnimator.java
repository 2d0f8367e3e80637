package com.solnorix.plugin.employeeservice.map;

import android.support.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;

/**
 * Animates the zoom so that a pixel span maps to a distance, keeping the current camera center.
 */
public class ZoomAnimator {
    private final float zoomOffset;
    private final float referenceSize;
    private final float screenScale;

    public ZoomAnimator(float zoomOffset, float referenceSize, float baseScreenScale) {
        this.zoomOffset = zoomOffset;
        this.referenceSize = referenceSize;
        // The screen scale is taken at 80%, which widens the computed distance.
        this.screenScale = baseScreenScale * 0.8f;
    }


    public void zoomToDistance(@NonNull AMap map, float pixels) {
        float distance = pixels / screenScale;
        distance *= 2;
        // zoom = zoomOffset + log2(referenceSize / distance). For example, referenceSize 1000 and
        // distance 250 give zoomOffset + 2, and doubling the distance lowers zoom by 1.
        float zoom = (float) (zoomOffset + (Math.log(referenceSize / distance) / Math.log(2)));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, zoom));
    }
}
