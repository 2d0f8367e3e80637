package com.solnorix.plugin.employeeservice.view;

import android.app.Activity;
import android.content.Context;

import com.amap.api.maps.MapView;

/**
 * The plug-in's map view: an AMap MapView that knows the screen showing it.
 */
public class EmployeeMapView extends MapView {
    protected final Activity activity;

    public EmployeeMapView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }
}
