/*
 * Exercises the nearby-users map screen, opened through its host route, with searches answered by
 * the local backend. Each test opens the screen and then calls locate, which simulates a device
 * fix and advances the looper 30 s so the map's next location fix uses it and runs the first
 * search. waitSearch treats the tip label becoming visible again as the end of a search. click
 * first waits out the click throttle and then waits for that search. Marker helpers read
 * activity.userMarkers and the User attached to each marker. tap projects a marker to screen
 * pixels and sends a down/up pair.
 */
package com.solnorix.plugin.employeeservice.activity;

import static com.solnorix.plugin.employeeservice.ScreenTestSupport.text;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.screenshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;
import com.solnorix.host.HostRuntime;
import com.solnorix.plugin.employeeservice.ScreenTestSupport;
import com.solnorix.map.utils.WLLocationUtils;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.PoiResult;
import com.solnorix.plugin.employeeservice.entity.User;
import com.solnorix.plugin.employeeservice.helper.SearchHistoryCache;
import com.solnorix.plugin.employeeservice.view.MapBottomViewPager;
import com.solnorix.plugin.employeeservice.view.searchBar.SearchBar;
import com.solnorix.stubs.server.BackendServer;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Route map_search_user: MapSearchUserActivity against the servers' replacement and the AMap stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchUserActivityTest {

    /** 天目山路商务楼 in poi.json (GCJ-02). */
    static final double LAT = 30.2720, LNG = 120.1500;

    private Application app;
    /**
     * Set by open() and read by every helper, so open() must run first.
     */
    MapSearchUserActivity activity;

    @Before
    public void setUp() {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * The constants are GCJ-02, but LocationManager reports a WGS-84 GPS fix. Converting first
     * lets the screen end up back at the given GCJ-02 point, which the tests check to 1e-4
     * degrees.
     */
    static void setPosition(double gcjLat, double gcjLng) {
        WLLatLonPoint gps = PositionUtil.gcj02_To_Gps84(gcjLat, gcjLng);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(gps.getLatitude());
        location.setLongitude(gps.getLongitude());
        location.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    MapSearchUserActivity open() throws InterruptedException {
        // Builds the intent from the host's route prefix plus map_search_user, just as a route
        // link would.
        Intent intent = HostRuntime.routeIntent(app, HostRuntime.ROUTE_PREFIX + "map_search_user");
        activity = Robolectric.buildActivity(MapSearchUserActivity.class, intent).setup().get();
        // Runs the posted layout and start-up work before a test uses the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The device gets a position once the screen is laid out; the map's next location fix (30 s later) has it. */
    void locate(double gcjLat, double gcjLng) throws InterruptedException {
        setPosition(gcjLat, gcjLng);
        // 30 s of looper time reaches the map's next location fix, which triggers the first
        // search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitSearch();
    }

    /** Waits for a search answer: the tip shows again. */
    void waitSearch() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        // Polls at most 100 times 50 ms (about 5 s). On timeout it returns quietly, and the
        // assertions that follow fail.
        for (int i = 0; i < 100 && activity.findViewById(R.id.tv_tip).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One last idle, so results posted after the tip reappears are applied too.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the click throttling interval pass. */
    static void later() {
        // 1100 ms is longer than the click throttling interval, so the next click is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    void click(int id) throws InterruptedException {
        later();
        activity.findViewById(id).performClick();
        waitSearch();
    }

    MapView map() {
        // The map view is the first child of its container.
        return (MapView) ((ViewGroup) activity.findViewById(R.id.rl_map_container)).getChildAt(0);
    }

    String tip() {
        return ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString();
    }

    Set<String> markerIds() {
        Set<String> ids = new HashSet<>();
        for (Marker marker : activity.userMarkers) {
            // Ids come from the User stored on each marker, so they are the backend's user ids.
            ids.add(((User) marker.getObject()).getId());
        }
        return ids;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the last argument is metaState 0.
        map().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void tap(Marker marker) {
        // Uses the map projection to turn the marker's LatLng into the pixel to touch.
        Point p = map().getMap().getProjection().toScreenLocation(marker.getPosition());
        touch(MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(MotionEvent.ACTION_UP, p.x, p.y);
        ShadowLooper.idleMainLooper();
    }

    private Marker marker(String id) {
        for (Marker marker : activity.userMarkers) {
            if (((User) marker.getObject()).getId().equals(id)) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + id);
    }

    /** The pager's card of the user with that name (the pager keeps cards beside the current one too). */
    private View card(String name) {
        MapBottomViewPager pager = (MapBottomViewPager) activity.findViewById(R.id.vp_users_detail);
        // Checks every pager child, because the pager keeps neighbouring cards attached next to
        // the current one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.tv_name).equals(name)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no card of " + name);
    }

    @Test
    public void opensCentredOnTheDeviceAndShowsTheDriversWithinThreeKm() throws Exception {
        open();
        locate(LAT, LNG);
        LatLng target = map().getMap().getCameraPosition().target;
        // 1e-4 degrees is about 11 m, so the camera centres on the simulated device position.
        assertEquals(LAT, target.latitude, 1e-4);
        assertEquals(LNG, target.longitude, 1e-4);
        // BD-09 centre and 3000 m: the seeded drivers 5001, 5003 and 5006 (sent as GCJ-02 it would be five).
        assertEquals(new HashSet<>(Arrays.asList("5001", "5003", "5006")), markerIds());
        assertEquals("3 found nearby, 3 on the map", tip());
        // The driver tab is selected when the screen opens.
        assertTrue(activity.findViewById(R.id.tv_tab_driver).isSelected());
        assertEquals("浙江省杭州市西湖区天目山路38号天目山路商务楼", text(activity.getWindow().getDecorView(), R.id.tv_search_address));
    }

    @Test
    public void deviceMarkerTurnsWithTheCompass() throws Exception {
        // The compass is added before open so it exists when the screen starts.
        ScreenTestSupport.addCompass();
        open();
        locate(LAT, LNG);
        // Checks that a compass heading of 90 turns a marker on the map.
        assertTrue(ScreenTestSupport.compassTurnsAMarker(map(), 90));
    }

    @Test
    public void tabsRadiusPanAndRefreshSearchAgain() throws Exception {
        open();
        locate(LAT, LNG);
        // Each tab change runs a new search for that user type around the same centre.
        click(R.id.tv_tab_consignor);
        assertTrue(activity.findViewById(R.id.tv_tab_consignor).isSelected());
        assertFalse(activity.findViewById(R.id.tv_tab_driver).isSelected());
        assertEquals(new HashSet<>(Arrays.asList("6001", "6002", "6003", "6005")), markerIds());
        click(R.id.tv_tab_ent);
        assertEquals(new HashSet<>(Arrays.asList("7001", "7003")), markerIds());
        click(R.id.tv_tab_driver);

        // The radius bar's 1km label searches again within 1000 m.
        ViewGroup labels = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sb_search_range)).getChildAt(1);
        labels.getChildAt(0).performClick();
        waitSearch();
        assertEquals(new HashSet<>(Arrays.asList("5001")), markerIds());
        assertEquals("1 found nearby, 1 on the map", tip());

        // A drag pans the map: the search runs around the new centre.
        LatLng before = map().getMap().getCameraPosition().target;
        // Dragging 100 px right and up from the centre moves the map content that way, so the new
        // centre lies south-west: both latitude and longitude drop by more than 0.001 degrees.
        float cx = map().getWidth() / 2f, cy = map().getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 100, cy - 100);
        touch(MotionEvent.ACTION_UP, cx + 100, cy - 100);
        waitSearch();
        LatLng after = map().getMap().getCameraPosition().target;
        assertTrue(after.latitude < before.latitude - 0.001 && after.longitude < before.longitude - 0.001);
        // The radius stays 1000 m after the pan.
        assertWithin(after, 1000);
        // 5006 is now in range.
        assertEquals(new HashSet<>(Arrays.asList("5001", "5006")), markerIds());
        String found = tip();

        // Refresh searches the same place again.
        click(R.id.iv_refresh);
        assertEquals(found, tip());
    }

    /** Every marker lies within metres (and a margin for the coordinate systems) of centre. */
    private void assertWithin(LatLng centre, double metres) {
        // GetShortDistance takes longitude before latitude for both points. The 50 m margin allows
        // for the coordinate systems.
        for (Marker marker : activity.userMarkers) {
            assertTrue(WLLocationUtils.GetShortDistance(centre.longitude, centre.latitude,
                    marker.getPosition().longitude, marker.getPosition().latitude) <= metres + 50);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void markerCardOpensDetailAndCalls() throws Exception {
        open();
        locate(LAT, LNG);
        // Tapping a marker shows the pager with one card per marker, opened at that marker's index
        // in userMarkers.
        tap(marker("5003"));
        MapBottomViewPager pager = (MapBottomViewPager) activity.findViewById(R.id.vp_users_detail);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(activity.userMarkers.indexOf(marker("5003")), pager.getCurrentItem());
        View card = card("Sun Lei");
        assertEquals("ZJ-AD12345", text(card, R.id.tv_desc));
        // No call is recorded yet, so the card shows Never called.
        assertEquals("Never called", text(card, R.id.tv_call_time));
        screenshot(activity, "map_search_user");

        // Waits out the throttle so the card click is not dropped.
        later();
        card.performClick();
        // The detail intent is read from the application's shadow.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        // The detail link carries the user id as str_id.
        assertTrue(detail.getDataString(), detail.getDataString().startsWith("wlqq://activity/drp_driver_detail?"));
        assertEquals("5003", detail.getData().getQueryParameter("str_id"));

        later();
        card.findViewById(R.id.iv_call).performClick();
        // The dial intent is read from the activity's shadow, with the user's phone number as a
        // tel: URI.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13905710003", dial.getDataString());
        // The call is recorded (call-time) and the card shows its time.
        for (int i = 0; i < 100 && text(card("Sun Lei"), R.id.tv_call_time).equals("Never called"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Called just now", text(card("Sun Lei"), R.id.tv_call_time));

        // An enterprise with several contacts: the dialog lists those with a phone.
        activity.onBackPressed();
        click(R.id.tv_tab_ent);
        tap(marker("7001"));
        later();
        card("Hangzhou Xinghe Logistics").findViewById(R.id.iv_call).performClick();
        // Calling an enterprise with several contacts opens a popup instead of dialing at once.
        // Its two rows are the contacts that have a phone.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.lv_data);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Hangzhou Xinghe Logistics", text(popup.getContentView(), R.id.tv_title));
    }

    @Test
    public void listIconShowsTheSameSearchAsAList() throws Exception {
        open();
        locate(LAT, LNG);
        // The list icon shows the same search as a list fragment and hides the title bar.
        click(R.id.iv_map_list);
        MapListFragment list = (MapListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
        assertNotNull(list);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_title).getVisibility());
        SwipeMenuListView rows = (SwipeMenuListView) list.getView().findViewById(R.id.lv_map_users);
        // The rows arrive asynchronously; polls up to about 5 s for all five.
        for (int i = 0; i < 100 && rows.getAdapter().getCount() < 5; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Header, three drivers, footer.
        assertEquals(5, rows.getAdapter().getCount());
        assertEquals("3km", text(list.getView(), R.id.tv_list_radius));
        // Back removes only the list fragment. The title bar comes back and the activity keeps
        // running.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_contain));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_title).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutDevicePositionASearchOnlyToasts() throws Exception {
        // The backend is stopped and no location is simulated, so the device position is never
        // known.
        BackendServer.stop();
        open();
        ShadowToast.reset();
        later();
        activity.findViewById(R.id.iv_refresh).performClick();
        // The sleep and idle let the refresh's single custom toast appear before it is counted.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedCustomToast("Your position is not known yet", R.id.toast_text));
        assertTrue(activity.userMarkers.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addressLabelPicksAPlaceAndTheMapSearchesThere() throws Exception {
        open();
        locate(LAT, LNG);
        later();
        activity.findViewById(R.id.tv_search_address).performClick();
        // The address label starts place search for a result and passes the city code along.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("0571", request.intent.getStringExtra("city_code"));
        PoiSearchActivity poi = Robolectric.buildActivity(PoiSearchActivity.class, request.intent).setup().get();
        ((SearchBar) poi.findViewById(R.id.search_view)).setSearchText("杭州");
        ShadowLooper.idleMainLooper();
        SwipeMenuListView list = (SwipeMenuListView) poi.findViewById(R.id.swipemenu_listview);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(20, rows.getCount());
        // A footer refresh loads the next page, which adds one result.
        list.startFooterRefresh();
        ShadowLooper.idleMainLooper();
        assertEquals(21, rows.getCount());
        screenshot(poi, "poi_search");

        int index = 0;
        while (!((PoiItem) rows.getItem(index)).getTitle().equals("黄龙体育中心")) {
            index++;
        }
        later();
        // The list has a header view, so an adapter index maps to list position index + 1.
        list.performItemClick(null, index + 1, index + 1);
        assertTrue(poi.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(poi).getResultCode());
        // The chosen place goes to the head of the saved address history.
        assertEquals("黄龙体育中心", SearchHistoryCache.loadCustomerAddress().get(0).title);

        // Hands the place search's result intent to the map screen by hand.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(poi).getResultIntent());
        waitSearch();
        LatLng target = map().getMap().getCameraPosition().target;
        // The camera moves to the chosen place, and the search then runs around it within the 3 km
        // radius.
        assertEquals(30.2679, target.latitude, 1e-4);
        assertEquals(120.1339, target.longitude, 1e-4);
        // The place's name stays on the label (not the reverse-geocoded address).
        assertEquals("黄龙体育中心", ((TextView) activity.findViewById(R.id.tv_search_address)).getText().toString());
        assertWithin(target, 3000);
        assertTrue(markerIds().contains("5002"));
    }

    @Test
    public void recentPlacesKeepSixAndCanBeCleared() throws Exception {
        List<PoiResult> saved = new ArrayList<>();
        // Six saved places, P1 to P6.
        for (int i = 1; i <= 6; i++) {
            PoiResult place = new PoiResult();
            place.title = "P" + i;
            saved.add(place);
        }
        SearchHistoryCache.saveCustomerAddress(saved);
        Intent intent = new Intent(app, PoiSearchActivity.class).putExtra("city_code", "0571");
        PoiSearchActivity poi = Robolectric.buildActivity(PoiSearchActivity.class, intent).setup().get();
        // The recent-places grid lists all six.
        assertEquals(6, ((GridView) poi.findViewById(R.id.gridview)).getAdapter().getCount());
        ((SearchBar) poi.findViewById(R.id.search_view)).setSearchText("武林");
        ShadowLooper.idleMainLooper();
        later();
        ((ListView) poi.findViewById(R.id.swipemenu_listview)).performItemClick(null, 1, 1);
        List<PoiResult> history = SearchHistoryCache.loadCustomerAddress();
        // The new pick goes in first and the history keeps six, so P6 drops off and P5 comes last.
        assertEquals(6, history.size());
        assertEquals("武林广场", history.get(0).title);
        assertEquals("P5", history.get(5).title);

        // A new place search screen reads the saved history again.
        poi = Robolectric.buildActivity(PoiSearchActivity.class, intent).setup().get();
        later();
        poi.findViewById(R.id.tv_clean_history).performClick();
        // Clearing empties the stored history and hides its section.
        assertEquals(View.GONE, poi.findViewById(R.id.ll_history).getVisibility());
        assertTrue(SearchHistoryCache.loadCustomerAddress().isEmpty());
    }
}
