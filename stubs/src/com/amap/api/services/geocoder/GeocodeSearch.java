/*
 * Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding over stubs/data/poi.json (see
 * RegeocodeAddress); the answer (rCode 1000) reaches the listener on the main thread.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;

public class GeocodeSearch {
    public static final String GPS = "gps";

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // Works out the answer on the main thread and never fails, always giving 1000; AMap's
        // search asks its servers in the background and can report an error code instead.
        main.post(() -> {
            LatLonPoint p = query.point;
            double lat = p.getLatitude(), lng = p.getLongitude();
            if (GPS.equals(query.latLonType)) {
                WLLatLonPoint gcj = PositionUtil.gps84_To_Gcj02(lat, lng);
                lat = gcj.getLatitude();
                lng = gcj.getLongitude();
            }
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(RegeocodeAddress.at(lat, lng, query.radius)), 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
