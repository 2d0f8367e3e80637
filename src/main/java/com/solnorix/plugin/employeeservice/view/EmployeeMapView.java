/*
 * Wraps an AMap MapView and hands all marker work to a MapContract.MapPresenter, created on first
 * use, which also initialises the map. It remembers the last employee list and tap listener, so
 * selectEmployee can redraw the same set with a new selection. When a presenter exists,
 * destruction runs through it, and the presenter calls back into onDestroy to tear down the map.
 */
package com.solnorix.plugin.employeeservice.view;

import android.app.Activity;
import android.content.Context;

import com.amap.api.maps.MapView;
import com.solnorix.plugin.employeeservice.entity.EmEntity;
import com.solnorix.plugin.employeeservice.helper.cluster.MapContract;
import com.solnorix.plugin.employeeservice.helper.cluster.MapPresenterImpl;
import com.solnorix.plugin.employeeservice.helper.cluster.MarkerSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The plug-in's map view: an AMap MapView that knows the screen showing it. Employees are drawn
 * as markers through a MapPresenterImpl (nearby ones grouped).
 */
public class EmployeeMapView extends MapView {
    protected final Activity activity;
    private MapContract.MapPresenter presenter;
    /**
     * The list last passed in, not a copy; selectEmployee writes isSelect on its entries.
     */
    private List<EmEntity> employees = new ArrayList<>();
    private MarkerSelectListener<EmEntity> employeeListener;

    public EmployeeMapView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    /**
     * Shows this one employee's marker, the camera on it.
     */
    public void showEmployee(EmEntity employee, MarkerSelectListener<EmEntity> listener) {
        // A one-element list, so the single case takes the same path and replaces the current set.
        List<EmEntity> list = new ArrayList<>();
        list.add(employee);
        showEmployees(list, listener);
    }

    /**
     * Replaces the markers with the employees' (each needs a location) and fits the camera to
     * them; a tap on one employee's marker goes to listener.
     */
    public void showEmployees(List<EmEntity> list, MarkerSelectListener<EmEntity> listener) {
        employees = list;
        employeeListener = listener;
        getPresenter().showMarkers(list, listener);
    }

    /**
     * Marks the employee (by user id) as the only selected one among those shown and redraws
     * them; the camera goes to the employee when it has a location.
     */
    public void selectEmployee(EmEntity employee) {
        for (EmEntity shown : employees) {
            // Compares by userId, so a different object for the same user still matches.
            shown.isSelect = shown.userId == employee.userId;
        }
        // Set directly as well, since the given employee need not be one of the shown entries.
        employee.isSelect = true;
        getPresenter().showMarkers(employees, employeeListener);
        if (employee.hasLocation()) {
            // A second call with only this employee, made only when it has a location, to bring
            // the camera to it.
            getPresenter().showMarkers(Collections.singletonList(employee));
        }
    }

    /**
     * The presenter's onDestroy frees the markers and calls this again to destroy the map.
     */
    @Override
    public void onDestroy() {
        MapContract.MapPresenter shownPresenter = presenter;
        // Cleared before the presenter's onDestroy calls back here. On that second entry presenter
        // is null, so super.onDestroy runs once and no loop occurs.
        presenter = null;
        if (shownPresenter != null) {
            shownPresenter.onDestroy();
        } else {
            super.onDestroy();
        }
    }

    private MapContract.MapPresenter getPresenter() {
        if (presenter == null) {
            // Built on first need; a call after onDestroy builds a new one.
            presenter = new MapPresenterImpl(getContext(), this);
            presenter.initMap();
        }
        return presenter;
    }
}
