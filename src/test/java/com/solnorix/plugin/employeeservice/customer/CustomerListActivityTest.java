/*
 * Drives the customer search screen, opened through the host's customer_search route, against
 * BackendServer. It covers searching, paging, search history, taps that open host pages or dial,
 * scanned and picked plates, and the register dialog. Each test starts the server and gives the
 * device a last known GPS fix, from which the rows' distances are computed; tearDown stops the
 * server. Every helper reads the activity set by the latest open(), so open() must come first, and
 * a later open() replaces the screen they act on. Waits run the main looper, since server answers
 * reach the screen through it.
 */
package com.solnorix.plugin.employeeservice.customer;

import static com.solnorix.plugin.employeeservice.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnorix.host.HostRuntime;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.dialog.SelectDialogFragment;
import com.solnorix.plugin.employeeservice.customer.bean.CustomerItem;
import com.solnorix.plugin.employeeservice.helper.SearchHistoryCache;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Route customer_search: CustomerListActivity against the servers' replacement, host pages answered as the host would. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListActivityTest {

    private Application app;
    private CustomerListActivity activity;

    @Before
    public void setUp() {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, so a fine-location permission check in the screen finds
        // it allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location position = new Location(LocationManager.GPS_PROVIDER);
        // GPS (WGS-84): 147 m from Li Qiang, whom the servers keep in BD-09.
        position.setLatitude(30.2717);
        position.setLongitude(120.1439);
        // The AMapLocationClient stub reads this GPS last known location and reports it converted
        // to GCJ-02, so it is where the screen places the device.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, position);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Each call builds a fresh activity from the host's route intent and takes it through resume.
     * The previous activity is left as it was, and state kept outside it, such as the search
     * history, carries over.
     */
    private CustomerListActivity open() {
        Intent intent = HostRuntime.routeIntent(app, HostRuntime.ROUTE_PREFIX + "customer_search");
        activity = Robolectric.buildActivity(CustomerListActivity.class, intent).setup().get();
        return activity;
    }

    private SwipeMenuListView list() {
        return (SwipeMenuListView) activity.findViewById(R.id.swipemenu_listview);
    }

    /**
     * The list's adapter wraps the data in a HeaderViewListAdapter. The wrapped adapter holds only
     * the data rows, so its position 0 is list position 1, as the item clicks below use.
     */
    private ListAdapter rows() {
        return ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
    }

    private SearchBar searchBar() {
        return (SearchBar) activity.findViewById(R.id.search_view);
    }

    /**
     * Waits for a first row or for the no-data view, whichever comes first.
     */
    private void search(String keyword) throws InterruptedException {
        searchBar().setSearchText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
        waitRows(1);
    }

    /** Lets the taps' throttling interval pass. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The open register dialog, or null once a pick has dismissed it.
     */
    private DialogFragment registerDialog() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectDialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Polls up to 100 rounds of 50 ms, about 5 s, until there are atLeast rows or the no-data view
     * shows. On timeout it returns quietly, and the caller's assertions fail instead; for example,
     * waitRows(18) after a footer load waits for the appended page.
     */
    private void waitRows(int atLeast) throws InterruptedException {
        for (int i = 0; i < 100 && rows().getCount() < atLeast
                && activity.findViewById(R.id.rl_no_data).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private View row(int position) {
        // The adapter builds a new view on each call, not the one on screen; clicks on it reach
        // the listeners the adapter sets.
        return rows().getView(position, null, list());
    }

    /**
     * Each call consumes one intent from Robolectric's queue, so the checks must follow the order
     * in which screens were started.
     */
    private Intent nextHostScreen() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void searchListsNearbyMatchesOfEachKindAndPages() throws Exception {
        open();
        search("139057");
        // 18 customers have a 139057 phone: the nearest 15 first, nearest first, at their true distances.
        assertEquals(15, rows().getCount());
        // type tells which info object is filled: 1 driver, 2 consignor, 3 enterprise, matching
        // the distance pick below.
        CustomerItem first = (CustomerItem) rows().getItem(0);
        assertEquals(1, first.type);
        assertEquals("Li Qiang", first.driverInfo.realName);
        View driver = row(0);
        assertEquals("Li Qiang", text(driver, R.id.tv_name));
        assertEquals("(main driver)", text(driver, R.id.tv_driver_type));
        assertEquals("ZJ-A3K512", text(driver, R.id.view_plate_number));
        // Time, distance and address are joined by '·'; 147.00m is the distance from the position
        // set in setUp.
        assertEquals("Located 12 minutes ago·147.00m away·Wulin Square, Hangzhou", text(driver, R.id.tv_last_location_time));
        assertEquals("Wang Fang", ((CustomerItem) rows().getItem(1)).consignorInfo.realName);
        assertEquals(7001, ((CustomerItem) rows().getItem(2)).enterpriseInfo.id);
        float previous = 0;
        // Indexed by type, so only slots 1 to 3 are used; all three kinds must appear on the first
        // page.
        boolean[] kinds = new boolean[4];
        for (int i = 0; i < rows().getCount(); i++) {
            CustomerItem item = (CustomerItem) rows().getItem(i);
            kinds[item.type] = true;
            float distance = item.type == 1 ? item.driverInfo.distance
                    : item.type == 2 ? item.consignorInfo.distance : item.enterpriseInfo.distance;
            assertTrue(distance >= previous);
            previous = distance;
            View view = row(i);
            if (item.type == 2 && item.consignorInfo.userId == 6001) {
                assertEquals("Active 12 days", text(view, R.id.tv_activity_status));
                assertEquals("2.5 loads a day", text(view, R.id.tv_send_status));
                assertEquals("Fee paid", text(view, R.id.tv_fee_pay_status));
            } else if (item.type == 3 && item.enterpriseInfo.id == 7002) {
                assertEquals("Unregistered", text(view, R.id.tv_reg_status));
                assertEquals("Last visit: none", text(view, R.id.tv_ent_type));
            }
        }
        assertTrue(kinds[1] && kinds[2] && kinds[3]);

        // The footer asks for page 2: the last 3 are appended, then no more pages.
        assertTrue(list().startFooterRefresh());
        waitRows(18);
        assertEquals(18, rows().getCount());
        // Once the last page is loaded, the footer refuses to start another load.
        assertFalse(list().startFooterRefresh());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void noMatchShowsNoDataAndBlankOrHintSearchSendsNothing() throws Exception {
        open();
        // The box holds the hint text: searching it, or a blank, sends nothing.
        activity.findViewById(R.id.tv_search).performClick();
        searchBar().setSearchText("");
        activity.findViewById(R.id.tv_search).performClick();
        // No row is expected, so one fixed pause lets any request that was sent come back before
        // the checks.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_data).getVisibility());
        assertTrue(SearchHistoryCache.loadCustomerHistory().isEmpty());

        search("nobody-here");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_data).getVisibility());
        assertEquals(0, rows().getCount());
    }

    @Test
    public void emptyLaterPageKeepsTheListedRows() throws Exception {
        open();
        search("Li Qiang");
        assertEquals(1, rows().getCount());
        // A footer load that finds nothing more must not cover the row with "no data".
        list().setRefreshFooterEnable(true);
        assertTrue(list().startFooterRefresh());
        // A fixed three seconds, since there is no new row to wait for.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, rows().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void historyKeepsSixNewestFirstAndIsSearchedAndCleaned() throws Exception {
        // The preset [a, b, Wang Fang, c, d, e] becomes [Wang Fang, a, b, c, d, e] after searching
        // Wang Fang, which moves to the front rather than being duplicated. Searching Zhao Gang
        // then gives [Zhao Gang, Wang Fang, a, b, c, d], with e, the oldest, dropped to keep six.
        SearchHistoryCache.saveCustomerHistory(new ArrayList<>(Arrays.asList("a", "b", "Wang Fang", "c", "d", "e")));
        open();
        search("Wang Fang");
        search("Zhao Gang");
        assertEquals(Arrays.asList("Zhao Gang", "Wang Fang", "a", "b", "c", "d"), SearchHistoryCache.loadCustomerHistory());

        // The next open shows it; a tap searches that keyword again.
        open();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_history).getVisibility());
        assertEquals("Zhao Gang", grid.getAdapter().getItem(0));
        later();
        // Position 1 is the second entry, Wang Fang.
        grid.performItemClick(null, 1, 1);
        waitRows(1);
        assertEquals("Wang Fang", ((CustomerItem) rows().getItem(0)).consignorInfo.realName);
        assertEquals("Wang Fang", searchBar().getSearchText());

        open();
        // Clearing hides the history panel and also empties the stored list.
        activity.findViewById(R.id.tv_clean_history).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history).getVisibility());
        assertTrue(SearchHistoryCache.loadCustomerHistory().isEmpty());
    }

    @Test
    public void rowsOpenHostDetailsAndCallsDial() throws Exception {
        open();
        search("139057");
        List<Integer> enterprises = new ArrayList<>();
        for (int i = 0; i < rows().getCount(); i++) {
            CustomerItem item = (CustomerItem) rows().getItem(i);
            if (item.type == 3) {
                enterprises.add(i);
            }
        }
        later();
        // List position 1 is data row 0, Li Qiang, because of the header. The host's driver detail
        // page gets his id 5001 as str_id.
        list().performItemClick(row(0), 1, list().getAdapter().getItemId(1));
        Intent detail = nextHostScreen();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        assertEquals("drp_driver_detail", detail.getData().getLastPathSegment());
        assertEquals("5001", detail.getData().getQueryParameter("str_id"));
        assertEquals("driverbusiness", detail.getData().getQueryParameter("_module_"));

        // A driver row's call icon dials the driver's phone directly.
        row(0).findViewById(R.id.iv_call).performClick();
        Intent dial = nextHostScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13905710001", dial.getDataString());

        // Xinghe Logistics has two contacts with phones (and one without): the dialog lists two.
        int xinghe = -1;
        // If enterprise 7001 is not among the rows, xinghe stays -1 and the taps below fail.
        for (int i : enterprises) {
            if (((CustomerItem) rows().getItem(i)).enterpriseInfo.id == 7001) {
                xinghe = i;
            }
        }
        later();
        // Again one more than the data position, for the header.
        list().performItemClick(row(xinghe), xinghe + 1, list().getAdapter().getItemId(xinghe + 1));
        Intent entDetail = nextHostScreen();
        assertEquals("epp_ent_detail", entDetail.getData().getLastPathSegment());
        assertEquals("7001", entDetail.getData().getQueryParameter("ent_id"));

        row(xinghe).findViewById(R.id.iv_call_phone).performClick();
        // The enterprise call icon shows a popup listing only contacts that have a phone, instead
        // of dialling.
        PopupWindow dialog = shadowOf(app).getLatestPopupWindow();
        assertTrue(dialog.isShowing());
        assertEquals("Hangzhou Xinghe Logistics", ((TextView) dialog.getContentView().findViewById(R.id.tv_title)).getText().toString());
        ListView contacts = (ListView) dialog.getContentView().findViewById(R.id.lv_data);
        assertEquals(2, contacts.getAdapter().getCount());
        View second = contacts.getAdapter().getView(1, null, contacts);
        // Each entry reads phone(contact name).
        assertEquals("057188001234(Front desk)", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        second.performClick();
        Intent call = nextHostScreen();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:057188001234", call.getDataString());
    }

    @Test
    public void scannedOrPickedPlateIsSearched() throws Exception {
        open();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.iv_scan).performClick();
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        // The scan is started for a result. The plate comes back as JSON in the "data" extra under
        // the key "number".
        assertEquals("wlqq://activity/plateNumber_identify", scan.intent.getDataString());
        shadow.receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"number\":\"ZJ-A3K512\"}"));
        waitRows(1);
        assertEquals(1, rows().getCount());
        assertEquals("ZJ-A3K512", ((CustomerItem) rows().getItem(0)).driverInfo.plateNumber);
        assertEquals("ZJ-A3K512", searchBar().getSearchText());

        // The plate segment of the hint opens the host's plate picker.
        searchBar().setSearchText("");
        // With the box emptied, its text carries the hint's clickable segments; index 2 is the
        // plate segment.
        Spanned hint = searchBar().getSearchEditText().getText();
        ClickableSpan[] spans = hint.getSpans(0, hint.length(), ClickableSpan.class);
        spans[2].onClick(searchBar().getSearchEditText());
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals("plugin_service", pick.intent.getData().getLastPathSegment());
        assertEquals("select_plate_number", pick.intent.getData().getQueryParameter("action"));
        // The picker answers under the key "plateNumber", not the scanner's "number"; the picked
        // plate is Zhao Gang's.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"plateNumber\":\"ZJ-A7M208\"}"));
        waitRows(1);
        assertEquals("Zhao Gang", ((CustomerItem) rows().getItem(0)).driverInfo.realName);

        // A cancelled scan searches nothing.
        later();
        activity.findViewById(R.id.iv_scan).performClick();
        // A cancelled result carries no data, and the box keeps the last picked plate.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("ZJ-A7M208", searchBar().getSearchText());
    }

    @Test
    public void registerOffersThreeKindsAndOpensThePickedHostPage() {
        // pages[i] is the host page expected after tapping the dialog's item i.
        String[] pages = {"driver_register", "consignor_register", "enterprise_collect"};
        for (int i = 0; i < pages.length; i++) {
            // Reopened each round, because a pick closes the dialog.
            open();
            activity.findViewById(R.id.btn_register).performClick();
            // Runs the main looper so the dialog fragment is added and has a view.
            ShadowLooper.idleMainLooper();
            DialogFragment dialog = registerDialog();
            GridView grid = (GridView) dialog.getView().findViewById(R.id.gridview);
            assertEquals(3, grid.getAdapter().getCount());
            assertEquals("Register", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
            later();
            grid.performItemClick(null, i, i);
            ShadowLooper.idleMainLooper();
            assertEquals("wlqq://activity/" + pages[i], nextHostScreen().getDataString());
            assertNull(registerDialog());
        }
    }
}
