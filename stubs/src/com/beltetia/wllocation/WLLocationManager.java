/*
 * Stand-in for the maker's location library (com.beltetia.wllocation): one fix per start(), on the main thread,
 * from the same device position as the AMap stand-in (GPS provider's last known location in Android's
 * LocationManager, WGS-84), in the option's coordinate type, with the address from stubs/data/poi.json when
 * asked. No device position: onLocationFailed(LOCATION_FAILED, ...).
 */
package com.beltetia.wllocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.RegeocodeAddress;

public class WLLocationManager {
    public static final int LOCATION_FAILED = 62;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WLLocationClientOption option = new WLLocationClientOption();
    private WLLocationListener listener;
    private final Runnable fix = this::locate;

    public WLLocationManager(Context context) {
        this.context = context;
    }

    public void setWLLocationClientOption(WLLocationClientOption option) {
        this.option = option;
    }

    public void setWLLocationListener(WLLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        main.removeCallbacks(fix);
        main.post(fix);
    }

    public void stop() {
        main.removeCallbacks(fix);
    }

    private void locate() {
        LocationManager manager = context == null ? null
                : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location device = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (listener == null) {
            return;
        }
        if (device == null) {
            listener.onLocationFailed(LOCATION_FAILED, "no device position");
            return;
        }
        WLLatLonPoint gcj = PositionUtil.gps84_To_Gcj02(device.getLatitude(), device.getLongitude());
        WLLatLonPoint p = option.coorType == null ? gcj
                : option.coorType.startsWith("bd09") ? PositionUtil.gcj02_To_Bd09(gcj.getLatitude(), gcj.getLongitude())
                : option.coorType.equals("gcj02") ? gcj : new WLLatLonPoint(device.getLatitude(), device.getLongitude());
        WLLocation location = new WLLocation();
        location.setLatitude(p.getLatitude());
        location.setLongitude(p.getLongitude());
        if (option.needAddress) {
            RegeocodeAddress address = RegeocodeAddress.at(gcj.getLatitude(), gcj.getLongitude(), 200);
            location.setAddress(address.getFormatAddress());
            location.setProvince(address.getProvince());
            location.setCity(address.getCity());
        }
        listener.onReceiveLocation(location);
    }
}
