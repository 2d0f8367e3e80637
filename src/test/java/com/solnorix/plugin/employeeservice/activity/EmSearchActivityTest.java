/*
 * Tests the employee search screen. A keyword search started from the location screen's title bar
 * finishes the search screen and opens the map screen focused on the match. Failed searches show a
 * toast, and the keyword history list updates. Each activity is built from the intent the previous
 * one started, read back through Robolectric's shadows. search() types a keyword into the
 * SearchBar and clicks its search button. rows() advances the main looper and reads the visible
 * history rows, which are compared with the list persisted in SearchHistoryCache.
 */
package com.solnorix.plugin.employeeservice.activity;

import static com.solnorix.plugin.employeeservice.ScreenTestSupport.click;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.markers;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.screenshot;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.shown;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.tap;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.text;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.toast;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnorix.common.wiget.WidgetResources;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.helper.SearchHistoryCache;
import com.solnorix.plugin.employeeservice.view.searchBar.SearchBar;
import com.solnorix.stubs.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmSearchActivityTest {

    @Before
    public void setUp() {
        // No handle is kept here because these tests read the seeded data but never edit it.
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void keywordOpensTheEmployeeOnTheMapWithItsCard() throws Exception {
        EmLocationActivity locations = Robolectric.buildActivity(EmLocationActivity.class,
                EmLocationActivityTest.hostOpens()).setup().get();
        // The title bar's right view opens the search screen.
        locations.findViewById(R.id.title_bar).findViewById(WidgetResources.WidgetViewIds.right_view).performClick();
        final EmSearchActivity search = Robolectric.buildActivity(EmSearchActivity.class,
                shadowOf(locations).getNextStartedActivity()).setup().get();
        // A search with one match closes the search screen and starts the map screen.
        search(search, "li na");
        waitFor(search::isFinishing);
        Intent opened = shadowOf(search).getNextStartedActivity();
        // The controller is kept so a later intent can be delivered to this same screen.
        ActivityController<EmSearchLocationActivity> controller =
                Robolectric.buildActivity(EmSearchLocationActivity.class, opened).setup();
        final EmSearchLocationActivity map = controller.get();
        // The match's info card opens on its own, without a marker tap.
        waitFor(() -> shown(map, EmLocInfoDialog.class) != null);
        View card = shown(map, EmLocInfoDialog.class).getView();
        assertEquals("Li Na", text(card, R.id.tv_name));
        // The card shows the work number through the em_loc_work_no format string.
        assertEquals(map.getString(R.string.em_loc_work_no, "E1002"), text(card, R.id.tv_work_no));
        assertEquals("Lujiazui, Pudong, Shanghai", text(card, R.id.tv_address));
        assertEquals("Li Na", text(map.getWindow().getDecorView(), R.id.tv_search_content));
        waitFor(() -> markers(map.getMapView()).size() == 1);
        screenshot(map, "em_search_location");
        tap(map.getMapView(), markers(map.getMapView()).get(0));
        assertEquals(2, map.getSupportFragmentManager().getFragments().size());

        // The map's search button searches again (by work number); the map screen is reused.
        click(map.findViewById(R.id.img_search));
        final EmSearchActivity next = Robolectric.buildActivity(EmSearchActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        search(next, "E1003");
        waitFor(next::isFinishing);
        // The manifest declares singleTop, so the next started intent reaches the existing map
        // screen through newIntent rather than building a new one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, map.getPackageManager()
                .getActivityInfo(new ComponentName(map, EmSearchLocationActivity.class), 0).launchMode);
        controller.newIntent(shadowOf(next).getNextStartedActivity());
        assertEquals("Wang Qiang", text(map.getWindow().getDecorView(), R.id.tv_search_content));
        // History is stored newest first and keeps each keyword exactly as typed.
        assertEquals(Arrays.asList("E1003", "li na"), SearchHistoryCache.loadLocationSearch());
    }

    @Test
    public void failedSearchesToastAndTheLastFiveKeywordsStayListed() throws Exception {
        // Seeds a full history of five keywords.
        SearchHistoryCache.saveLocationSearch(new ArrayList<>(Arrays.asList("x1", "x2", "x3", "x4", "x5")));
        final EmSearchActivity activity = Robolectric.buildActivity(EmSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmSearchActivity.class)).setup().get();
        final RecyclerView history = (RecyclerView) activity.findViewById(R.id.recy_history_data);

        // A blank keyword only shows the tip toast. The sleep and idle give any late history
        // update time to appear before the list is checked unchanged.
        search(activity, "  ");
        assertEquals(activity.getString(R.string.em_loc_search_info_tip), toast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("x1", "x2", "x3", "x4", "x5"), rows(history));

        // A search with no match is still recorded at the head. The list keeps five, so the oldest
        // entry, x5, drops off.
        search(activity, "Nobody");
        waitFor(() -> activity.getString(R.string.em_search_no_data).equals(toast()));
        assertEquals(Arrays.asList("Nobody", "x1", "x2", "x3", "x4"), rows(history));
        // A match that has no location shows its own toast, and the search screen stays open.
        search(activity, "Liu Yang");
        waitFor(() -> activity.getString(R.string.em_search_has_no_loction).equals(toast()));
        assertFalse(activity.isFinishing());
        screenshot(activity, "em_search");

        // Tapping row 1 runs that keyword again and moves it back to the head: Nobody and Liu Yang
        // change places.
        click(history.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> rows(history).get(0).equals("Nobody"));
        assertEquals(Arrays.asList("Nobody", "Liu Yang", "x1", "x2", "x3"), rows(history));
        // The dismiss icon removes only that row. The list shrinks to four and is not refilled
        // from older entries.
        click(history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_dismiss));
        assertEquals(Arrays.asList("Nobody", "x1", "x2", "x3"), rows(history));
        assertEquals(rows(history), SearchHistoryCache.loadLocationSearch());
    }

    private static void search(EmSearchActivity activity, String keyword) {
        SearchBar bar = (SearchBar) activity.findViewById(R.id.em_search_view);
        bar.setSearchText(keyword);
        click(bar.findViewById(R.id.tv_search));
    }

    /** The keywords the history list shows, after a layout pass. */
    private static List<String> rows(RecyclerView history) {
        // Gives the RecyclerView half a second of looper time to lay out changes. Only attached
        // children are read, so rows scrolled off screen would be missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) {
            rows.add(text(history.getChildAt(i), R.id.tv_name));
        }
        return rows;
    }
}
