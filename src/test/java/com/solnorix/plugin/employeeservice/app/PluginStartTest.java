/*
 * Runs the plug-in under Robolectric against BackendServer, which setUp starts and tearDown stops
 * around every test, with the device placed at the host.json position. The start test checks the
 * service registration and the route table, then resolves each route to an explicit intent and
 * builds its activity. The mine test fetches a view through the registered service instead. Both
 * pass the result through settle, which lets server answers land on the main thread, and then
 * through show, which lays out a window-less view, draws it to a PNG and prints its texts via
 * collectTexts.
 */
package com.solnorix.plugin.employeeservice.app;

import static com.solnorix.plugin.employeeservice.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnorix.host.HostRuntime;
import com.solnorix.host.IPluginView;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.stubs.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in started the way its host starts it, and the README's start command: with -Droute=KEY it opens
 * only that route key, with -Duser=ID it shows only the "mine" view of that user; each screen is written to
 * target/screens/NAME.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginStartTest {

    /**
     * The name under which the plug-in's service is registered; the registration check and
     * mineView both look it up by this exact string.
     */
    private static final String SERVICE = "com.solnorix.phantom.plugin.employeeservice/employee_service";
    /**
     * The first test requires the host to hold exactly this many routes, so a route added to the
     * plug-in must be added here too. The query after '?' reaches the screen through the intent,
     * and the part before it is the key compared with -Droute.
     */
    private static final String[] ROUTES = {"attendance_report?function_id=100&titleName=Attendance",
            "employee_attendance", "employee_report", "dp_attend_record", "employee_achievement",
            "rank_achievement", "my_achievement", "map_search_user", "customer_search"};

    private Application app;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // devicePosition in host.json is GCJ-02, while LocationManager fixes are WGS-84. It is
        // converted here because the AMapLocationClient stub converts the GPS fix back to GCJ-02,
        // so screens see roughly the host.json coordinates.
        JsonObject host = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/host.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject position = host.getAsJsonObject("devicePosition");
        WLLatLonPoint gps = PositionUtil.gcj02_To_Gps84(position.get("lat").getAsDouble(), position.get("lng").getAsDouble());
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(gps.getLatitude());
        location.setLongitude(gps.getLongitude());
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void startRegistersTheServiceAndEveryRouteOpensItsScreen() throws Exception {
        // Robolectric creates the application class the manifest names, so this checks that the
        // manifest names EmployeeServiceApplication.
        assertTrue(app instanceof EmployeeServiceApplication);
        assertNotNull(CommunicationServiceManager.getService(SERVICE));
        assertEquals(ROUTES.length, HostRuntime.getRoutes().size());
        assertNull(HostRuntime.routeIntent(app, "wlqq://activity/no_such_screen"));
        // With -Duser set, this test stops after the checks above and renders no screen.
        if (System.getProperty("user") != null) {
            return;
        }
        String only = System.getProperty("route");
        for (String route : ROUTES) {
            // The key is the text before '?':
            // "attendance_report?function_id=100&titleName=Attendance" gives "attendance_report".
            // A null only lets every key through.
            String key = route.split("\\?")[0];
            if (only != null && !only.equals(key)) {
                continue;
            }
            Intent intent = HostRuntime.routeIntent(app, HostRuntime.ROUTE_PREFIX + route);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Lets BackendServer answers arrive and their main-thread callbacks fill the screen
            // before it is checked and drawn.
            settle();
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            assertTrue(key, content.getChildCount() > 0);
            show(key, activity.getWindow().getDecorView());
        }
    }

    @Test
    public void mineViewShowsTheUserAndNoOneForAnUnknownId() throws Exception {
        String user = System.getProperty("user");
        if (System.getProperty("route") != null) {
            return;
        }
        // The default 1002 is the user the texts below are asserted for; a -Duser run only writes
        // mine.png and prints its texts.
        View mine = mineView(user == null ? 1002 : Long.parseLong(user));
        show("mine", mine);
        if (user != null) {
            return;
        }
        assertEquals("Li Na", text(mine, R.id.tv_mine_name));
        assertEquals(app.getString(R.string.mine_work_no, "E1002"), text(mine, R.id.tv_mine_work_no));
        assertEquals("Solnorix Logistics-East Region-Shanghai Branch", text(mine, R.id.tv_mine_organization));
        assertEquals("", text(mineView(4242), R.id.tv_mine_name));
    }

    /**
     * Asks the service the way the host does: method "getMineView" with the context and the user
     * id boxed to Long, returning an IPluginView. The view is attached to no window, so show must
     * lay it out itself.
     */
    private View mineView(long userId) throws Exception {
        IService service = CommunicationServiceManager.getService(SERVICE);
        View view = ((IPluginView) service.call("getMineView", new Object[]{app, userId})).getView();
        settle();
        return view;
    }

    /**
     * Waits about one second of real time, 20 rounds of 50 ms, idling the main looper after each
     * round. The sleep gives other threads time to post, and the idle runs what they posted. It
     * waits a fixed time, not for a condition.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void show(String name, View view) throws Exception {
        // A view that was never laid out has width 0. It is measured 480 px wide with unlimited
        // height and laid out at that size, while activity decor views keep their window's size.
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, width, view.getMeasuredHeight());
        }
        // createBitmap rejects a height of 0, so an empty view still yields a 1 px tall image.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        System.out.println("== " + name + " (" + file + "): " + String.join(" | ", texts));
    }

    /**
     * Depth-first. A view that is not VISIBLE is skipped together with its children, and a
     * TextView with empty text adds nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
