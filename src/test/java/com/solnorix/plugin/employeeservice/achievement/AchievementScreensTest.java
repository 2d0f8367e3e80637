/*
 * Robolectric tests of the three achievement screens. Each screen is opened with the Intent the
 * host builds for its route key and is fed by the BackendServer, which runs for one test at a
 * time. The private helpers count data rows by leaving out header and footer views, build row
 * views, read titles and footer prompts, and tap cells of the picker dialog once its page has
 * loaded. The asserted counts and texts depend on the server's seeded data: search and paging,
 * achievement groups over picked ranges, the ranking and its three filters, a recycled row, and a
 * performance with no indicators. Native graphics mode gives the screenshots real pixels.
 */
package com.solnorix.plugin.employeeservice.achievement;

import static com.solnorix.plugin.employeeservice.ScreenTestSupport.text;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.screenshot;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.host.HostRuntime;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.achievement.activity.AllEmployeesAchievementActivity;
import com.solnorix.plugin.employeeservice.achievement.activity.EmployeeAchievementActivity;
import com.solnorix.plugin.employeeservice.achievement.activity.SearchEmployeeActivity;
import com.solnorix.plugin.employeeservice.achievement.bean.EmployeeAchievement;
import com.solnorix.stubs.server.BackendServer;
import com.solnorix.utils.date.DateUtils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The three achievement routes, opened as the host opens them, against the servers' replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementScreensTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The L suffix keeps the constant, and
     * products with it such as 40 * DAY, in long arithmetic.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() {
        // The server is started before each test and stopped after it, so no test sees another
        // test's server.
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The Intent the host sends for a plug-in route (EmployeeServiceApplication registers the key). */
    private static Intent route(String key) {
        // The route key is appended to HostRuntime.ROUTE_PREFIX. The activity receives the
        // resulting Intent as getIntent.
        return HostRuntime.routeIntent(RuntimeEnvironment.getApplication(), HostRuntime.ROUTE_PREFIX + key);
    }

    private static int rows(ListView list) {
        // The count includes header and footer views. With one header and one footer, 17 adapter
        // items give 15 data rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int index) {
        // Builds a fresh view for the row, with no convertView, at the index shifted past the
        // headers. This is not the view on screen.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static void clickRow(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        // Passes the adapter's own item id, as a real tap would. The idle after it runs whatever
        // the item listener posted.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    private static String footer(ListView list) {
        // Searches the whole list, footer views included, for the footer prompt.
        return text(list, R.id.foot_promt);
    }

    private static String title(Activity activity) {
        return text(activity.findViewById(R.id.title_bar), R.id.middle_view);
    }

    /** Taps a cell of the picker dialog on screen once its page shows the given cell count. */
    private static void pick(FragmentActivity activity, final int cells, int index) throws Exception {
        // Relies on the picker dialog being the first fragment of the manager, which holds only
        // while no other fragment comes before it.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        final GridView grid = (GridView) dialog.getView().findViewById(R.id.gridview);
        // Waiting for the expected cell count tells a newly loaded page apart from the previous
        // one still on screen: 3 cells on the first business-type page, 2 on the next.
        waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getCount() == cells);
        // Moving SystemClock a second ahead lets a time-based click guard accept the tap. The id
        // passed equals the position.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        grid.performItemClick(null, index, index);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void employeeAchievementRouteSearchesEmployeesAndOpensOne() throws Exception {
        SearchEmployeeActivity activity = Robolectric.buildActivity(SearchEmployeeActivity.class,
                route("employee_achievement")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.swipemenu_listview);
        // The employees of the signed-in admin's East Region.
        waitFor(() -> rows(list) == 3);
        assertEquals("Li Na", text(row(list, 0), R.id.tv_name));
        // Saved to target/screens/search_employee.png.
        screenshot(activity, "search_employee");

        TextView search = (TextView) activity.findViewById(R.id.et_search);
        search.setText("zzz");
        // A keyword that matches nobody empties the list and makes the footer show the no-result
        // prompt.
        activity.findViewById(R.id.tv_search).performClick();
        waitFor(() -> rows(list) == 0);
        assertEquals(activity.getString(R.string.employee_unsearched), footer(list));

        // A keyword searches everyone by name or work number, 15 a page; the footer brings the rest.
        search.setText("e10");
        activity.findViewById(R.id.tv_search).performClick();
        // A full first page has 15 rows. The footer refresh asks for page two, which brings the
        // total to 19.
        waitFor(() -> rows(list) == 15);
        ((com.solnorix.swipemenulistview.SwipeMenuListView) list).startFooterRefresh();
        waitFor(() -> rows(list) == 19);

        search.setText("e1005");
        activity.findViewById(R.id.tv_search).performClick();
        // A single match. Clicking it starts EmployeeAchievementActivity with the userId extra,
        // and the test then builds that activity from the captured Intent.
        waitFor(() -> rows(list) == 1);
        assertEquals("Solnorix Logistics-South Region", text(row(list, 0), R.id.tv_org_name));
        clickRow(list, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmployeeAchievementActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1005L, opened.getLongExtra("userId", -1));

        EmployeeAchievementActivity achievements = Robolectric.buildActivity(EmployeeAchievementActivity.class,
                opened).setup().get();
        assertEquals("Chen Jing(E1005)", title(achievements));
        final LinearLayout groups = (LinearLayout) achievements.findViewById(R.id.ll_achievement_item_container);
        // Waits for both the one group and its header container, so the title assertion reads a
        // filled row.
        waitFor(() -> groups.getChildCount() == 1 && groups.getChildAt(0).findViewById(R.id.rl_container) != null);
        assertEquals("Membership", text(groups.getChildAt(0), R.id.tv_achievement_title));
    }

    @Test
    public void myAchievementRouteShowsTodayAndThePickedRange() throws Exception {
        EmployeeAchievementActivity activity = Robolectric.buildActivity(EmployeeAchievementActivity.class,
                route("my_achievement")).setup().get();
        assertEquals(activity.getString(R.string.achievement), title(activity));
        final LinearLayout groups = (LinearLayout) activity.findViewById(R.id.ll_achievement_item_container);
        // Today's data has two groups.
        waitFor(() -> groups.getChildCount() == 2);
        View membership = groups.getChildAt(0);
        assertEquals("Membership", text(membership, R.id.tv_achievement_title));
        ViewGroup details = (ViewGroup) membership.findViewById(R.id.ll_achievement_detail_container);
        assertEquals("New members", text(details.getChildAt(0), R.id.tv_achievement_item_business_name));
        // The second detail of the first group shows the count as the server gives it, decimal
        // included.
        assertEquals("1200.5", text(details.getChildAt(1), R.id.tv_achievement_item_business_count));
        assertEquals("Freight", text(groups.getChildAt(1), R.id.tv_achievement_title));

        // Groups start closed; a tap opens one, the next tap closes it.
        assertEquals(View.GONE, details.getVisibility());
        membership.findViewById(R.id.rl_container).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        screenshot(activity, "my_achievement");
        // Moving the clock a second ahead lets a time-based click guard treat the second tap as a
        // separate one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        membership.findViewById(R.id.rl_container).performClick();
        assertEquals(View.GONE, details.getVisibility());

        // The host's date-range picker answers the last five days.
        activity.findViewById(R.id.rl_time).performClick();
        // The picker is started for a result. The test answers it with receiveResult, carrying the
        // start and end extras.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("wlqq://activity/common_date_range_picker", picker.getDataString());
        // Starting 4 days back and ending now gives a range of five days, today included.
        long start = System.currentTimeMillis() - 4 * DAY;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("start_time_ms", start).putExtra("end_time_ms", System.currentTimeMillis()));
        assertEquals(DateUtils.format(start, "yyyy-MM-dd"), text(activity.getWindow().getDecorView(), R.id.tv_start_date));
        // Waits until the reload changes the first detail count. The views are looked up afresh in
        // each check instead of reusing the earlier details reference.
        waitFor(() -> "12".equals(text(((ViewGroup) groups.getChildAt(0)
                .findViewById(R.id.ll_achievement_detail_container)).getChildAt(0), R.id.tv_achievement_item_business_count)));
        assertEquals("4450.5", text(((ViewGroup) groups.getChildAt(0)
                .findViewById(R.id.ll_achievement_detail_container)).getChildAt(1), R.id.tv_achievement_item_business_count));
    }

    @Test
    public void rangeWithoutDataShowsDataCalculating() throws Exception {
        EmployeeAchievementActivity activity = Robolectric.buildActivity(EmployeeAchievementActivity.class,
                route("my_achievement")).setup().get();
        final LinearLayout groups = (LinearLayout) activity.findViewById(R.id.ll_achievement_item_container);
        waitFor(() -> groups.getChildCount() == 2);
        activity.findViewById(R.id.rl_time).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A range from 40 to 30 days back has no data, so the container ends up with a single
        // TextView in place of the groups.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("start_time_ms", System.currentTimeMillis() - 40 * DAY)
                .putExtra("end_time_ms", System.currentTimeMillis() - 30 * DAY));
        waitFor(() -> groups.getChildCount() == 1 && groups.getChildAt(0) instanceof TextView);
        assertEquals(activity.getString(R.string.data_calculating), ((TextView) groups.getChildAt(0)).getText().toString());
    }

    @Test
    public void rankAchievementRouteRanksAndReranksByEachFilter() throws Exception {
        AllEmployeesAchievementActivity activity = Robolectric.buildActivity(AllEmployeesAchievementActivity.class,
                route("rank_achievement")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.swipemenu_listview);
        // Default business type from the asset: Membership revenue today, highest first, medals for three.
        waitFor(() -> rows(list) == 15);
        assertEquals("Membership revenue", text(activity.getWindow().getDecorView(), R.id.tv_filter_biztype_content));
        View first = row(list, 0);
        assertEquals("Zhao Lei", text(first, R.id.tv_employee_name));
        assertEquals("3100", text(first, R.id.tv_sale_amount));
        // Only the top three ranks get a medal background. The fourth row, at index 3, has none.
        assertNotNull(first.findViewById(R.id.tv_ranking_index).getBackground());
        assertNull(row(list, 3).findViewById(R.id.tv_ranking_index).getBackground());
        screenshot(activity, "rank_achievement");
        ((com.solnorix.swipemenulistview.SwipeMenuListView) list).startFooterRefresh();
        waitFor(() -> rows(list) == 19);

        // Business type picker: performance, then indicator.
        activity.findViewById(R.id.ll_filter_biztype).performClick();
        // The idle shows the picker dialog, so pick can find it among the fragments.
        ShadowLooper.idleMainLooper();
        // The first page has 3 performances; the first is picked. Its 2 indicators follow, and the
        // first of them is picked.
        pick(activity, 3, 0);
        pick(activity, 2, 0);
        // The reload starts from page one again, with 15 rows and the picked indicator shown in
        // the first row.
        waitFor(() -> rows(list) == 15 && "New members".equals(text(row(list, 0), R.id.tv_business_type)));
        assertEquals("11", text(row(list, 0), R.id.tv_sale_amount));

        // Department picker: East Region, then its Hangzhou Branch (a leaf).
        activity.findViewById(R.id.ll_dep_org).performClick();
        ShadowLooper.idleMainLooper();
        // The top level has one cell, the region. Its two children follow, and the second, a leaf,
        // is picked.
        pick(activity, 1, 0);
        pick(activity, 2, 1);
        waitFor(() -> rows(list) == 1);
        assertEquals("Liu Yang", text(row(list, 0), R.id.tv_employee_name));
        assertEquals("Hangzhou Branch", text(activity.getWindow().getDecorView(), R.id.tv_filter_dep_content));

        // The host's date-range picker: three days ago has no new members in Hangzhou.
        activity.findViewById(R.id.ll_filter_date).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Start and end are the same instant, so the range is that single day.
        long day = System.currentTimeMillis() - 3 * DAY;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("start_time_ms", day).putExtra("end_time_ms", day));
        waitFor(() -> rows(list) == 0);
        // With no rows, the footer prompt says the data is still being calculated.
        assertEquals(activity.getString(R.string.data_calculating), footer(list));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recycledRankRowOfAnEmployeeWithoutIndicatorsShowsNoFigures() throws Exception {
        AllEmployeesAchievementActivity activity = Robolectric.buildActivity(AllEmployeesAchievementActivity.class,
                route("rank_achievement")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.swipemenu_listview);
        waitFor(() -> rows(list) == 15);
        BaseListAdapter<EmployeeAchievement> adapter = (BaseListAdapter<EmployeeAchievement>)
                ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Replaces the item at index 1 with an employee whose indicatorList is empty.
        adapter.getItems().set(1, new Gson().fromJson("{\"userName\":\"Sun Li\",\"indicatorList\":[]}", EmployeeAchievement.class));
        // Passing row 0's view as convertView makes the adapter reuse a view that already shows
        // figures. The empty texts then prove the figures were cleared rather than left over.
        View recycled = adapter.getView(1, row(list, 0), list);
        assertEquals("Sun Li", text(recycled, R.id.tv_employee_name));
        assertEquals("", text(recycled, R.id.tv_business_type));
        assertEquals("", text(recycled, R.id.tv_sale_amount));
    }

    @Test
    public void rankRowOpensTheEmployeeAndTitleButtonOpensSearch() throws Exception {
        AllEmployeesAchievementActivity activity = Robolectric.buildActivity(AllEmployeesAchievementActivity.class,
                route("rank_achievement")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.swipemenu_listview);
        waitFor(() -> rows(list) == 15);
        // Clicks the second row. The Intent it starts carries that employee's userId and
        // employeeNo.
        clickRow(list, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(1018L, opened.getLongExtra("userId", -1));
        assertEquals("E1018", opened.getStringExtra("employeeNo"));
        // The right-hand button of the title bar starts SearchEmployeeActivity.
        activity.findViewById(R.id.title_bar).findViewById(R.id.right_view).performClick();
        assertEquals(SearchEmployeeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void performanceWithoutIndicatorsToastsAndSendsNothing() throws Exception {
        AllEmployeesAchievementActivity activity = Robolectric.buildActivity(AllEmployeesAchievementActivity.class,
                route("rank_achievement")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.swipemenu_listview);
        waitFor(() -> rows(list) == 15);
        activity.findViewById(R.id.ll_filter_biztype).performClick();
        ShadowLooper.idleMainLooper();
        // The third performance has no indicators. Picking it shows a toast instead of a second
        // page.
        pick(activity, 3, 2);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(activity.getString(R.string.please_select_indicator_id), text(toast, R.id.toast_text));
        // A real sleep followed by an idle gives any request time to come back. The list must
        // still show the same first page.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(15, rows(list));
        assertEquals("Zhao Lei", text(row(list, 0), R.id.tv_employee_name));
    }
}
