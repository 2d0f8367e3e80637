/* Stand-in for the AMap SDK's LocationSource: the map activates it when its location layer starts. */
package com.amap.api.maps;

/**
 * The nested OnLocationChangedListener declares no onLocationChanged method, unlike AMap's, which
 * passes each new location to the map.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** The map's location layer; the stand-in draws no location dot, so nothing calls it. */
    interface OnLocationChangedListener {
    }
}
