/*
 * Base for a map circle whose radius in metres a subclass supplies through getRadius. updateCircle
 * adds the circle on its first call, centered on the camera target whatever location is passed,
 * and on later calls moves it to the given location, or to the camera target when that is null,
 * and refreshes the radius.
 */
package com.solnorix.plugin.employeeservice.map;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;

public abstract class RadiusCircle {
    private Circle circle;
    private AMap map;

    protected RadiusCircle(@NonNull AMap map) {
        this.map = map;
    }

    private CircleOptions buildCircleOptions() {
        return new CircleOptions()
                .center(map.getCameraPosition().target)
                .radius(getRadius())
                .strokeColor(Color.argb(50, 0, 61, 254))
                .fillColor(Color.argb(50, 0, 61, 254))
                .strokeWidth(2);
    }

    /**
     * 需要设定半径值
     *
     * @return 半径值（单位：米）
     */
    public abstract double getRadius();

    public void updateCircle(LatLng location) {
        if (circle != null) {
            circle.setCenter(location == null ? map.getCameraPosition().target : location);
            circle.setRadius(getRadius());
        } else {
            circle = map.addCircle(buildCircleOptions());
        }
    }
}
