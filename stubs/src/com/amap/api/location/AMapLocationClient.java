/*
 * Stand-in for the AMap location SDK's AMapLocationClient. The device position is the GPS provider's last known
 * location from Android's LocationManager (a test sets it with
 * shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location)); it is WGS-84 and is reported
 * converted to GCJ-02, as AMap does. Without one the location has errorCode 13. Fixes reach the listener on the
 * main thread: the first right after startLocation, then one every interval unless onceLocation.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (!option.onceLocation) {
                main.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        main.removeCallbacks(fix);
        main.post(fix);
    }

    public void stopLocation() {
        main.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is read, whatever the mode. The AMap SDK also locates by network,
        // so there a device without a GPS fix can still get a position.
        Location device = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (device == null) {
            location.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            return location;
        }
        WLLatLonPoint gcj = PositionUtil.gps84_To_Gcj02(device.getLatitude(), device.getLongitude());
        location.setLatitude(gcj.getLatitude());
        location.setLongitude(gcj.getLongitude());
        location.setTime(device.getTime());
        location.setAccuracy(device.getAccuracy());
        if (option.needAddress) {
            RegeocodeAddress address = RegeocodeAddress.at(gcj.getLatitude(), gcj.getLongitude(), 200);
            location.city = address.getCity();
            location.cityCode = address.getCityCode();
            location.address = address.getFormatAddress();
        }
        return location;
    }
}
