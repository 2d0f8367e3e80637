/* Stand-in for the AMap SDK's Circle: a circle the map view draws; changes redraw it. */
package com.amap.api.maps.model;

import android.view.View;

public final class Circle {
    private final CircleOptions options;
    private final View view;

    public Circle(CircleOptions options, View view) {
        this.options = options;
        this.view = view;
    }

    public CircleOptions getOptions() {
        return options;
    }

    public void setCenter(LatLng center) {
        options.center(center);
        view.postInvalidate();
    }

    public void setRadius(double radius) {
        options.radius(radius);
        view.postInvalidate();
    }
}
