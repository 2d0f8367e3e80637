/*
 * Shows a map of nearby drivers, consignors or enterprises around a movable search centre, with
 * the current device position drawn as its own marker. A location fix from the AMap location
 * client creates locationMarker, and later searches are refused until it exists. Each search is
 * sent through UserSearcher and its results become map markers carrying their User objects, which
 * the bottom pager, the tabs and the list fragment all read. The LocationState latch decides
 * whether a finished camera move starts a new search: code that moves the camera itself sets it
 * first, so only user pans trigger a search.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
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
import com.solnorix.admin.commons.url.UrlUtils;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugin.employeeservice.entity.CallPhoneData;
import com.solnorix.plugin.employeeservice.entity.ConsignorUser;
import com.solnorix.plugin.employeeservice.entity.DriverUser;
import com.solnorix.plugin.employeeservice.entity.EntContact;
import com.solnorix.plugin.employeeservice.entity.EnterpriseUser;
import com.solnorix.plugin.employeeservice.entity.MapListBean;
import com.solnorix.plugin.employeeservice.entity.SearchUserData;
import com.solnorix.plugin.employeeservice.entity.User;
import com.solnorix.plugin.employeeservice.helper.GeocodeChecker;
import com.solnorix.plugin.employeeservice.helper.MapEventTracker;
import com.solnorix.plugin.employeeservice.map.CompassRotator;
import com.solnorix.plugin.employeeservice.map.DistanceController;
import com.solnorix.plugin.employeeservice.map.EventBus;
import com.solnorix.plugin.employeeservice.map.EventListener;
import com.solnorix.plugin.employeeservice.map.LocationState;
import com.solnorix.plugin.employeeservice.map.PoiSearchHelper;
import com.solnorix.plugin.employeeservice.map.RadiusCircle;
import com.solnorix.plugin.employeeservice.map.RadiusListener;
import com.solnorix.plugin.employeeservice.map.SearchParams;
import com.solnorix.plugin.employeeservice.map.UserSearcher;
import com.solnorix.plugin.employeeservice.map.ZoomAnimator;
import com.solnorix.plugin.employeeservice.view.CallPhoneDialog;
import com.solnorix.plugin.employeeservice.view.EmployeeMapView;
import com.solnorix.plugin.employeeservice.view.MapBottomViewPager;
import com.solnorix.plugin.employeeservice.view.NormalSeekBar;
import com.solnorix.plugincommons.widget.titlebar.BaseTitleBarWidget;
import com.solnorix.utils.collections.CollectionUtils;
import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图搜索用户主页
 */
public class MapSearchUserActivity extends MapBaseActivity implements AMapLocationListener, LocationSource,
        GeocodeSearch.OnGeocodeSearchListener, RadiusListener {

    private AMap aMap;

    private UiSettings uiSettings;

    private AMapLocationClient locationClient;

    private OnLocationChangedListener locationChangedListener;

    /**
     * Device-position marker, created on the first successful fix. Its presence is what
     * hasLocation() tests, and searchAt() and showUserList() send its position as the user's own
     * location.
     */
    private Marker locationMarker;

    private GeocodeSearch geocodeSearch;

    /**
     * Circle drawn on the map whose radius is read from rangeController each time it is updated.
     */
    private RadiusCircle centerCircle;

    /**
     * Built lazily on the first finished camera move, once the map has a zoom level, scale per
     * pixel and measured width to work from.
     */
    private ZoomAnimator zoomAnimator;

    private PoiSearchHelper poiSearchHelper;

    private CompassRotator locationMarkerController;

    /**
     * True until the first successful fix, which alone moves the camera to the device position at
     * zoom 15.
     */
    private boolean isFirstLocate = true;

    private DistanceController rangeController;

    private ImageView refreshButton;

    private NormalSeekBar rangeSeekBar;

    private TextView searchAddressView;

    /**
     * Selects which user type searches, markers and list pages use; it starts as drivers, matching
     * the tab that initIndicator() selects.
     */
    private int userType = User.TYPE_DRIVER;

    private TextView driverTabView;

    private TextView consignorTabView;

    private TextView entTabView;

    /**
     * The tag of this view holds its current horizontal offset as a Float fraction of the parent
     * width, which moveTabIndicator() reads as the animation start.
     */
    private View tabIndicator;

    private MapBottomViewPager bottomViewPager;

    private EmployeeMapView mapView;

    /**
     * Holds the last search centre and a one-shot latch: when enabled, the next finished camera
     * move only clears the latch instead of searching, so moves made by code do not start a
     * search.
     */
    private LocationState searchState;

    //marker
    List<Marker> userMarkers = new ArrayList<>();

    private ImageView centerPointImage;

    /**
     * Marker whose icon currently shows the selected variant, or null; it is reset whenever the
     * user markers are cleared.
     */
    private Marker selectedMarker;

    private LinearLayout filterLayout;

    private TextView tipView;

    private UserSearcher userSearcher;

    private LinearLayout rootLayout;

    private ImageView mapListButton;

    private CallPhoneDialog contactPopup;

    private MapListFragment userListFragment;

    /**
     * Elapsed-realtime stamp from onCreate, used in onDestroy to report how long the page was
     * open.
     */
    private long startTime;

    private LinearLayout titleLayout;

    /**
     * Refreshes a driver's call time in the bottom pager when the event carries a DriverUser; null
     * data is ignored. It is registered in onCreate and unregistered in onDestroy under the same
     * event name.
     */
    private EventListener refreshListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object data) {
            if ("refresh_driver_call_time".equals(eventName)) {
                if (null != data) {
                    DriverUser user = (DriverUser) data;
                    bottomViewPager.refreshCallTime(user);
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapEventTracker.trackEvent("map_search_home");
        // Uses elapsedRealtime, so the duration reported in onDestroy is not affected by
        // wall-clock changes.
        startTime = SystemClock.elapsedRealtime();
        EventBus.getInstance().register("refresh_driver_call_time", refreshListener);
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.title_client_map;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_map_search_user;
    }

    @Override
    protected void setupView() {
        // The map view is inserted at child index 0 of the container, so it is drawn beneath the
        // container's other children.
        mapView = new EmployeeMapView(getBaseContext(), this);
        ((RelativeLayout) findViewById(R.id.rl_map_container)).addView(mapView, 0);
        super.setupView();
        mTitleBarWidget.setRightBtnText(getString(R.string.list));
        driverTabView = (TextView) findViewById(R.id.tv_tab_driver);
        consignorTabView = (TextView) findViewById(R.id.tv_tab_consignor);
        entTabView = (TextView) findViewById(R.id.tv_tab_ent);
        tabIndicator = findViewById(R.id.tv_indicator);
        bottomViewPager = (MapBottomViewPager) findViewById(R.id.vp_users_detail);
        tipView = (TextView) findViewById(R.id.tv_tip);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root_view);
        refreshButton = (ImageView) findViewById(R.id.iv_refresh);
        mapListButton = (ImageView) findViewById(R.id.iv_map_list);
        centerPointImage = (ImageView) findViewById(R.id.iv_center_point);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        filterLayout = (LinearLayout) findViewById(R.id.ll_search_filter);
        searchAddressView = (TextView) findViewById(R.id.tv_search_address);
        rangeSeekBar = (NormalSeekBar) findViewById(R.id.sb_search_range);
        initIndicator();
        searchAddressView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The helper is only created once a location fix supplies a city code, so taps
                // before the first fix do nothing.
                if (poiSearchHelper != null) {
                    poiSearchHelper.openSearch(MapSearchUserActivity.this);
                    MapEventTracker.trackEvent("btn_map_search");
                }
            }
        });
    }

    private void initControllers() {
        // The search callbacks stop the refresh spinner on both success and failure, so the
        // rotation started by the refresh button never outlives a request.
        userSearcher = new UserSearcher(this) {
            @Override
            public <T extends User> void onSearchResult(SearchUserData<T> data) {
                cancelRefreshAnimation();
                // The tip is formatted from data.tc and the number of returned users.
                tipView.setText(getString(R.string.search_tip, data.tc, data.datas.size()));
                showTipAnimated();
                bounceCenterPoint();
                addUserMarkers(data.datas);
                // A stored centre means the search was not started by a user pan. Enabling the
                // latch before animating back to it stops that camera move from triggering another
                // search.
                if (searchState.getLocation() != null) {
                    searchState.setEnabled(true);
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(searchState.getLocation()));
                    centerCircle.updateCircle(searchState.getLocation());
                } else {
                    centerCircle.updateCircle(null);
                    // After a pan the centre was cleared, so the current camera target is recorded
                    // as the new search centre for later tab switches and deselection.
                    searchState.setLocation(aMap.getCameraPosition().target);
                }
            }

            @Override
            public void onSearchFailed() {
                cancelRefreshAnimation();
            }
        };
        rangeController = new DistanceController(rangeSeekBar, this);
        // The radius is read from rangeController on every call, so a seek bar change shows up the
        // next time the circle is updated.
        centerCircle = new RadiusCircle(aMap) {
            @Override
            public double getRadius() {
                return rangeController.getRadiusMeters();
            }
        };
        locationMarkerController = new CompassRotator(this);
        searchState = new LocationState();
    }

    @Override
    public void onRadiusChanged(double radiusMeters) {
        // hasLocation() shows a toast and returns false before the first fix, so radius changes
        // before then are ignored.
        if (hasLocation()) {
            // Latch first so the zoom animation's finish event does not search again; the explicit
            // searchAt below performs the single search.
            searchState.setEnabled(true);
            zoomAnimator.zoomToDistance(aMap, (float) rangeController.getRadiusMeters());
            centerCircle.updateCircle(null);
            searchAt(aMap.getCameraPosition().target, true, false);
        }
    }

    private void initGeocodeSearch() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    private void initIndicator() {
        // Offset 0 puts the indicator under the first tab. It only matches the driver tab, which
        // is the initial userType.
        tabIndicator.setTag(0.0f);
        switch (userType) {
            case User.TYPE_CONSIGNOR:
                consignorTabView.setSelected(true);
                break;
            case User.TYPE_ENTERPRISE:
                entTabView.setSelected(true);
                break;
            default:
                driverTabView.setSelected(true);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the page; the null check keeps the map listeners and
        // controllers from being built more than once.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层
            // Rotation, tilt, compass and zoom controls are turned off; users can still pan and
            // pinch-zoom, but not below zoom level 10.
            aMap.setMinZoomLevel(10);
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Latch clear means the user moved the map: the stored centre is dropped, a
                    // search runs at the new target and its address is looked up.
                    if (!searchState.getEnabled()) {
                        searchState.setLocation(null);
                        searchAt(cameraPosition.target, true, false);
                        reverseGeocode(cameraPosition.target);
                    } else {
                        searchState.setEnabled(false);
                    }
                    // On the first finished move the zoom animator is created and the latch is
                    // set, so the zoom to the selected radius does not also start a search.
                    if (zoomAnimator == null) {
                        zoomAnimator = new ZoomAnimator(aMap.getCameraPosition().zoom, aMap.getScalePerPixel(), mapView.getMeasuredWidth());
                        searchState.setEnabled(true);
                        zoomAnimator.zoomToDistance(aMap, (float) rangeController.getRadiusMeters());
                    }
                }
            });
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    selectMarker(marker, true);
                    // Returning true consumes the click, so the map's default marker click
                    // handling is skipped.
                    return true;
                }
            });
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // A tap on empty map toggles the filter panel and also clears any marker
                    // selection, which hides the details pager.
                    toggleFilter();
                    if (selectedMarker != null) {
                        deselectMarker();
                    }
                }
            });
            initGeocodeSearch();
            // Controllers are built after aMap is assigned because the radius circle is
            // constructed with the map.
            initControllers();
        }
    }

    private void reverseGeocode(LatLng latlng) {
        LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // The result arrives asynchronously in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    private void toggleFilter() {
        if (filterLayout.getVisibility() == View.VISIBLE) {
            hideFilter();
        } else {
            showFilter();
        }
    }

    private void selectMarker(Marker marker, boolean showDetails) {
        if (marker != null) {
            // The device-position marker can never become selected.
            if (marker.equals(locationMarker)) {
                return;
            }
            // No selection yet: only the tapped marker's icon is swapped to its selected variant
            // and brought to the top.
            if (selectedMarker == null) {
                selectedMarker = marker;
                selectedMarker.getOptions().getIcon().recycle();
                selectedMarker.setIcon(BitmapDescriptorFactory.fromView(createUserInfoView((User) selectedMarker.getObject(), true)));
                selectedMarker.setToTop();
                if (showDetails) {
                    showUserDetails();
                }
                return;
            }
            // Tapping the marker that is already selected changes nothing; otherwise the old
            // marker gets its unselected icon back before the new one is highlighted.
            if (!selectedMarker.equals(marker)) {
                selectedMarker.getOptions().getIcon().recycle();
                selectedMarker.setIcon(BitmapDescriptorFactory.fromView(createUserInfoView((User) selectedMarker.getObject(), false)));
                marker.getOptions().getIcon().recycle();
                marker.setIcon(BitmapDescriptorFactory.fromView(createUserInfoView((User) marker.getObject(), true)));
                selectedMarker = marker;
                selectedMarker.setToTop();
                // Callers coming from the pager pass false so the pager is not reset to the page
                // the user just swiped to.
                if (showDetails) {
                    showUserDetails();
                }
            }
        }
    }

    private void showUserDetails() {
        // Pager pages follow userMarkers order, and index ends at the selected marker's position,
        // or 0 if none matches. Example: markers A, B, C with B selected give page 1.
        List<User> users = new ArrayList<>(userMarkers.size());
        int index = 0;
        for (int i = 0; i < userMarkers.size(); i++) {
            Marker marker = userMarkers.get(i);
            users.add((User) marker.getObject());
            index = marker.equals(selectedMarker) ? i : index;
        }
        bottomViewPager.setData(users);
        bottomViewPager.setCurrentItem(index);
        bottomViewPager.showPanel();
        hideFilter();
    }

    private void showFilter() {
        if (filterLayout.getVisibility() != View.VISIBLE) {
            filterLayout.setVisibility(View.VISIBLE);
            filterLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in));
        }
    }

    private void hideFilter() {
        if (filterLayout.getVisibility() == View.VISIBLE) {
            // The slide-out animation starts before the view becomes GONE.
            filterLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bottom_out));
            filterLayout.setVisibility(View.GONE);
        }
    }

    private void searchAt(LatLng target, boolean updateLocation, boolean showDetails) {
        // No search runs before the first location fix; hasLocation() also shows the toast.
        if (!hasLocation()) {
            return;
        }
        // Both the search centre and the device position pass through gcj02_To_Bd09 before going
        // into the search parameters; result positions pass back through bd09_To_Gcj02 in
        // buildUserMarkerOptions.
        WLLatLonPoint searchLocation = PositionUtil.gcj02_To_Bd09(target.latitude, target.longitude);
        LatLng markerPos = locationMarker.getPosition();
        WLLatLonPoint location = PositionUtil.gcj02_To_Bd09(markerPos.latitude, markerPos.longitude);
        SearchParams params = new SearchParams(userType)
                .setLocation(location.getLatitude(), location.getLongitude())
                .setAddressLocation(searchLocation.getLatitude(), searchLocation.getLongitude())
                .setOnlyOnline(updateLocation)
                .setDistance(rangeController.getRadiusMeters())
                .setNearbyOnly(showDetails);
        userSearcher.search(params);
        // Tip, details pager and old markers are cleared after the request is sent; new markers
        // arrive through onSearchResult.
        hideTip();
        hideUserDetails(false);
        clearUserMarkers();
    }

    private void hideUserDetails(boolean moveCamera) {
        if (bottomViewPager.getVisibility() == View.VISIBLE) {
            bottomViewPager.hidePanel();
            // Only when the pager was visible is the camera moved back to the search centre.
            if (moveCamera) {
                moveCameraToSearchCenter();
            }
        }
    }

    private void moveCameraToSearchCenter() {
        if (searchState.getLocation() != null) {
            // Latched so returning to the centre does not start a new search.
            searchState.setEnabled(true);
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(searchState.getLocation()));
        }
    }


    private void cancelRefreshAnimation() {
        if (refreshButton.getAnimation() != null) {
            refreshButton.getAnimation().cancel();
        }
    }

    private void showTipAnimated() {
        tipView.setVisibility(View.VISIBLE);
        // Scales the tip from zero to full size around its centre over 300 ms.
        ScaleAnimation animation = new ScaleAnimation(0, 1.0f,
                0, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        tipView.startAnimation(animation);
    }

    private void bounceCenterPoint() {
        // If an animation is still attached, this call only cancels it; otherwise the centre pin
        // drops from half its height above its place with a 300 ms bounce.
        if (centerPointImage.getAnimation() != null) {
            centerPointImage.getAnimation().cancel();
        } else {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -0.5f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setInterpolator(new BounceInterpolator());
            animation.setDuration(300);
            centerPointImage.startAnimation(animation);
        }
    }

    private void hideTip() {
        tipView.setVisibility(View.GONE);
    }

    private <T extends User> void addUserMarkers(List<T> users) {
        ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
        for (T user : users) {
            markerOptions.add(buildUserMarkerOptions(user, false));
        }
        // Marker i is paired with users.get(i) below, which relies on the returned list keeping
        // the order of markerOptions.
        List<Marker> markers = aMap.addMarkers(markerOptions, false);
        if (markers != null) {
            userMarkers.addAll(markers);
            for (int i = 0; i < markers.size(); i++) {
                // The User stored on each marker is how clicks, the pager and icon rebuilds find
                // the user behind a marker.
                markers.get(i).setObject(users.get(i));
            }
        }
    }

    private void clearUserMarkers() {
        // Cleared first so no later selection change touches a marker that is being removed.
        selectedMarker = null;
        for (Marker marker : userMarkers) {
            // Each marker's view-built icon bitmap is recycled before the marker is removed.
            marker.getOptions().getIcon().recycle();
            marker.remove();
        }
        userMarkers.clear();
    }

    private <T extends User> MarkerOptions buildUserMarkerOptions(T user, boolean selected) {
        MarkerOptions markerOptions = new MarkerOptions();
        // Users come back from the search in the other coordinate form, so they pass through
        // bd09_To_Gcj02 before being placed on the map.
        WLLatLonPoint position = PositionUtil.bd09_To_Gcj02(user.getLat(), user.getLng());
        markerOptions.position(new LatLng(position.getLatitude(), position.getLongitude()));
        markerOptions.icon(BitmapDescriptorFactory.fromView(createUserInfoView(user, selected)));
        markerOptions.setFlat(true);
        // Anchor at three quarters of the icon height, so the point about a quarter above the
        // icon's bottom edge sits on the user's position.
        markerOptions.anchor(0.5f, 0.75f);
        return markerOptions;
    }

    /**
     * Builds the marker view: drivers are labelled by plate number, other users by name, and the
     * icon and selected state follow the user type and flag. It is used both for new markers and
     * for icon swaps on selection.
     */
    public <T extends User> View createUserInfoView(T user, boolean selected) {
        View contentView = View.inflate(this, R.layout.view_map_info_window, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        ImageView markerView = (ImageView) contentView.findViewById(R.id.iv_marker);
        if (user.getUserType() == User.TYPE_DRIVER) {
            titleView.setText(((DriverUser) user).plateNumber);
        } else {
            titleView.setText(user.getName());
        }
        titleView.setSelected(selected);
        switch (user.getUserType()) {
            // 货主图标
            case User.TYPE_CONSIGNOR:
                markerView.setImageResource(selected ? R.drawable.icon_consignor_marker_selected : R.drawable.icon_consignor_marker);
                break;
            // 企业图标
            case User.TYPE_ENTERPRISE:
                markerView.setImageResource(selected ? R.drawable.icon_enterprise_marker_selected : R.drawable.icon_enterprise_marker);
                break;
            // 默认为司机图标
            default:
                markerView.setImageResource(selected ? R.drawable.icon_driver_marker_selected : R.drawable.icon_driver_marker);
                break;

        }
        return contentView;
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mapListButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showUserList();
                MapEventTracker.trackEvent("btn_map_list2");
            }

        });
        findViewById(R.id.iv_location).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (locationChangedListener != null) {
                    // Jumps the camera to the device position without setting the latch, so the
                    // finished move searches around the user's location.
                    if (hasLocation()) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(locationMarker.getPosition()));
                    }
                }
            }
        });
        refreshButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The spinner rotates one turn every 500 ms until cancelRefreshAnimation() runs
                // when the search ends.
                if (hasLocation()) {
                    cancelRefreshAnimation();
                    RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(500);
                    animation.setRepeatCount(Animation.INFINITE);
                    refreshButton.startAnimation(animation);
                    searchAt(aMap.getCameraPosition().target, false, false);
                }
            }

            @Override
            protected long getClickInterval() {
                return 1000L;
            }
        });
        mTitleBarWidget.setOnBtnClickListener(new BaseTitleBarWidget.OnBtnClickListener() {
            @Override
            public void onLeftBtnClick(View btn) {
                finish();
            }

            @Override
            public void onRightBtnClick(View btn) {
                // The right title button opens the list page for the current tab's user type;
                // drivers are the default.
                switch (userType) {
                    case User.TYPE_CONSIGNOR:
                        openPage("wlqq://activity/cgp_consignor_list");
                        break;
                    case User.TYPE_ENTERPRISE:
                        openPage("wlqq://activity/my_enterprise_clients");
                        break;
                    default:
                        openPage("wlqq://activity/drp_driver_list");
                        break;
                }
            }
        });

        driverTabView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The highlight and indicator move on every tap, but a search only runs when the
                // user type actually changes.
                resetTabSelection();
                driverTabView.setSelected(true);
                moveTabIndicator(0);
                if (userType != User.TYPE_DRIVER) {
                    userType = User.TYPE_DRIVER;
                    // The search uses the stored centre when there is one, so switching tabs keeps
                    // the previous search area.
                    searchAt(getSearchCenter(), true, true);
                }
            }
        });
        consignorTabView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                resetTabSelection();
                consignorTabView.setSelected(true);
                moveTabIndicator(1);
                if (userType != User.TYPE_CONSIGNOR) {
                    userType = User.TYPE_CONSIGNOR;
                    searchAt(getSearchCenter(), true, true);
                }
            }
        });

        entTabView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                resetTabSelection();
                entTabView.setSelected(true);
                moveTabIndicator(2);
                if (userType != User.TYPE_ENTERPRISE) {
                    userType = User.TYPE_ENTERPRISE;
                    searchAt(getSearchCenter(), true, true);
                }
            }
        });
        bottomViewPager.setVpChangeListener(new MapBottomViewPager.OnVpChangeListener() {
            @Override
            public void onPageSelected(int position, Object user) {
                if (user != null) {
                    for (Marker marker : userMarkers) {
                        if (user.equals(marker.getObject())) {
                            selectMarker(marker, false);
                            // Latched so centring on the swiped-to user does not start a search
                            // and wipe the markers shown in the pager.
                            searchState.setEnabled(true);
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                            break;
                        }
                    }
                }
            }
        });
        bottomViewPager.setMapBottomVpClickListener(new MapBottomViewPager.OnBottomClickListener() {
            @Override
            public void onItemClick(User item) {
                // Each user type opens a different detail route with its own id key and module
                // parameters; an unmatched type opens nothing but is still tracked.
                String url = "";
                switch (item.getUserType()) {
                    case User.TYPE_ENTERPRISE: {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("ent_id", item.getId());
                        params.put("_module_", "enterprisebusiness");
                        params.put("_module_min_vc_", "10008");
                        url = UrlUtils.buildUrl("wlqq://activity/epp_ent_detail", params);
                        openPage(url);
                    }
                    break;
                    case User.TYPE_DRIVER: {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("str_id", item.getId());
                        params.put("_module_", "driverbusiness");
                        params.put("_module_min_vc_", "10103");
                        url = UrlUtils.buildUrl("wlqq://activity/drp_driver_detail", params);
                        openPage(url);
                    }
                    break;
                    case User.TYPE_CONSIGNOR: {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("userId", item.getId());
                        params.put("domainId", "1");
                        url = UrlUtils.buildUrl("wlqq://activity/cgp_consignor_detail", params);
                        openPage(url);
                    }
                    break;
                }
                MapEventTracker.trackEvent("to_user_detail");
            }

            @Override
            public void onCallClick(User item) {
                switch (item.getUserType()) {
                    case User.TYPE_DRIVER:
                        HostServiceGateway.getInstance().
                                callHostService(MapSearchUserActivity.this, false, ((DriverUser) item).mobile);
                        break;
                    case User.TYPE_CONSIGNOR:
                        HostServiceGateway.getInstance().callHostService(MapSearchUserActivity.this, false, ((ConsignorUser) item).mobile);
                        break;
                    case User.TYPE_ENTERPRISE:
                        // Enterprises can have several contacts, so they go through callContacts
                        // instead of a single mobile number.
                        callContacts(item.getName(), ((EnterpriseUser) item).contacts);
                        break;
                }
            }

        });
    }

    private LatLng getSearchCenter() {
        // Falls back to the camera target when the last pan cleared the stored centre and no
        // result has set a new one.
        return searchState.getLocation() != null ? searchState.getLocation() : aMap.getCameraPosition().target;
    }

    private boolean hasLocation() {
        // The device-position marker exists only after a successful fix, so it serves as the
        // "location known" flag; the toast is a side effect of every failed check.
        boolean hasLoc = locationMarker != null;
        if (!hasLoc) {
            showToast(R.string.toast_loaction);
        }
        return hasLoc;
    }

    private void openPage(String url) {
        HostServiceGateway.getInstance().routeTo(url);
        MapEventTracker.trackEvent("to_user_list");
    }

    private void callContacts(String name, List<EntContact> contacts) {
        // Nothing happens when the enterprise has no contacts or no name.
        if (CollectionUtils.isEmpty(contacts) || TextUtils.isEmpty(name)) {
            return;
        }
        // A single contact is called directly, and only when it has a phone; several contacts open
        // a chooser dialog.
        if (contacts.size() == 1) {
            EntContact contact = contacts.get(0);
            if (!TextUtils.isEmpty(contact.contactPhone)) {
                HostServiceGateway.getInstance().callHostService(this, false, contact.contactPhone);
            }
            return;
        }

        // The dialog is built once and refilled on later calls.
        if (contactPopup == null) {
            contactPopup = new CallPhoneDialog(this, name, buildCallPhoneList(contacts));
        } else {
            contactPopup.updateData(name, buildCallPhoneList(contacts));
        }
        contactPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    private List<CallPhoneData> buildCallPhoneList(List<EntContact> contacts) {
        List<CallPhoneData> callPhoneDatas = new ArrayList<>();
        for (EntContact contact : contacts) {
            // Contacts without a phone are left out; the label falls back to the phone when the
            // name is empty, and the contact type is shown in brackets only when present.
            if (!TextUtils.isEmpty(contact.contactPhone)) {
                String name = TextUtils.isEmpty(contact.contactName) ?
                        contact.contactPhone : contact.contactName;
                String type = TextUtils.isEmpty(contact.contactType) ?
                        "" : String.format(getString(R.string.format_brackets), contact.contactType);
                CallPhoneData data = new CallPhoneData();
                // Name and type are coloured separately and turned into styled text through
                // Html.fromHtml.
                String message = "<font color='#1e2227'>" + name + "</font>" +
                        "<font color='#92979e'>" + type + "</font>";
                data.name = Html.fromHtml(message);
                data.phone = contact.contactPhone;
                callPhoneDatas.add(data);
            }
        }
        return callPhoneDatas;
    }


    private void moveTabIndicator(int position) {
        // Offsets are fractions of the parent width: tab 0, 1 and 2 give 0, 1/3 and 2/3. Moving
        // from driver to enterprise animates from 0 to about 0.667.
        float nextX = position / 3f;
        float currentX = (float) tabIndicator.getTag();
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, currentX,
                Animation.RELATIVE_TO_PARENT, nextX,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(250);
        // fillAfter keeps the indicator at its end position, and the tag records that position as
        // the start of the next move.
        animation.setFillAfter(true);
        tabIndicator.startAnimation(animation);
        tabIndicator.setTag(nextX);
    }

    private void resetTabSelection() {
        driverTabView.setSelected(false);
        consignorTabView.setSelected(false);
        entTabView.setSelected(false);
    }

    @Override
    protected EmployeeMapView getMapView() {
        return mapView;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while the location source is inactive or when the error code is
        // non-zero.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                LatLng locationPos = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // The marker is created once and handed to the compass rotator; later fixes only
                // move it.
                if (locationMarker == null) {
                    BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.current_mark));
                    locationMarker = aMap.addMarker(new MarkerOptions().icon(locationIcon).anchor(0.5f, 0.5f));
                    locationMarkerController.startTracking(locationMarker);
                }
                locationMarker.setPosition(locationPos);

                if (isFirstLocate) {
                    isFirstLocate = false;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationPos, 15));
                }
                // The POI helper is created with the first fix's city code and updated on every
                // later fix.
                if (poiSearchHelper == null) {
                    poiSearchHelper = new PoiSearchHelper(amapLocation.getCityCode());
                } else {
                    poiSearchHelper.setCityCode(amapLocation.getCityCode());
                }
            }

        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // The client is created only once per activation and reports every 30 seconds in
        // high-accuracy mode to onLocationChanged.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(30 * 1000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        // The client is stopped, destroyed and nulled, so a later activate() builds a new one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        locationMarkerController.stopTracking();
    }

    @Override
    public void onBackPressed() {
        // Back closes the list fragment first, then clears a marker selection, and only then
        // leaves the page.
        if (userListFragment != null && userListFragment.isVisible()) {
            userListFragment.closeSelf();
            return;
        }
        if (selectedMarker != null) {
            deselectMarker();
        } else {
            super.onBackPressed();
        }
    }

    private void deselectMarker() {
        // Passing true moves the camera back to the search centre when the pager was visible.
        hideUserDetails(true);
        selectedMarker.getOptions().getIcon().recycle();
        selectedMarker.setIcon(BitmapDescriptorFactory.fromView(createUserInfoView((User) selectedMarker.getObject(), false)));
        selectedMarker = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // Reports how long the page was open, measured from startTime in onCreate.
        MapEventTracker.trackHomeSearchTime(SystemClock.elapsedRealtime() - startTime);
        // Unregisters under the same event name used in onCreate so the listener is not kept after
        // the activity is gone.
        EventBus.getInstance().unregister("refresh_driver_call_time", refreshListener);
    }

    private void showUserList() {
        // Requires a fix because the list needs the device position as well as the map centre.
        if (hasLocation()) {
            hideTitleBar();
            WLLatLonPoint searchPoint = PositionUtil.gcj02_To_Bd09(
                    aMap.getCameraPosition().target.latitude, aMap.getCameraPosition().target.longitude);
            LatLng locationPos = locationMarker.getPosition();
            WLLatLonPoint location = PositionUtil.gcj02_To_Bd09(locationPos.latitude, locationPos.longitude);
            MapListBean mapListBean = new MapListBean();
            mapListBean.userType = userType;
            // The list receives the shown address, the radius label and metres, and both points
            // after gcj02_To_Bd09.
            mapListBean.address = searchAddressView.getText().toString();
            mapListBean.searchRadiusDes = rangeController.getSelectedLabel();
            mapListBean.searchRadius = rangeController.getRadiusMeters();
            mapListBean.userPosLat = location.getLatitude();
            mapListBean.userPosLng = location.getLongitude();
            mapListBean.mapCenterLat = searchPoint.getLatitude();
            mapListBean.mapCenterLng = searchPoint.getLongitude();
            userListFragment = MapListFragment.newInstance(mapListBean);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment is added over the map in fl_contain; back presses close it while it is
            // visible.
            transaction.add(R.id.fl_contain, userListFragment);
            transaction.commit();
        }
    }

    private void hideTitleBar() {
        titleLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        // Slides the title bar up by its own height over 200 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f
        );
        animation.setDuration(200);
        titleLayout.startAnimation(animation);
    }

    /**
     * 显示标题栏
     */
    public void showTitleBar() {
        // Reverses hideTitleBar(): the title bar slides down from one height above, and the tip
        // becomes visible again.
        titleLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        animation.setDuration(200);
        titleLayout.startAnimation(animation);
        tipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Falls back to the unknown-site text when the lookup fails or returns an empty formatted
        // address.
        String addressName = getString(R.string.unknow_site);
        if (GeocodeChecker.isSuccess(result, rCode)) {
            RegeocodeAddress address = result.getRegeocodeAddress();
            if (address != null && !TextUtils.isEmpty(address.getFormatAddress())) {
                addressName = address.getFormatAddress();
            }
        }
        // When poiSearchHelper reports a pending change, this result is dropped and the address
        // label keeps its current text.
        if (poiSearchHelper != null && poiSearchHelper.consumeChanged(true)) {
            return;
        }
        searchAddressView.setText(addressName);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (poiSearchHelper != null) {
            // The POI helper receives the map and the address label along with the result.
            poiSearchHelper.onActivityResult(requestCode, resultCode, data, aMap, searchAddressView);
        }
    }
}
