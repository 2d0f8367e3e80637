/*
 * Runs a one-shot device location request through WLLocationManager. The constructor configures
 * the manager and registers a listener, and startLocation then begins the request. A received fix
 * is stored in LocationHolder, the onLocationSuccess hook runs, and updates are stopped. A failure
 * is logged and runs the onLocationError hook, but updates are not stopped on that path. Both
 * hooks only log, so subclasses override them to react.
 */
package com.solnorix.plugin.employeeservice.task;

import com.solnorix.plugin.employeeservice.entity.Address;
import com.solnorix.plugin.employeeservice.util.LocationHolder;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.Logger;
import com.beltetia.wllocation.WLLocation;
import com.beltetia.wllocation.WLLocationClientOption;
import com.beltetia.wllocation.WLLocationListener;
import com.beltetia.wllocation.WLLocationManager;

/**
 * 请求本地定位的Task
 */
public class LocationRequester {

    /**
     * Built once per instance in the constructor; startLocation and stopLocation check it for null
     * before use.
     */
    private WLLocationManager locationManager;

    public LocationRequester() {
        if (null == locationManager) {
            locationManager = new WLLocationManager(AppContextHolder.getContext());
            WLLocationClientOption option = new WLLocationClientOption();
            // Asks for address data so that storeUserAddress can log the address and keep it with
            // the fix.
            option.setIsNeedAddress(true);
            option.setLocationMode(WLLocationClientOption.WLLocationMode.HYBRID);
            option.setCoorType("bd0911");
            locationManager.setWLLocationClientOption(option);
        }

        WLLocationListener locationListener = new WLLocationListener() {
            @Override
            public void onReceiveLocation(WLLocation location) {
                storeUserAddress(location);
                // The fix is stored before the hook runs, so an override of onLocationSuccess can
                // already read it from LocationHolder.
                onLocationSuccess();
                stopLocation();
            }

            @Override
            public void onLocationFailed(int errorCode, String err) {
                Logger.logInfo("WRequestLocationTask", "request location failed! code = " + errorCode + " err = " + err);
                onLocationError();
            }
        };

        locationManager.setWLLocationListener(locationListener);
    }

    protected void stopLocation() {
        if (locationManager != null) {
            locationManager.stop();
            Logger.logDebug("WRequestLocationTask", "stop  mLocClient");
        }
    }

    public void onLocationSuccess() {
        Logger.logDebug("WRequestLocationTask", "request location success!");
    }

    public void onLocationError() {
        Logger.logInfo("WRequestLocationTask", "request location failed!");
    }

    public void startLocation() {
        if (locationManager != null) {
            locationManager.start();
        }
    }

    private void storeUserAddress(WLLocation wlLocation) {
        if (wlLocation != null) {
            Logger.logVerbose("WRequestLocationTask", "storeUserAddress location : " + wlLocation.getAddress());
            LocationHolder.setLocation(new Address(wlLocation));
        }
    }

}
