/*
 * Runs the attendance sign-in/sign-out screen: it shows the user's live AMap position and heading
 * on a map, loads nearby attendance points from the server and lets the user sign in or out
 * against the first returned point. The first location fix triggers the point request and is
 * cached, and later fixes update the marker and address label. Sign clicks pass through a
 * mock-location gate and, in fingerprint mode (type 0), a distance check against the point's
 * effective range before a confirm dialog submits the request. Positions are kept in GCJ-02 for
 * the map and converted to BD-09 for every value sent to the server. A successful sign-in
 * schedules a repeating location-report alarm, and a successful sign-out cancels it.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.listener.SingleButtonDialogListener;
import com.solnorix.dialog.listener.TwoButtonDialogListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.map.utils.WLLocationUtils;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.osgi.LocationIdHelper;
import com.solnorix.plugin.employeeservice.util.AlarmScheduler;
import com.solnorix.plugin.employeeservice.entity.AttendanceBean;
import com.solnorix.plugin.employeeservice.entity.NewAttendancePoint;
import com.solnorix.plugin.employeeservice.entity.SignInfo;
import com.solnorix.plugin.employeeservice.helper.GeocodeChecker;
import com.solnorix.plugin.employeeservice.task.AttendancePointListTask;
import com.solnorix.plugin.employeeservice.task.AttendanceSignTask;
import com.solnorix.plugin.employeeservice.task.IsSignInTask;
import com.solnorix.plugin.employeeservice.task.UploadLocationTask;
import com.solnorix.plugin.employeeservice.view.EmployeeMapView;
import com.solnorix.plugin.employeeservice.view.TimeButton;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.Logger;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.io.SharedPrefs2;
import com.solnorix.utils.io.SharedPrefs2.PrefsEditor;
import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;
import com.beltetia.wllocation.WLLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAttendancePointActivity extends BaseAdminPluginActivity implements SensorEventListener,
        AMapLocationListener, LocationSource {
    /**
     * Log tag, and also the name of the SharedPreferences file that holds the last-fix cache.
     */
    public static final String TAG = NewAttendancePointActivity.class
            .getSimpleName();
    private Button signingButton;
    private Button signOutButton;
    private Button myLocationButton;
    /**
     * Taken from mapView once by ensureMap; showCachedLocation, setupMap and every marker call
     * depend on it being set first.
     */
    private AMap aMap;
    private MapView mapView;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption = null;
    private TextView addressView;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Time of the last orientation update that actually rotated the marker, used to throttle
     * sensor events to one per 100 ms.
     */
    private long lastSensorTime = 0;

    /**
     * Last applied heading in degrees, normalised to the range -180..180.
     */
    private float rotation;
    /**
     * Custom position marker that is moved on each fix and rotated by the orientation sensor.
     */
    private Marker marker;
    private AttendanceBean attendanceBean;
    /**
     * Bundle kept from handleSavedInstanceState until setupView hands it to mapView.onCreate.
     */
    private Bundle savedState;
    /**
     * Latest raw AMap fix; isWithinRange and reverseGeocode read it, so both need at least one fix
     * to have arrived.
     */
    private AMapLocation location;
    /**
     * GCJ-02 position, address and city used for camera moves and sign requests; first filled from
     * the cache, then by each fix and by reverse geocoding.
     */
    private WLLocation wlLocation;
    /**
     * Page mode from the intent: 0 is fingerprint mode with range checks, 1 is travel mode without
     * them.
     */
    private int type;
    private TimeButton signButton;
    private FrameLayout container;
    /**
     * Server sign state; signButton clicks do nothing until loadSignInfo fills it.
     */
    private SignInfo signInfo;
    private PrefsEditor preferenceStore;
    /**
     * Becomes true after the first accepted fix so that the point request and the cache write
     * happen once per activity instance.
     */
    private boolean locationInitialized = false;
    /**
     * Refreshed on every onResume; while true all sign clicks return without action.
     */
    private boolean mockLocationEnabled = false;
    /**
     * First point of the server list, used as the signPointId; stays null when the list is empty,
     * which makes signIn and signOut show a toast instead.
     */
    private NewAttendancePoint nearestPoint;
    /**
     * Server points converted in place to GCJ-02; null until the request succeeds, which the click
     * handlers treat as out of range.
     */
    private List<NewAttendancePoint> attendancePoints;

    /**
     * Only stores the bundle, because the map view is created later in setupView and needs it for
     * its own onCreate.
     */
    @Override
    protected void handleSavedInstanceState(Bundle savedInstanceState) {
        super.handleSavedInstanceState(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    protected void parseIntentExtras(Intent intent) {
        super.parseIntentExtras(intent);
        readExtras(intent);
    }

    /**
     * Depends on type having been read from the intent; any type other than 0 or 1 gives resource
     * id 0.
     */
    @Override
    protected int getTitleResourceId() {
        int resID = 0;
        switch (type) {
            case 0:
                resID = R.string.label_fingerprint;
                break;
            case 1:
                resID = R.string.att_travel;
                break;
            default:
                break;
        }
        return resID;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.new_attendance_point_activity;
    }

    /**
     * Forwards the resume to the MapView as its lifecycle requires, restarts the orientation
     * sensor and checks the mock-location setting again, so turning mocking off in settings takes
     * effect on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        registerSensor();
        checkMockLocation();
    }

    /**
     * deactivate stops and destroys the location client and also unregisters the sensor listener.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    /**
     * The strategy bean supplies effectiveRang and autoLocationRate, which the range check, the
     * circles and the polling interval all dereference.
     */
    private void readExtras(Intent intent) {
        attendanceBean = (AttendanceBean) intent
                .getSerializableExtra("INTENT_ATTENDANCE_TACTIC");
        type = intent.getIntExtra("INTENT_TYPE", 0);

    }

    @Override
    protected void setupView() {
        addressView = (TextView) findViewById(R.id.attendance_point_address);

        signingButton = (Button) findViewById(R.id.attendance_point_signing_button);
        signOutButton = (Button) findViewById(R.id.attendance_point_signout_button);
        myLocationButton = (Button) findViewById(R.id.attendance_point_my_location);
        signButton = (TimeButton) findViewById(R.id.btn_sign);
        // Shared store used only by startPolling and stopPolling to persist the alarm settings.
        preferenceStore = SharedPrefs2.open(this);

        // The map view is built in code and inserted at index 0, so it is drawn beneath the
        // layout's other children in the frame.
        mapView = new EmployeeMapView(getBaseContext(), this);
        container = (FrameLayout) findViewById(R.id.fl_container);
        container.addView(mapView, 0);
        // Must run before getMap is used, which is why ensureMap comes after it.
        mapView.onCreate(savedState);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Uses the deprecated orientation sensor, whose values[0] is the azimuth in degrees.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // ensureMap has to run before showCachedLocation, which moves the camera through aMap.
        ensureMap();
        showCachedLocation();
        loadSignInfo();
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        // The large sign button follows the server state: type 1 means a sign-in is due and type 2
        // a sign-out, and a finished state makes the click do nothing.
        signButton.setOnClickListener(new SafeClickListener() {

            @Override
            public void onSafeClick(View v) {
                // With mock location on, clicks are dropped silently; the warning dialog was
                // already shown by checkMockLocation.
                if (mockLocationEnabled) {
                    return;
                }
                if (signInfo == null) {
                    return;
                }
                if (signInfo.type == 1) {
                    if (!signInfo.finish) {
                        if (isFingerprintMode()) {
                            // In fingerprint mode, a missing point list (request not yet answered)
                            // counts as out of range; travel mode goes straight to the confirm
                            // dialog.
                            if (attendancePoints == null || !isWithinRange()) {
                                showOutOfRangeTip();
                            } else {
                                confirmSign(1);
                            }
                        } else {
                            confirmSign(1);
                        }
                    }
                } else if (signInfo.type == 2) {
                    if (!signInfo.finish) {
                        if (isFingerprintMode()) {
                            if (attendancePoints == null || !isWithinRange()) {
                                showOutOfRangeTip();
                            } else {
                                confirmSign(2);
                            }
                        } else {
                            confirmSign(2);
                        }
                    }
                }
            }
        });

        // The separate sign-in and sign-out buttons apply the same mock and range checks but
        // ignore signInfo.
        signingButton.setOnClickListener(new SafeClickListener() {

            @Override
            public void onSafeClick(View v) {
                if (mockLocationEnabled) {
                    return;
                }
                if (isFingerprintMode()) {
                    if (attendancePoints == null || !isWithinRange()) {
                        showOutOfRangeTip();
                    } else {
                        confirmSign(1);
                    }
                } else {
                    confirmSign(1);
                }
            }
        });
        signOutButton.setOnClickListener(new SafeClickListener() {

            @Override
            public void onSafeClick(View v) {
                if (mockLocationEnabled) {
                    return;
                }
                if (isFingerprintMode()) {
                    if (attendancePoints == null || !isWithinRange()) {
                        showOutOfRangeTip();
                    } else {
                        confirmSign(2);
                    }

                } else {
                    confirmSign(2);
                }
            }
        });

        myLocationButton.setOnClickListener(new SafeClickListener() {

            @Override
            public void onSafeClick(View v) {
                // wlLocation is never null here because showCachedLocation creates it in
                // setupView; the camera goes to the latest fix, or to the cached one before any
                // fix.
                LatLng position = new LatLng(wlLocation.getLatitude(), wlLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(position));
            }
        });

    }

    /**
     * Sends an empty parameter map; a null result leaves signInfo null, so the big button stays
     * inert.
     */
    private void loadSignInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        new IsSignInTask(this, map) {
            @Override
            public void onSuccess(SignInfo result) {
                super.onSuccess(result);
                if (result != null) {
                    signInfo = result;
                    updateSignButton(result);
                }
            }
        }.execute();
    }

    /**
     * A finished state shows the done text, the disabled background and disables the button;
     * otherwise the button is enabled and its timer is started from the server time.
     */
    private void updateSignButton(SignInfo signInfo) {
        if (signInfo.type == 1) {
            if (signInfo.finish) {
                signButton.setText(getString(R.string.att_signinted));
                signButton.setBackgroundResource(R.drawable.btn_bukeyong);
                signButton.setEnabled(false);
            } else {
                signButton.setCurrentTime(signInfo.serverTime);
                signButton.setTipStr(getString(R.string.att_signing));
                signButton.startTimer();
                signButton.setEnabled(true);
            }
        } else if (signInfo.type == 2) {
            if (signInfo.finish) {
                signButton.setText(getString(R.string.att_signouted));
                signButton.setBackgroundResource(R.drawable.btn_bukeyong);
                signButton.setEnabled(false);
            } else {
                signButton.setCurrentTime(signInfo.serverTime);
                signButton.setTipStr(getString(R.string.att_signout));
                signButton.startTimer();
                signButton.setEnabled(true);
            }
        }
    }

    /**
     * Creates the map and its marker only once, even if called again.
     */
    private void ensureMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (signButton != null) {
            signButton.stopTimer();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setupMap() {
        // The marker is anchored at its centre so that setRotateAngle turns it around the position
        // point. Registering this activity as the location source and enabling my-location makes
        // the map call activate with its listener.
        if (aMap != null) {
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.location_marker))).anchor(0.5f, 0.5f));
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Maps the display rotation to degrees added to the sensor azimuth, for example ROTATION_90
     * gives 90; ROTATION_270 is returned as -90, and unknown values as 0.
     */
    public static int getDisplayRotation(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }

    /**
     * Registered from onResume; SENSOR_DELAY_NORMAL plus the 100 ms throttle in onSensorChanged
     * limits marker updates.
     */
    @SuppressWarnings("deprecation")
    public void registerSensor() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @SuppressWarnings("deprecation")
    public void unregisterSensor() {
        sensorManager.unregisterListener(this, sensor);
    }

    /**
     * 激活定位
     */
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is created only when none exists; deactivate nulls it, so the next activate
        // builds a new one.
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocation(false);
            // 设置wifi主动定位
            locationOption.setWifiActiveScan(true);
            // 设置是否使用模拟位置，用于测试的时候
            locationOption.setMockEnable(false);
            // Continuous high-accuracy fixes every 5000 ms, with an address requested so that
            // reverse geocoding is usually not needed.
            locationOption.setInterval(5000);
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void deactivate() {
        // Clearing the listener first makes any fix that still arrives be ignored by
        // onLocationChanged.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Nulling the client lets activate build a fresh one; unregisterSensor is tied to this, so
        // pausing also stops heading updates.
        locationClient = null;
        unregisterSensor();
    }

    /**
     * Positions the custom marker with the fix instead of forwarding it to the map listener, and
     * copies latitude, longitude and city into wlLocation.
     */
    public void onLocationChanged(com.amap.api.location.AMapLocation amapLocation) {
        if (locationChangedListener != null && amapLocation != null) {
            location = amapLocation;
            LatLng position = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            marker.setPosition(position);
            if (wlLocation == null) {
                wlLocation = new WLLocation();
            }
            wlLocation.setLatitude(amapLocation.getLatitude());
            wlLocation.setLongitude(amapLocation.getLongitude());
            wlLocation.setCity(amapLocation.getCity());
            // When the fix has no address, reverseGeocode fills the address, province and city
            // later from the asynchronous callback.
            if (TextUtils.isEmpty(amapLocation.getAddress())) {
                reverseGeocode();
            } else {
                wlLocation.setAddress(amapLocation.getAddress());
                addressView.setText(amapLocation.getAddress());
            }
            // Only the first fix loads the point list and writes the cache, so points are not
            // refetched as the user moves.
            if (!locationInitialized) {
                requestNearbyPoints();
                locationInitialized = true;
                // 将定位成功的数据保存
                saveLocationCache();
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final long current = System.currentTimeMillis();
        final long dur = 100;
        // Throttle: an event within 100 ms of the last applied rotation is dropped.
        if (current - lastSensorTime < dur) {
            return;
        }
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                // Example: azimuth 350 with ROTATION_90 gives (350 + 90) % 360 = 80; azimuth 300
                // with ROTATION_0 gives 300, which the next step turns into -60.
                float tmpRot = (event.values[0] + getDisplayRotation(this)) % 360f;
                if (tmpRot > 180) {
                    tmpRot -= 360;
                } else if (tmpRot < -180) {
                    tmpRot += 360;
                }
                final float diff = 3f;
                // Changes under 3 degrees are ignored and do not reset the throttle time, so small
                // jitter does not rotate the marker.
                if (Math.abs(rotation - tmpRot) < diff) {
                    return;
                }
                rotation = tmpRot;
                if (marker != null) {
                    marker.setRotateAngle(-rotation);
                }
                // Only an applied rotation restarts the 100 ms window.
                lastSensorTime = current;
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Logger.logDebug("onAccuracyChanged");
    }

    /**
     * Shows the last cached fix at once, before live location arrives; with no cache both
     * coordinates default to 0.
     */
    private void showCachedLocation() {
        loadLocationCache();
        LatLng position = new LatLng(wlLocation.getLatitude(), wlLocation.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(position));
    }

    /**
     * Adds a titled marker and a translucent circle of effectiveRang metres for each point; the
     * list must be non-null, which the success callback of requestNearbyPoints supplies.
     */
    private void addAttendanceMarkers() {
        for (NewAttendancePoint point : attendancePoints) {
            LatLng latlng = new LatLng(point.getLat(), point.getLng());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latlng);
            markerOptions.draggable(false);
            markerOptions.title(point.getName());
            aMap.addMarker(markerOptions);
            // Alpha 50 of 255 in both stroke and fill, so the circle area stays see-through over
            // the map.
            aMap.addCircle(new CircleOptions()
                    .center(latlng)
                    .radius(attendanceBean.effectiveRang)//设置圆形检索的区域大小，单位为“米”
                    .strokeColor(Color.argb(50, 0, 61, 254))//描边颜色
                    .fillColor(Color.argb(50, 0, 61, 254))//填充颜色
                    .strokeWidth(2));
            // Runs once per point, but each call fits the same two positions, so the final camera
            // is the same.
            zoomToFitPoints();
        }
    }

    /**
     * Fits the camera to the current position and the first point with 250 pixels of padding; an
     * empty list leaves the camera unchanged.
     */
    private void zoomToFitPoints() {
        if (!attendancePoints.isEmpty()) {
            LatLng currentLatLng = new LatLng(wlLocation.getLatitude(), wlLocation.getLongitude());

            NewAttendancePoint point = attendancePoints.get(0);
            LatLng nearestPointLatLng = new LatLng(point.getLat(), point.getLng());

            List<LatLng> points = new ArrayList<>();
            points.add(currentLatLng);
            points.add(nearestPointLatLng);

            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(WLLocationUtils
                    .getLatLngBounds(points), 250));
        }

    }

    /**
     * 确认是否进行签到签退
     */
    private void confirmSign(final int type) {
        // The sign-in text is the default; only type 2 switches to the sign-out message.
        String message = getString(R.string.att_confirm_sign_in);
        if (type == 1) {
            message = getString(R.string.att_confirm_sign_in);
        } else if (type == 2) {
            message = getString(R.string.att_confirm_sign_out);
        }
        // Left button cancels; the right OK button dismisses and submits.
        com.solnorix.dialog.DialogFactory.createTwoButtonDialog(this, new DialogParams("", message,
                DialogLevel.ALERT, getString(R.string.cancel), getString
                (R.string.ok)), new TwoButtonDialogListener() {
            @Override
            public void onLeftButtonClick(BaseDialog dialog, View v) {
                dialog.dismiss();
            }

            @Override
            public void onRightButtonClick(BaseDialog dialog, View v) {
                dialog.dismiss();
                submitSign(type);
            }
        }).show();
    }

    /**
     * 关闭mock location警告
     */
    private void showMockLocationWarning() {
        // Left button opens settings and right button closes the activity, so the screen cannot be
        // used while mocking is on.
        com.solnorix.dialog.DialogFactory
                .createTwoButtonDialog(this, new DialogParams("", getString(R.string.att_close_location_mock),
                        DialogLevel.ALERT,
                        getString(R.string.settings), getString(R.string.ok)),
                        new TwoButtonDialogListener() {

                            @Override
                            public void onLeftButtonClick(BaseDialog dialogFragment, View v) {
                                // Tries the developer settings screen directly; if starting it
                                // throws, the general settings screen is opened instead.
                                try {
                                    ComponentName comp = new ComponentName
                                            ("com.android.settings",
                                                    "com.android.settings.DevelopmentSettings");
                                    Intent intent = new Intent();
                                    intent.setComponent(comp);
                                    intent.setAction("android.intent.action.View");
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onRightButtonClick(BaseDialog dialogFragment, View v) {
                                finish();
                            }
                        }).show();
    }

    private void showOutOfRangeTip() {
        showTipDialog(getString(R.string.att_no_in_radius_tip));
    }

    private void showTooFrequentTip() {
        showTipDialog(getString(R.string.att_failed_time_interval));
    }

    private void showTipDialog(String message) {
        DialogParams params = new DialogParams
                (
                        "",
                        message,
                        DialogLevel.ALERT,
                        getString(R.string.ok)
                );
        com.solnorix.dialog.DialogFactory.createSingleButtonDialog(this, params, new SingleButtonDialogListener() {
            @Override
            public void onButtonClick(BaseDialog dialog, View v) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 检查是否开启允许模拟位置
     */
    private void checkMockLocation() {
        // Reads the secure mock_location setting with a default of 0; only the value 1 sets the
        // flag and shows the warning.
        if (1 ==
                Settings.Secure.getInt(AppContextHolder.getContext().getContentResolver(),
                        "mock_location", 0)) {
            mockLocationEnabled = true;
            showMockLocationWarning();
        } else {
            mockLocationEnabled = false;
        }
    }

    /**
     * 签到签退上传时检查是否在指定范围内
     */
    private boolean isWithinRange() {
        // Compares the latest raw fix with the first point, both in GCJ-02. Example with
        // effectiveRang 200: a distance of 150 returns true and 250 returns false. An empty list
        // returns false.
        if (!attendancePoints.isEmpty()) {
            final NewAttendancePoint point = attendancePoints.get(0);
            // location must already hold a fix; this runs only after the point list has been
            // loaded, which happens on the first fix.
            final double distance = WLLocationUtils.GetShortDistance(location.getLongitude(),
                    location.getLatitude(), point.getLng(), point.getLat());
            if (distance <= attendanceBean.effectiveRang) {
                return true;
            }
        }
        return false;
    }

    /**
     * 本地缓存，下次进入签到界面时立即显示缓存
     */
    private void saveLocationCache() {
        // The file is named after TAG, the same name loadLocationCache reads.
        SharedPreferences 	store 	= getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Coordinates are stored as strings, so loadLocationCache parses them back with
        // Double.parseDouble.
        SharedPreferences.Editor edit 	= store.edit();
        edit.putString("locationCacheLat", String.valueOf(wlLocation.getLatitude()));
        edit.putString("locationCacheLon", String.valueOf(wlLocation.getLongitude()));
        // commit writes synchronously, so the cache is on disk before the screen may finish.
        edit.commit();
    }

    /**
     * 获取上次定位的成功的位置
     */
    private void loadLocationCache() {
        SharedPreferences 	store   = getSharedPreferences(TAG, Context.MODE_PRIVATE);
        if (wlLocation == null) {
            wlLocation = new WLLocation();
        }
        // A missing key falls back to "0", so a first run gives latitude and longitude 0 without a
        // parse error.
        double 	lat 		= Double.parseDouble(store.getString("locationCacheLat", "0"));
        double lon 		= Double.parseDouble(store.getString("locationCacheLon", "0"));
        wlLocation.setLatitude(lat);
        wlLocation.setLongitude(lon);
    }

    private boolean isFingerprintMode() {
        return type == 0;
    }

    /**
     * The server expects BD-09, so the current GCJ-02 fix is converted before it is sent.
     */
    private void requestNearbyPoints() {
        Map<String, Object> params = new HashMap<String, Object>();
        WLLocation bdLoc = new WLLocation();
        convertToBd09(wlLocation, bdLoc);

        params.put("lat", bdLoc.getLatitude());
        params.put("lng", bdLoc.getLongitude());
        new AttendancePointListTask(this, params) {
            @Override
            public void onSuccess(List<NewAttendancePoint> result) {
                super.onSuccess(result);
                // The returned list is kept even if empty, so isWithinRange then returns false and
                // nearestPoint stays null.
                attendancePoints = result;
                // Converts the points back to GCJ-02 in place; the map, the circles and the
                // distance check all need the same system as the AMap fix.
                convertPointsToGcj(attendancePoints);
                if (!CollectionUtils.isEmpty(attendancePoints)) {
                    nearestPoint = attendancePoints.get(0);
                }
                addAttendanceMarkers();
            }
        }.execute();
    }

    private void convertPointsToGcj(List<NewAttendancePoint> result) {
        if (!CollectionUtils.isEmpty(result)) {
            WLLatLonPoint gcj;
            for (NewAttendancePoint point : result) {
                // Overwrites each point's own lat and lng, so the list must not be converted
                // twice.
                gcj = PositionUtil.bd09_To_Gcj02(point.lat, point.lng);
                point.lat = gcj.getLatitude();
                point.lng = gcj.getLongitude();
            }
        }
    }

    /**
     * Always signs against nearestPoint, the first point returned, whatever the current distance.
     */
    private void submitSign(int type) {
        submitForType(nearestPoint, type);
    }

    private void submitForType(NewAttendancePoint point, int type) {
        if (type == 1) {
            signIn(point);
        } else if (type == 2) {
            signOut(point);
        }
    }

    /**
     * A null point gives a toast instead of a request; this is the case when no point was returned
     * or the list has not loaded yet.
     */
    private void signIn(NewAttendancePoint point) {
        if (point == null) {
            showToast(R.string.att_no_in_radius_tip);
            return;
        }
        final WLLocation bdLoc = new WLLocation();
        convertToBd09(wlLocation, bdLoc);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("lat", bdLoc.getLatitude());
        params.put("lng", bdLoc.getLongitude());
        params.put("address", wlLocation.getAddress());
        params.put("locationId", LocationIdHelper.getLocationIdByCity(wlLocation.getCity()));
        // Here type is the activity's page mode (0 or 1), not the sign direction passed to
        // confirmSign.
        params.put("method", type);
        params.put("signPointId", point.getId());

        new AttendanceSignTask(this, params) {
            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                // A successful sign-in starts the repeating location report before the screen
                // closes.
                startPolling();
                showToast(R.string.att_signin_success);
                // Reports the same BD-09 position once more through a task with no context and
                // with progress and error display suppressed.
                uploadLocation(bdLoc.getLatitude(), bdLoc
                                .getLongitude(), wlLocation.getAddress(),
                        LocationIdHelper.getLocationIdByCity(wlLocation.getCity()));
                finish();
            }

            @Override
            public void onError(String errorCode, String message) {
                // The error code "230002" shows the too-frequent tip; any other code is handled by
                // the task's default error path.
                if ("230002".equals(errorCode)) {
                    showTooFrequentTip();
                } else {
                    super.onError(errorCode, message);
                }
            }
        }.execute();
    }

    private void uploadLocation(double lat, double lng, String address, long
            locationId) {
        // Runs quietly: no progress indicator, and HTTP and error codes are both silent.
        new UploadLocationTask(null, lat, lng, address, locationId, false) {

            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            public boolean isHttpCodeSilent() {
                return true;
            }

            @Override
            public boolean isErrorCodeSilent() {
                return true;
            }
        }.execute();
    }

    /**
     * Mirrors signIn with its own toast when there is no point; on success it stops polling
     * instead of starting it and sends no extra location upload.
     */
    private void signOut(NewAttendancePoint point) {
        if (point == null) {
            showToast(R.string.att_no_out_radius_tip);
            return;
        }
        final WLLocation bdLoc = new WLLocation();
        convertToBd09(wlLocation, bdLoc);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("lat", bdLoc.getLatitude());
        params.put("lng", bdLoc.getLongitude());
        params.put("address", wlLocation.getAddress());
        params.put("locationId", LocationIdHelper.getLocationIdByCity(wlLocation.getCity()));
        params.put("method", type);
        params.put("signPointId", point.getId());

        new AttendanceSignTask(this, params) {
            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                showToast(getString(R.string.att_signout_success));
                stopPolling();
                finish();
            }

            @Override
            public void onError(String errorCode, String message) {
                // For sign-out, the error code "230005" maps to the too-frequent tip.
                if ("230005".equals(errorCode)) {
                    showTooFrequentTip();
                } else {
                    super.onError(errorCode, message);
                }
            }
        }.execute();
    }

    /**
     * Queries the AMap geocoder within 200 metres of the latest fix; on success the address,
     * province, city and label are replaced, and on failure the previous values stay.
     */
    private void reverseGeocode() {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        LatLonPoint latLonPoint = new LatLonPoint(location
                .getLatitude(), location
                .getLongitude());
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, "autonavi");

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (GeocodeChecker.isSuccess(result, rCode)) {
                    RegeocodeAddress regAddress = result.getRegeocodeAddress();
                    wlLocation.setAddress(regAddress.getFormatAddress());
                    wlLocation.setProvince(regAddress.getProvince());
                    wlLocation.setCity(regAddress.getCity());
                    addressView.setText(regAddress.getFormatAddress());
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                Logger.logDebug("onGeocodeSearched");
            }
        });

        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * 转为百度经纬度
     * @param gcj 高德地图经纬度
     * @param bd 经纬度对象
     */
    private void convertToBd09(WLLocation gcj, WLLocation bd) {
        // Reads only the GCJ-02 latitude and longitude from the source and writes the BD-09 result
        // into the target, leaving the source unchanged.
        WLLatLonPoint bdLoc = PositionUtil.gcj02_To_Bd09(
                gcj.getLatitude(), gcj.getLongitude());
        bd.setLatitude(bdLoc.getLatitude());
        bd.setLongitude(bdLoc.getLongitude());
    }

    //按考勤策略的间隔定时启动上报
    private void startPolling() {
        // autoLocationRate is in minutes; for example 5 gives 5 * 60 * 1000 = 300000 ms, with the
        // first trigger that long from now.
        long interval = attendanceBean.autoLocationRate * 60 * 1000L;
        long triggerAtTime = System.currentTimeMillis() + interval;
        // The trigger time, interval and mode tag are persisted along with the alarm itself.
        preferenceStore.putLong("triggerAtTime", triggerAtTime);
        preferenceStore.putLong("timeInterval", interval);
        if (isFingerprintMode()) {
            preferenceStore.putString("action", "fixed");
        } else {
            preferenceStore.putString("action", "floating");
        }
        // The alarm tag is "fixed" in fingerprint mode and "floating" in travel mode, the same
        // tags that stopPolling cancels by.
        AlarmScheduler.scheduleRepeating(triggerAtTime, interval, isFingerprintMode() ? "fixed" : "floating");
        showToast(R.string.start_polling_attendance);
    }

    //关闭服务
    private void stopPolling() {
        // -1 marks the schedule as off; the stored interval and action are left as they are.
        preferenceStore.putLong("triggerAtTime", -1);
        if (isFingerprintMode()) {
            AlarmScheduler.cancelAlarm("fixed");
        } else {
            AlarmScheduler.cancelAlarm("floating");
        }
        showToast(R.string.stop_polling_attendance);
    }

}
