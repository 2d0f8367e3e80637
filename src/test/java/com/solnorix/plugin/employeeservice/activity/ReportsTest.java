/*
 * Drives the report screens under Robolectric against a local BackendServer that is started before
 * and stopped after every test. Each test opens the list through the host route and waits for its
 * rows. It then taps rows or buttons and uses started() to find the screen that was launched. That
 * screen is built by hand from its Intent, and its result is handed back with receiveResult,
 * because Robolectric never launches the next activity itself. post() talks to the same server
 * over HTTP as user 1001 to add or change reports behind the screens. Row helpers skip header
 * views, so an index always means a data row.
 */
package com.solnorix.plugin.employeeservice.activity;

import static com.solnorix.plugin.employeeservice.ScreenTestSupport.screenshot;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.common.wiget.WidgetResources;
import com.solnorix.host.HostRuntime;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.entity.ReportDetail;
import com.solnorix.stubs.server.BackendServer;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** Work reports, opened through the host route employee_report, against the servers' replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void setUp() {
        // Every test needs the server running; emptyLayoutTapRetries stops and restarts it within
        // the test.
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static ReportedActivity openList() {
        // The Intent comes from the host's route for employee_report, so the list opens the way
        // the route opens it and not merely by class name.
        Intent intent = HostRuntime.routeIntent(org.robolectric.RuntimeEnvironment.getApplication(),
                HostRuntime.ROUTE_PREFIX + "employee_report");
        // setup() takes the activity through create, start and resume, so its first load starts
        // from its own lifecycle; callers must still wait for the rows.
        return Robolectric.buildActivity(ReportedActivity.class, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for from to start a screen of that type; the started screens in between are passed over. */
    private static ShadowActivity.IntentForResult started(Activity from, Class<?> type) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the match back out.
        final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            // Each poll drains the queue of started Intents until a match is found or the queue is
            // empty; non-matching starts are consumed and lost, so only the first start of the
            // wanted type is returned.
            for (ShadowActivity.IntentForResult next; found[0] == null
                    && (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                // Matches on the component's class name. For example, while waiting for
                // ReportDetailActivity, any other screen started first is passed over.
                found[0] = type.getName().equals(next.intent.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static SwipeMenuListView list(Activity activity) {
        return (SwipeMenuListView) activity.findViewById(R.id.swipemenu_listview);
    }

    private static int rows(Activity activity) {
        ListView list = list(activity);
        // The adapter count includes the list's header and footer views. For example, a count of
        // 17 with one header and one footer gives 15 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static ReportDetail row(Activity activity, int index) {
        // Offsets by the header count so that index 0 is the first data row and not a header.
        return (ReportDetail) list(activity).getItemAtPosition(index + list(activity).getHeaderViewsCount());
    }

    private static int indexOf(Activity activity, String recordId) {
        for (int i = 0; i < rows(activity); i++) {
            if (recordId.equals(row(activity, i).recordId)) {
                return i;
            }
        }
        // -1 when no loaded row has that recordId.
        return -1;
    }

    /** Taps a row as the list does: with the row's position and its adapter id. */
    private static Intent tapRow(Activity activity, int index) throws Exception {
        // Runs the paused main looper one second ahead, so queued updates land and a time-based
        // click guard has passed before the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView list = list(activity);
        int position = index + list.getHeaderViewsCount();
        // A null view is passed, so whatever the list's click handling does must not rely on the
        // clicked view.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        // The detail screen's Intent is returned so the caller can build it and later give the
        // list its result.
        return started(activity, ReportDetailActivity.class).intent;
    }

    private static void tap(Activity activity, int id) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // null until a toast has been shown. The text is read from the widget toast layout's
        // toast_text view, so only toasts that use that view can be read.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(WidgetResources.WidgetViewIds.toast_text)).getText().toString();
    }

    /** Picks row index of the picker the form opened, and hands the picker's answer back to the form. */
    private static void pick(Activity form, int viewId, int index) throws Exception {
        tap(form, viewId);
        ShadowActivity.IntentForResult started = started(form, ReportContentDaysActivity.class);
        // The picker is built from the Intent the form started, so it receives whatever the form
        // put into it.
        Activity picker = open(ReportContentDaysActivity.class, started.intent);
        ((ViewGroup) picker.findViewById(R.id.content)).getChildAt(index).performClick();
        // Tapping a choice must finish the picker; otherwise it has set no result to hand back.
        assertTrue(picker.isFinishing());
        // receiveResult pairs the result with the Intent the form started, so the form's
        // onActivityResult sees the request it made.
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.PORT
                + "/oa/mobile/reported/" + path).openConnection();
        connection.setDoOutput(true);
        // Acting as user 1001 through the server's user header, which is the reportedUserId that
        // submittingWithoutContentToastsAndSendsNothing queries for.
        connection.setRequestProperty(BackendServer.USER_HEADER, "1001");
        // Closing the stream completes the form body before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request; HttpURLConnection throws here on a 4xx or
        // 5xx status, so a rejected post fails the test.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void listPagesNewestFirst() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Twelve new reports on top of the four seeded ones make 16 records, one more than the
            // first page holds.
            post("reported-record/submit", "reportedContentId=c3&costTime=1&reportedRemark=n" + i);
        }
        final ReportedActivity activity = openList();
        waitFor(() -> rows(activity) == 15);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
        // The twelve newer reports take indexes 0 to 11, so the newest seeded report, r4, sits at
        // index 12.
        assertEquals("r4", row(activity, 12).recordId);

        // Pulling up loads the next page, which holds only the 16th record, r1.
        assertTrue(list(activity).startFooterRefresh());
        waitFor(() -> rows(activity) == 16);
        assertEquals("r1", row(activity, 15).recordId);
        // createTime must never increase down the list, across both pages.
        for (int i = 1; i < 16; i++) {
            assertTrue(row(activity, i - 1).createTime >= row(activity, i).createTime);
        }
        // A pull-down reloads from the first page, so the list drops back to 15 rows instead of
        // growing.
        assertTrue(list(activity).startHeaderRefresh());
        waitFor(() -> rows(activity) == 15);
    }

    @Test
    public void emptyLayoutTapRetries() throws Exception {
        // With the server down the first load fails, which shows a toast and the empty layout and
        // hides the list.
        BackendServer.stop();
        final ReportedActivity activity = openList();
        waitFor(() -> toast() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());

        BackendServer.start();
        // Tapping the empty layout retries the load; with the server back, the four seeded reports
        // appear.
        activity.findViewById(R.id.ll_no_data).performClick();
        waitFor(() -> rows(activity) == 4);
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pendingReportIsRevokedAndTheListReloads() throws Exception {
        final ReportedActivity activity = openList();
        waitFor(() -> rows(activity) == 4);
        screenshot(activity, "reports_list");
        Intent detailIntent = tapRow(activity, indexOf(activity, "r4"));
        Activity detail = open(ReportDetailActivity.class, detailIntent);
        // The status label is taken by index from report_statue. r4 shows entry 2, the same status
        // a newly submitted report has in writtenReportIsSubmittedAndShowsAfterPullDown.
        String[] statuses = detail.getResources().getStringArray(R.array.report_statue);
        assertEquals(statuses[2], text(detail, R.id.report_status));
        assertEquals("Visit a customer", text(detail, R.id.report_content));
        assertEquals("Days: 1.5", text(detail, R.id.report_days));
        assertEquals("Two customers in the east", text(detail, R.id.report_instruction));
        assertEquals(View.GONE, detail.findViewById(R.id.report_refused_layout).getVisibility());
        // Only for this status does the operator button offer revoke; a refused report offers
        // resubmission instead.
        assertEquals(detail.getString(R.string.revoke), text(detail, R.id.report_detail_operator));
        screenshot(detail, "reports_detail");

        tap(detail, R.id.report_detail_operator);
        waitFor(detail::isFinishing);
        assertEquals(detail.getString(R.string.revoke_succ), toast());
        // The detail's result is handed back by hand; the list then reloads, and r4 ends with
        // status 0.
        shadowOf(activity).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> row(activity, indexOf(activity, "r4")).status == 0);
    }

    @Test
    public void revokingAReportNoLongerPendingFailsAndTheScreenStays() throws Exception {
        final ReportedActivity activity = openList();
        waitFor(() -> rows(activity) == 4);
        Intent detailIntent = tapRow(activity, indexOf(activity, "r4"));
        // r4 is cancelled on the server after the list loaded but before the detail opens. The
        // detail therefore still offers revoke, and the server's refusal message comes back as a
        // toast.
        post("reported-record/cancel", "reportedRecordId=r4");
        Activity detail = open(ReportDetailActivity.class, detailIntent);
        tap(detail, R.id.report_detail_operator);
        waitFor(() -> toast() != null);
        assertEquals("Only a pending report of yours can be revoked", toast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void refusedReportShowsTheReasonAndIsSubmittedAgain() throws Exception {
        final ReportedActivity activity = openList();
        waitFor(() -> rows(activity) == 4);
        Activity detail = open(ReportDetailActivity.class, tapRow(activity, indexOf(activity, "r2")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.report_refused_layout).getVisibility());
        assertEquals("Trip not approved in advance", text(detail, R.id.report_refuse_reason));

        // For a refused report, the button finishes the detail with RESULT_CANCELED and starts the
        // form filled with r2's content and days.
        tap(detail, R.id.report_detail_operator);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
        Activity form = open(IWantReportActivity.class, started(detail, IWantReportActivity.class).intent);
        assertEquals("Business trip", text(form, R.id.report_form_content));
        assertEquals("2", text(form, R.id.report_form_days));
        ((EditText) form.findViewById(R.id.report_form_remark)).setText("Approved by phone beforehand");
        tap(form, R.id.report_form_submit);
        waitFor(form::isFinishing);

        assertTrue(list(activity).startHeaderRefresh());
        // The resubmission updates r2 in place: there are still 4 rows, the status becomes 2, the
        // new remark is shown and the refusal remark is cleared.
        waitFor(() -> row(activity, indexOf(activity, "r2")).status == 2);
        assertEquals(4, rows(activity));
        assertEquals("Approved by phone beforehand", row(activity, indexOf(activity, "r2")).reportedRemark);
        assertNull(row(activity, indexOf(activity, "r2")).approveRemark);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void writtenReportIsSubmittedAndShowsAfterPullDown() throws Exception {
        final ReportedActivity activity = openList();
        waitFor(() -> rows(activity) == 4);
        tap(activity, R.id.report);
        final Activity form = open(IWantReportActivity.class, started(activity, IWantReportActivity.class).intent);

        // Choice 2 of the content picker is "Training", and choice 2 of the days picker is "1.5".
        pick(form, R.id.report_form_content, 2);
        assertEquals("Training", text(form, R.id.report_form_content));
        pick(form, R.id.report_form_days, 2);
        assertEquals("1.5", text(form, R.id.report_form_days));
        ((EditText) form.findViewById(R.id.report_form_remark)).setText("Forklift safety course");
        screenshot(form, "reports_form");
        tap(form, R.id.report_form_submit);
        waitFor(form::isFinishing);

        // A successful submit starts the success screen, whose back_pre button finishes it.
        Activity done = open(ReportedSuccActivity.class, started(form, ReportedSuccActivity.class).intent);
        tap(done, R.id.back_pre);
        assertTrue(done.isFinishing());

        assertTrue(list(activity).startHeaderRefresh());
        waitFor(() -> rows(activity) == 5);
        // After the pull-down, the new report is newest, so it is at index 0.
        ReportDetail report = row(activity, 0);
        assertEquals("Training", report.reportedContent);
        assertEquals("1.5", report.costTime);
        assertEquals("Forklift safety course", report.reportedRemark);
        assertEquals(2, report.status);
    }

    @Test
    public void submittingWithoutContentToastsAndSendsNothing() throws Exception {
        // Built without an Intent, so no content has been chosen before the submit.
        Activity form = Robolectric.buildActivity(IWantReportActivity.class).setup().get();
        tap(form, R.id.report_form_submit);
        assertEquals(form.getString(R.string.report_choose_content), toast());
        // The sleep and idle give any request sent in the background time to finish and post back
        // before the checks.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        // Splitting on "recordId" gives one piece more than its number of occurrences, so 4 means
        // only the seeded four reports exist.
        assertEquals(4, post("reported-record/query/reported-user-id", "reportedUserId=1001").split("recordId").length - 1);
    }
}
