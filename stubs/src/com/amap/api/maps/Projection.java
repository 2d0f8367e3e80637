/*
 * Stand-in for the AMap SDK's Projection: Web Mercator between GCJ-02 coordinates and the map view's pixels
 * (256 px world at zoom 0), for the camera state it was taken at.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Ignores camera bearing and tilt, as CameraPosition here has neither; AMap's projection also
 * applies them.
 */
public final class Projection {
    private final double cx, cy, world;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        cx = x(camera.target.longitude);
        cy = y(camera.target.latitude);
        world = worldSize(camera.zoom);
        this.width = width;
        this.height = height;
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double x(double lng) {
        return (lng + 180) / 360;
    }

    static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(width / 2.0 + (x(p.longitude) - cx) * world),
                (int) Math.round(height / 2.0 + (y(p.latitude) - cy) * world));
    }

    public LatLng fromScreenLocation(Point p) {
        double px = cx + (p.x - width / 2.0) / world;
        double py = cy + (p.y - height / 2.0) / world;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - py) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(lat, px * 360 - 180);
    }
}
