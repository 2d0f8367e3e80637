/*
 * Data a marker needs: title text, map position and whether it is selected.
 */
package com.solnorix.plugin.employeeservice.helper.cluster;

import com.amap.api.maps.model.LatLng;

public interface MarkerItem {

    public String getTitle();

    public LatLng getLatlng();

    public boolean isSelect();
}
