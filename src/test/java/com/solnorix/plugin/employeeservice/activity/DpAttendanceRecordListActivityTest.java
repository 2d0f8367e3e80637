/*
 * Tests the department attendance record screen, opened through its route and filtered by sign-in
 * status, sign-out status, department and date. setUp starts the server, opens the screen and
 * waits until the shown rows match the person count label and today's statuses have loaded. It
 * then stores the unfiltered row count in allRows. The helpers tap after the click interval, pick
 * named cells from the picker dialog found by the activity's class-name tag, and set a day in the
 * date popup's DatePicker. Row lookups walk adapter positions 1 to rows(), which takes one header
 * and one footer around the data.
 */
package com.solnorix.plugin.employeeservice.activity;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.DepartmentAttendanceInfo;
import com.solnorix.stubs.server.BackendServer;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import com.solnorix.plugin.employeeservice.ScreenTestSupport;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DpAttendanceRecordListActivityTest {

    private DpAttendanceRecordListActivity activity;
    private SwipeMenuListView list;
    /**
     * Unfiltered row count, used by later tests to see that a filter narrowed the list.
     */
    private int allRows;

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept, because tearDown uses the static stop.
        AttendanceMainActivityTest.startServer();
        activity = AttendanceMainActivityTest.openRoute(DpAttendanceRecordListActivity.class, "dp_attend_record", "");
        list = (SwipeMenuListView) activity.findViewById(R.id.lv_list_view);
        // The signed-in user manages East Region: a row for each of its people with today's record.
        waitForRows(new Callable<Boolean>() {
            public Boolean call() {
                // Requires more than 3 rows and one known person marked late, so today's statuses
                // have loaded as well as the count.
                return rows() > 3 && row("Wang Qiang").getSignInStatus().equals(activity.getString(R.string.label_lated));
            }
        });
        allRows = rows();
        assertEquals(activity.getString(R.string.label_all), text(R.id.tv_filter_dep_content));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int rows() {
        // Subtracts exactly two, one header and one footer. row() relies on the same layout by
        // starting at position 1.
        return list.getAdapter().getCount() - 2;
    }

    /** Waits until the list shows as many rows as the total (one page) and the condition holds. */
    private void waitForRows(final Callable<Boolean> condition) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The person count label shows the total as text. When it equals the shown rows,
                // the whole result sits on one page.
                return String.valueOf(rows()).equals(text(R.id.tv_attendance_person)) && condition.call();
            }
        });
    }

    private DepartmentAttendanceInfo row(String name) {
        for (int i = 1; i <= rows(); i++) {
            DepartmentAttendanceInfo row = (DepartmentAttendanceInfo) list.getItemAtPosition(i);
            if (name.equals(row.getTitle())) {
                return row;
            }
        }
        // An unknown name gives an empty object instead of null. Callers tell it apart from a
        // match with getTitle() != null.
        return new DepartmentAttendanceInfo();
    }

    /** Taps a view after the click throttles' interval. */
    private void tap(int id) {
        // Moving the clock a second ahead lets the click guard accept the tap, and the idle runs
        // what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the picker's grid to show the named item and taps it. */
    private void pick(final String name) throws Exception {
        final DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getClass().getName());
        final AdapterView<?> grid = (AdapterView<?>) dialog.getView().findViewById(R.id.gridview);
        // A one-element array lets the anonymous Callable hand back the found position.
        final int[] position = {-1};
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Every cell is scanned on each check, and the last cell with the name wins.
                for (int i = 0; i < grid.getCount(); i++) {
                    if (name.equals(((com.solnorix.plugin.admin.commons.bean.SelectItem) grid.getItemAtPosition(i)).getName())) {
                        position[0] = i;
                    }
                }
                // The grid must also be shown, so the tap never lands on a page that is not yet
                // visible.
                return position[0] >= 0 && grid.isShown();
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.performItemClick(null, position[0], position[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signInStatusPickerFilters() throws Exception {
        ScreenTestSupport.screenshot(activity, "dp_attend_record");
        tap(R.id.rl_sign_in_status);
        // Picking late leaves only the late person in the list.
        pick(activity.getString(R.string.label_lated));
        waitForRows(new Callable<Boolean>() {
            public Boolean call() {
                return rows() == 1 && row("Wang Qiang").getTitle() != null;
            }
        });
        assertEquals(activity.getString(R.string.label_lated), text(R.id.tv_sign_in_content));

        // For the sign-out picker, only the label that results is checked.
        tap(R.id.rl_sign_out);
        pick(activity.getString(R.string.label_absent_fullday));
        assertEquals(activity.getString(R.string.label_absent_fullday), text(R.id.tv_sign_out_content));
    }

    @Test
    public void pickerOpenWhenTheScreenIsRecreatedCloses() throws Exception {
        // Builds a second activity from the same Intent. The field is switched to it in the loop
        // so that tap acts on the controller's current instance.
        ActivityController<DpAttendanceRecordListActivity> controller = Robolectric.buildActivity(
                DpAttendanceRecordListActivity.class, activity.getIntent()).setup();
        for (int picker : new int[] {R.id.rl_sign_in_status, R.id.ll_dep_org}) {
            activity = controller.get();
            tap(picker);
            // Recreating destroys and rebuilds the activity. The open picker must not come back
            // with the new instance, and the new activity must not be finishing.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(controller.get().isFinishing());
            // The tag depends only on the class name, so the old activity reference still gives
            // the right tag.
            assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag(activity.getClass().getName()) == null);
        }
    }

    @Test
    public void departmentPickerWalksDownToALeaf() throws Exception {
        tap(R.id.ll_dep_org);
        pick("East Region");
        // Picking a leaf closes the dialog and filters the list to that branch.
        pick("Shanghai Branch");
        waitForRows(new Callable<Boolean>() {
            public Boolean call() {
                // There must be fewer rows than before, and both the person looked up and the last
                // row must belong to the branch.
                return rows() < allRows && "Shanghai Branch".equals(row("Wang Qiang").getDepartment())
                        && "Shanghai Branch".equals(((DepartmentAttendanceInfo) list.getItemAtPosition(rows())).getDepartment());
            }
        });
        assertEquals("Shanghai Branch", text(R.id.tv_filter_dep_content));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(activity.getClass().getName()) == null);
    }

    @Test
    public void dateFilterReloadsAndRefusesTomorrow() throws Exception {
        Calendar day = Calendar.getInstance();
        // Tomorrow is refused with a toast, and the label stays on today.
        day.add(Calendar.DATE, 1);
        pickDate(day);
        assertTrue(ShadowToast.showedCustomToast(activity.getString(R.string.toast_select_tip), R.id.toast_text));
        assertEquals(activity.getString(R.string.label_today), text(R.id.tv_filter_date_content));

        // Two days back from tomorrow is yesterday.
        day.add(Calendar.DATE, -2);
        pickDate(day);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), text(R.id.tv_filter_date_content));
        // Yesterday Wang Qiang signed in on time; today he was late.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row("Wang Qiang").getSignInStatus().equals(activity.getString(R.string.label_attendance_normal));
            }
        });
    }

    private void pickDate(Calendar day) {
        tap(R.id.ll_filter_date);
        // The latest popup of the application is the date popup that the tap just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePicker) popup.getContentView().findViewById(R.id.dp_date))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming closes the popup even when the date is refused.
        assertFalse(popup.isShowing());
    }
}
