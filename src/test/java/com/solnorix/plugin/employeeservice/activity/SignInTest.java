/*
 * Drives the attendance entry screen and the map sign screen under Robolectric against a local
 * BackendServer. What a sign stored is read back through server.seed("attendance"). Each test puts
 * a fake GPS fix a given distance north of a fixed attendance point, opens the entry screen and
 * taps a sign button. It then builds the sign screen from the Intent that tap started and signs
 * through the confirm dialog. Outcomes are checked in the server's records, in toasts and dialogs,
 * and in the alarm the app schedules or cancels.
 */
package com.solnorix.plugin.employeeservice.activity;

import static com.solnorix.plugin.employeeservice.ScreenTestSupport.text;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.screenshot;
import static com.solnorix.plugin.employeeservice.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnorix.common.wiget.WidgetResources;
import com.solnorix.dialog.DialogResources;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.ScreenTestSupport;
import com.solnorix.plugin.employeeservice.map.LocationUploader;
import com.solnorix.plugin.employeeservice.util.FileUtil;
import com.solnorix.plugin.employeeservice.util.LocationConstants;
import com.solnorix.stubs.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Route employee_attendance: the attendance entry, and signing on the map screen against the servers' replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /** Attendance point 111 "Wulin Square office" of user 1001's policy (BD-09), range 300 m. */
    private static final double OFFICE_LAT = 30.280469, OFFICE_LNG = 120.170178;

    /**
     * Held so tests can read stored data through seed(). JUnit makes a new instance per test, so
     * the field starts as null and that ends the retry loop in setUp once start succeeds.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws InterruptedException {
        // Other checkouts on this machine may hold the port for a while: wait for it.
        for (int i = 0; server == null; i++) {
            try {
                // A busy port shows up here as IllegalStateException.
                server = BackendServer.start();
            } catch (IllegalStateException busy) {
                // 240 retries of 500 ms each means about two minutes before the busy error is
                // rethrown.
                if (i == 240) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
        app = RuntimeEnvironment.getApplication();
        // Fine location is granted up front so the screens can read the device position without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Puts the device (GPS, WGS-84) the given metres north of the office. */
    private void placeDevice(double metresNorth) {
        // The office coordinates are BD-09, so they are turned into GCJ-02, moved north, and then
        // turned into the WGS-84 that a GPS fix reports.
        WLLatLonPoint gcj = PositionUtil.bd09_To_Gcj02(OFFICE_LAT, OFFICE_LNG);
        // Dividing by 111195.0 metres per degree of latitude turns the distance into degrees. For
        // example, 100 m adds about 0.000899 degrees; the longitude is left as it is.
        WLLatLonPoint wgs = PositionUtil.gcj02_To_Gps84(gcj.getLatitude() + metresNorth / 111195.0, gcj.getLongitude());
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(wgs.getLatitude());
        location.setLongitude(wgs.getLongitude());
        location.setTime(System.currentTimeMillis());
        // Any later request for GPS's last known location on the shadowed LocationManager returns
        // this fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private NewAttendanceActivity openHome() throws Exception {
        Intent route = new Intent().setClassName(app, NewAttendanceActivity.class.getName());
        final NewAttendanceActivity home = Robolectric.buildActivity(NewAttendanceActivity.class, route).setup().get();
        // The entry screen counts as loaded once the work time label has text.
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.tv_work_time).length() > 0);
        return home;
    }

    /** Taps one of the entry's sign buttons and opens the sign screen with the Intent it started. */
    private NewAttendancePointActivity openSignScreen(NewAttendanceActivity home, int button) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the entry buttons' click throttle
        home.findViewById(button).performClick();
        // The started-for-result Intent is taken off the queue, so every call needs its own tap on
        // the entry screen.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        final NewAttendancePointActivity screen =
                Robolectric.buildActivity(NewAttendancePointActivity.class, intent).setup().get();
        // Ready when the sign state has arrived and the camera has fitted the nearest point (zoom leaves 10).
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.btn_sign).length() > 0
                && ((MapView) ((FrameLayout) screen.findViewById(R.id.fl_container)).getChildAt(0))
                .getMap().getCameraPosition().zoom != 10f);
        return screen;
    }

    /** Taps the sign button and the confirm dialog's right button; waits for the request to end. */
    private void signAndConfirm(NewAttendancePointActivity screen) throws Exception {
        screen.findViewById(R.id.btn_sign).performClick();
        // Idling lets the confirm dialog appear before its button is looked up.
        ShadowLooper.idleMainLooper();
        clickDialogButton(DialogResources.DialogViewIds.dialog_btn_right);
        // The sleep lets the background sign request finish, and the idle delivers its callback on
        // the main thread.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    private static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's button slot is found first, and the clickable dialog_btn view is then found
        // inside it.
        dialog.findViewById(which).findViewById(DialogResources.DialogViewIds.dialog_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The message of the latest dialog, "" while it is another kind (the request's progress). */
    private static String latestDialogMessage() {
        View message = ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(DialogResources.DialogViewIds.dialog_tv_content);
        // A dialog without dialog_tv_content, such as the request's progress dialog, yields "".
        return message == null ? "" : ((TextView) message).getText().toString();
    }

    private static String latestToast() {
        return text(ShadowToast.getLatestToast().getView(), WidgetResources.WidgetViewIds.toast_text);
    }

    private JsonObject todaysRecord() {
        // The date is formatted in the JVM's default time zone, in the same yyyy-MM-dd form that
        // the stored records use for date.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The test relies on seed() returning the server's current attendance data. null means
        // user 1001 has no record for today.
        for (JsonElement e : server.seed("attendance").getAsJsonObject().getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsLong() == 1001 && today.equals(r.get("date").getAsString())) {
                return r;
            }
        }
        return null;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private String alarmAction() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The action of the Intent saved in the next alarm's PendingIntent; null when no alarm is
        // scheduled, which is how cancelled polling is detected.
        return alarm == null ? null : shadowOf(alarm.operation).getSavedIntent().getAction();
    }

    @Test
    public void entryShowsWorkTimeAndNoRecordsBeforeSigning() throws Exception {
        NewAttendanceActivity home = openHome();
        assertEquals("Work time: 09:00-18:00", text(home.getWindow().getDecorView(), R.id.tv_work_time));
        // No sign records have been made yet, so the list is empty and its placeholder is shown.
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.ll_sign_records)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_no_sign_records).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fixedPointSignInInsideRangeIsStoredAlarmedUploadedAndListed() throws Exception {
        // 100 m is inside the point's 300 m range.
        placeDevice(100);
        final NewAttendanceActivity home = openHome();
        final NewAttendancePointActivity screen = openSignScreen(home, R.id.btn_fingerprint_sign);
        // Only the first line of the two-line sign button label is compared.
        assertEquals(app.getString(R.string.label_fingerprint), text(screen.getWindow().getDecorView(), R.id.btn_sign)
                .split("\n")[0]);
        // The address label shows the reverse-geocoded place of the device position (POI data).
        assertTrue(text(screen.getWindow().getDecorView(), R.id.attendance_point_address).endsWith("武林广场1号武林广场"));

        screenshot(screen, "sign_in_map");
        signAndConfirm(screen);
        // The test waits for the screen to close and for the server to hold exactly one uploaded
        // location.
        waitFor(() -> screen.isFinishing() && server.seed("attendance").getAsJsonObject()
                .getAsJsonArray("locations").size() == 1);
        JsonObject signIn = todaysRecord().getAsJsonObject("signIn");
        // The method is 0 for this fixed-point sign; the travel sign stores 1.
        assertEquals(0, signIn.get("method").getAsInt());
        assertEquals(111, signIn.get("signPointId").getAsLong());
        assertEquals(330100, signIn.get("locationId").getAsLong());
        assertEquals(app.getString(R.string.att_signin_success), latestToast());
        assertEquals("fixed", alarmAction());
        // A fixed-point sign-in schedules a repeating "fixed" alarm every 30 minutes, which is
        // 1,800,000 ms.
        assertEquals(30 * 60 * 1000L, alarms().peekNextScheduledAlarm().getIntervalMs());

        // Handing the sign screen's result back makes the entry screen reload and list the new
        // record.
        shadowOf(home).receiveResult(screen.getIntent(), android.app.Activity.RESULT_CANCELED, null);
        waitFor(() -> ((LinearLayout) home.findViewById(R.id.ll_sign_records)).getChildCount() == 1);
        View row = ((LinearLayout) home.findViewById(R.id.ll_sign_records)).getChildAt(0);
        assertEquals(app.getString(R.string.label_fingerprint), text(row, R.id.tv_sign_title));
        assertEquals(signIn.get("address").getAsString(), text(row, R.id.tv_sign_address));
        screenshot(home, "attendance_entry");
    }

    @Test
    public void outsideRangeShowsTipAndSendsNothing() throws Exception {
        // 5000 m is far outside the 300 m range, so tapping sign gives the range tip without
        // sending a request.
        placeDevice(5000);
        NewAttendancePointActivity screen = openSignScreen(openHome(), R.id.btn_fingerprint_sign);
        screen.findViewById(R.id.btn_sign).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.att_no_in_radius_tip), latestDialogMessage());
        // The wait and idle let any stray request land before checking that nothing was stored.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(todaysRecord());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deviceMarkerTurnsWithTheCompass() throws Exception {
        placeDevice(0);
        // A compass has to be present before the screen opens so that its marker can follow the
        // heading.
        ScreenTestSupport.addCompass();
        NewAttendancePointActivity screen = openSignScreen(openHome(), R.id.btn_fingerprint_sign);
        assertTrue(ScreenTestSupport.compassTurnsAMarker((MapView) ((FrameLayout) screen.findViewById(R.id.fl_container)).getChildAt(0), 90));
    }

    @Test
    public void repeatedSignInIsRefusedWith230002() throws Exception {
        placeDevice(0);
        NewAttendanceActivity home = openHome();
        final NewAttendancePointActivity first = openSignScreen(home, R.id.btn_fingerprint_sign);
        // Both screens are opened before either signs, so both still offer sign-in; the second one
        // is refused after the first succeeds.
        NewAttendancePointActivity second = openSignScreen(home, R.id.btn_fingerprint_sign);
        signAndConfirm(first);
        waitFor(first::isFinishing);
        signAndConfirm(second);
        waitFor(() -> app.getString(R.string.att_failed_time_interval).equals(latestDialogMessage()));
        assertFalse(second.isFinishing());
        // The refused second sign must not be stored as a sign-out.
        assertFalse(todaysRecord().has("signOut"));
    }

    @Test
    public void signOutAfterSignInIsStoredAndCancelsTheAlarm() throws Exception {
        placeDevice(50);
        NewAttendanceActivity home = openHome();
        final NewAttendancePointActivity signInScreen = openSignScreen(home, R.id.btn_fingerprint_sign);
        signAndConfirm(signInScreen);
        waitFor(signInScreen::isFinishing);
        assertEquals("fixed", alarmAction());

        // After a sign-in, the same button opens the screen in sign-out mode.
        NewAttendancePointActivity screen = openSignScreen(home, R.id.btn_fingerprint_sign);
        assertEquals(app.getString(R.string.att_signout), text(screen.getWindow().getDecorView(), R.id.btn_sign)
                .split("\n")[0]);
        signAndConfirm(screen);
        waitFor(screen::isFinishing);
        assertTrue(todaysRecord().has("signOut"));
        // Signing out cancels the polling alarm and shows the stop_polling_attendance toast.
        assertNull(alarmAction());
        assertEquals(app.getString(R.string.stop_polling_attendance), latestToast());
    }

    @Test
    public void travelSignNeedsNoRangeAndItsAlarmIsCancelledOnSignOut() throws Exception {
        // The device is out of range, yet the travel sign still goes through; it stores method 1
        // and schedules a "floating" alarm.
        placeDevice(5000);
        NewAttendanceActivity home = openHome();
        final NewAttendancePointActivity signIn = openSignScreen(home, R.id.btn_travel_sign);
        signAndConfirm(signIn);
        waitFor(signIn::isFinishing);
        assertEquals(1, todaysRecord().getAsJsonObject("signIn").get("method").getAsInt());
        assertEquals("floating", alarmAction());

        final NewAttendancePointActivity signOut = openSignScreen(home, R.id.btn_travel_sign);
        signAndConfirm(signOut);
        waitFor(signOut::isFinishing);
        assertTrue(todaysRecord().has("signOut"));
        assertNull(alarmAction());
    }

    @Test
    public void cachedLocationsUploadClearsTheFileAndTheNextUploadGoes() throws Exception {
        // The stored locations array is read once; the waits below rely on it growing as the
        // server stores uploads.
        final JsonArray stored = server.seed("attendance").getAsJsonObject().getAsJsonArray("locations");
        for (int round = 1; round <= 2; round++) {
            FileUtil.write(LocationConstants.LOCATION_FILE_PATH,
                    "[{\"lat\":30.28,\"lng\":120.17,\"address\":\"Wulin\",\"locationId\":330100}]", false);
            // The upload sends the cached file. Each round then waits until the server holds
            // `round` locations and the file is empty, so a second round also proves that a
            // cleared file can be uploaded again.
            LocationUploader.getInstance().upload();
            final int expected = round;
            waitFor(() -> stored.size() == expected && FileUtil.read(LocationConstants.LOCATION_FILE_PATH).isEmpty());
        }
        // The second round's location is at index 1, after the first.
        assertEquals("Wulin", stored.get(1).getAsJsonObject().get("address").getAsString());
    }
}
