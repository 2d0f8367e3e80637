/*
 * Callback for marker taps; the list passed in is the overlay's own group list for that marker,
 * not a new one.
 */
package com.solnorix.plugin.employeeservice.helper.cluster.render;

import com.amap.api.maps.model.Marker;
import com.solnorix.plugin.employeeservice.helper.cluster.MarkerItem;

import java.util.List;

/**
 * Told of a tap on a ClusterOverlay marker, with the items the marker stands for (one or more).
 */
public interface ClusterMarkerListener {

    void onMarkerUpdate(Marker marker, List<MarkerItem> items);
}
