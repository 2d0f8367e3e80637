/*
 * Tests the attendance report screen, which has an expandable function menu above a paged record
 * list loaded from the BackendServer. startServer and openRoute are package-level so that
 * DpAttendanceRecordListActivityTest can reuse them. The first retries while the server cannot
 * start, and the second builds the host's route Intent and takes the activity through setup. The
 * tests wait on the number of data rows, headers and footers left out, and on the menu's group
 * count.
 */
package com.solnorix.plugin.employeeservice.activity;

import static com.solnorix.plugin.employeeservice.ScreenTestSupport.screenshot;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.waitFor;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.solnorix.host.HostRuntime;
import com.solnorix.phantom.plugin.employeeservice.R;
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

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceMainActivityTest {

    /**
     * Kept so a test can change the server's seed data before the screen loads.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Starts the servers' replacement, waiting while another test run holds its port. */
    static BackendServer startServer() throws InterruptedException {
        // Up to 301 attempts with 200 ms between them, about a minute, while start throws
        // IllegalStateException. The last failure is rethrown.
        for (int i = 0; ; i++) {
            try {
                return BackendServer.start();
            } catch (IllegalStateException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Opens the screen with the Intent the host sends for its route (as EmployeeServiceApplication registers it). */
    static <A extends Activity> A openRoute(Class<A> type, String key, String query) {
        // The query is appended straight after the key, so it must begin with "?" or be empty.
        Intent intent = HostRuntime.routeIntent(RuntimeEnvironment.getApplication(), HostRuntime.ROUTE_PREFIX + key + query);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private AttendanceMainActivity open(String functionId) {
        return openRoute(AttendanceMainActivity.class, "attendance_report", "?titleName=Attendance&function_id=" + functionId);
    }

    private static int rows(SwipeMenuListView list) {
        // Rows of data only: adapter items minus header and footer views.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuOpensFunctionsAndMyRecordsPageInTwenties() throws Exception {
        AttendanceMainActivity activity = open("100");
        final ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.expand_lv);
        final SwipeMenuListView list = (SwipeMenuListView) activity.findViewById(R.id.lv_list_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 20 && menu.getExpandableListAdapter().getGroupCount() == 2;
            }
        });
        // Both menu groups come up expanded after loading.
        assertTrue(menu.isGroupExpanded(0) && menu.isGroupExpanded(1));
        screenshot(activity, "attendance_report");

        // "My attendance" opens its router path with the function's id and name.
        int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        // Moving the clock a second ahead lets a time-based click guard accept the menu click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.performItemClick(null, flat, 1);
        // Reads the next activity started through the application rather than through the
        // activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AttendanceListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("My attendance", started.getStringExtra("titleName"));

        // The footer appends page 2: the last 5 of the 25 records.
        assertTrue(list.startFooterRefresh());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 25;
            }
        });

        // Pulling down reloads page 1 in place of the rows shown.
        assertTrue(list.startHeaderRefresh());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 20;
            }
        });
    }

    @Test
    public void emptyFirstPageShowsNoData() throws Exception {
        // No record of the signed-in user; a function id that is not a number loads no menu.
        JsonArray records = server.seed("attendance").getAsJsonObject().getAsJsonArray("records");
        while (records.size() > 0) {
            records.remove(0);
        }
        AttendanceMainActivity activity = open("none");
        final TextView noData = (TextView) activity.findViewById(R.id.tv_no_data);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return noData.getVisibility() == View.VISIBLE;
            }
        });
        // The menu has no groups at all.
        assertEquals(0, ((ExpandableListView) activity.findViewById(R.id.expand_lv)).getExpandableListAdapter().getGroupCount());
    }
}
