/*
 * Stand-in for the AMap SDK's Marker: lives in its map's marker list (drawn in list order, the last on top);
 * changes redraw the map view.
 */
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> layer;
    private final View view;
    private Object object;
    private float rotateAngle;

    public Marker(MarkerOptions options, List<Marker> layer, View view) {
        this.options = options;
        this.layer = layer;
        this.view = view;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        view.postInvalidate();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        view.postInvalidate();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** Degrees, counter-clockwise from north. */
    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        view.postInvalidate();
    }

    public void setToTop() {
        if (layer.remove(this)) {
            layer.add(this);
            view.postInvalidate();
        }
    }

    public void remove() {
        layer.remove(this);
        view.postInvalidate();
    }
}
