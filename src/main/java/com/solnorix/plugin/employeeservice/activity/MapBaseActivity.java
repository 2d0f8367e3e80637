/*
 * Forwards the activity lifecycle to one EmployeeMapView. The saved state is kept from onCreate
 * until setupView can pass it to the map's onCreate, and resume, pause, save and destroy are
 * passed on alongside the activity's own.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.os.Bundle;

import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.employeeservice.view.EmployeeMapView;

/**
 * Base of the map screens. A subclass creates its map view in setupView before calling
 * super.setupView, which takes it from getMapView; the map view then follows the screen's
 * lifecycle.
 */
public abstract class MapBaseActivity extends BaseAdminPluginActivity {

    private EmployeeMapView mapView;
    private Bundle savedState;

    /**
     * The screen's map view; null until the subclass has created it.
     */
    protected abstract EmployeeMapView getMapView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate, so it is already set if setupView runs during that call.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupView() {
        super.setupView();
        mapView = getMapView();
        if (mapView != null) {
            mapView.onCreate(savedState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown, the reverse of setupView, where
        // it is created after super.setupView.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
