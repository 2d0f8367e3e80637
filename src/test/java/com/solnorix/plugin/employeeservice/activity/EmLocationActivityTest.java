/*
 * Drives the employee-location screen under Robolectric against a local backend that each test
 * starts and stops. Every test opens the screen with the intent the host itself would start
 * (hostOpens). It then waits through waitFor for the asynchronous loads before it checks markers,
 * dialogs and labels. The organization that is picked, or seeded with remember, is kept in
 * SearchHistoryCache: reopening the screen reads it back, and employee() reads the same cache to
 * find the expected employee. Tests that edit server.seed data change what the screen's next
 * refresh receives from the backend.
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnorix.host.HostRuntime;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.plugin.admin.commons.dialog.SelectDialogFragment;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugin.employeeservice.entity.EmEntity;
import com.solnorix.plugin.employeeservice.entity.HcbOrganization;
import com.solnorix.plugin.employeeservice.entity.Organization;
import com.solnorix.plugin.employeeservice.helper.SearchHistoryCache;
import com.solnorix.plugin.employeeservice.view.EmployeeMapView;
import com.solnorix.stubs.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Iterator;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmLocationActivityTest {
    /**
     * Kept so a test can edit the seeded JSON that later backend requests read.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // A fresh backend per test, so seed edits made by one test never reach another.
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** What the host starts for its menu entry "Employee locations" (a function with a router path). */
    static Intent hostOpens() {
        // Parses the host's function groups (requested with argument 100) and walks every group's
        // functionBeanList. For each function named "Employee locations" it asks
        // HostServiceGateway to launch it by id, name and router path. The launch is recorded by
        // the application's Robolectric shadow, and the next started intent is returned. If
        // nothing matches, that call returns null.
        JsonArray groups = com.google.gson.JsonParser.parseString(HostRuntime.getFunctionGroups(100)).getAsJsonArray();
        for (JsonElement group : groups) {
            for (JsonElement function : group.getAsJsonObject().getAsJsonArray("functionBeanList")) {
                JsonObject f = function.getAsJsonObject();
                if ("Employee locations".equals(f.get("name").getAsString())) {
                    // The loop does not stop at a match, so every matching entry launches, but
                    // only the first intent queued is taken.
                    HostServiceGateway.getInstance().callHostService(f.get("id").getAsLong(),
                            f.get("name").getAsString(), f.get("routerUrl").getAsString());
                }
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pickedOrganizationShowsItsEmployeesAndIsRemembered() throws Exception {
        final EmLocationActivity activity = Robolectric.buildActivity(EmLocationActivity.class, hostOpens()).setup().get();
        // The map frame stays hidden while no organization has been chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.fram_map_view).getVisibility());

        // Tapping the search label opens the organization picker dialog.
        click(activity.findViewById(R.id.tv_search_content));
        SelectDialogFragment<?> picker = shown(activity, SelectDialogFragment.class);
        final GridView grid = (GridView) picker.getView().findViewById(PluginResources.Id.gridview);
        // The picker first lists the top level. Picking a row replaces the grid with that row's
        // children, so the same grid is waited on again.
        waitFor(() -> grid.getAdapter().getCount() == 1 && "East Region".equals(organization(grid, 0)));
        pick(grid, 0);
        // Hangzhou Branch (12) is left out by def_exclude_organization_data.
        waitFor(() -> grid.getAdapter().getCount() == 1 && "Shanghai Branch".equals(organization(grid, 0)));
        pick(grid, 0);
        // After the second pick the map loads that organization's two located employees and the
        // picker closes.
        final EmployeeMapView map = activity.getMapView();
        waitFor(() -> markers(map).size() == 2);
        assertNull(shown(activity, SelectDialogFragment.class));
        // The label joins the parent and child names with a hyphen.
        assertEquals("East Region-Shanghai Branch", text(activity.getWindow().getDecorView(), R.id.tv_search_content));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fram_map_view).getVisibility());
        screenshot(activity, "em_location");

        // Tapping a marker opens the info card. The expected employee is found by matching
        // latitude in the cached organization, so this also shows the pick was saved.
        final Marker marker = markers(map).get(0);
        tap(map, marker);
        assertEquals(employee(e -> e.getLatlng().latitude == marker.getPosition().latitude).name, text(shown(activity, EmLocInfoDialog.class).getView(), R.id.tv_name));

        // Each zoom button moves the camera by exactly one zoom level; zooming out and back
        // returns to the starting zoom.
        float zoom = map.getMap().getCameraPosition().zoom;
        click(activity.findViewById(R.id.iv_zoom_out));
        assertEquals(zoom - 1, map.getMap().getCameraPosition().zoom, 0.001);
        click(activity.findViewById(R.id.iv_zoom_in));
        assertEquals(zoom, map.getMap().getCameraPosition().zoom, 0.001);

        click(activity.findViewById(R.id.img_about_detail));
        ListView list = (ListView) shown(activity, EmLocListDialog.class).getView().findViewById(R.id.lv_employees);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second employee in the list dialog; the item id passed equals the position.
        list.performItemClick(null, 1, 1);
        waitFor(() -> "Wang Qiang".equals(text(shown(activity, EmLocInfoDialog.class).getView(), R.id.tv_name)));
        final LatLng wang = employee(e -> "Wang Qiang".equals(e.name)).getLatlng();
        // Choosing from the list shows that employee's card, puts its marker at index 1 and
        // centres the camera on it (checked to 1e-9 degrees).
        waitFor(() -> markers(map).size() == 2 && markers(map).get(1).getPosition().latitude == wang.latitude);
        assertEquals(wang.latitude, map.getMap().getCameraPosition().target.latitude, 1e-9);

        // A second screen built from the same host intent restores the remembered organization
        // without the picker.
        final EmLocationActivity again = Robolectric.buildActivity(EmLocationActivity.class, hostOpens()).setup().get();
        assertEquals("East Region-Shanghai Branch", text(again.getWindow().getDecorView(), R.id.tv_search_content));
        assertEquals(View.VISIBLE, again.findViewById(R.id.fram_map_view).getVisibility());
        waitFor(() -> markers(again.getMapView()).size() == 2);
    }

    @Test
    public void nearbyEmployeesShareOneMarkerAndATapOnItFitsTheCameraToThem() throws Exception {
        // Seeds the remembered organization so the screen loads employees at once.
        remember(11, "East Region-Shanghai Branch");
        EmLocationActivity activity = Robolectric.buildActivity(EmLocationActivity.class, hostOpens()).setup().get();
        final EmployeeMapView map = activity.getMapView();
        waitFor(() -> markers(map).size() == 2);
        // The zoom that the first load fitted to both employees.
        float fitted = map.getMap().getCameraPosition().zoom;
        // Three zoom-outs bring the two nearby employees close enough on screen to be drawn as one
        // marker.
        for (int i = 0; i < 3; i++) {
            click(activity.findViewById(R.id.iv_zoom_out));
        }
        waitFor(() -> markers(map).size() == 1);

        // Tapping the merged marker returns the camera to the fitted zoom, where the two split
        // again. No info card opens for a merged marker.
        tap(map, markers(map).get(0));
        assertEquals(fitted, map.getMap().getCameraPosition().zoom, 0.001);
        waitFor(() -> markers(map).size() == 2);
        assertNull(shown(activity, EmLocInfoDialog.class));
    }

    @Test
    public void refreshReloadsAndOnlyAnOrganizationWithNobodyToasts() throws Exception {
        remember(11, "East Region-Shanghai Branch");
        final EmLocationActivity activity = Robolectric.buildActivity(EmLocationActivity.class, hostOpens()).setup().get();
        waitFor(() -> markers(activity.getMapView()).size() == 2);
        // Iterator.remove deletes the seeded location rows of users 1002 and 1003 while walking
        // the array.
        for (Iterator<JsonElement> it = server.seed("workLocations").getAsJsonObject().getAsJsonArray("locations").iterator(); it.hasNext(); ) {
            long userId = it.next().getAsJsonObject().get("userId").getAsLong();
            if (userId == 1002 || userId == 1003) {
                it.remove();
            }
        }
        // Clears earlier toasts so toast() only sees what the refresh shows.
        ShadowToast.reset();
        click(activity.findViewById(R.id.img_refresh_loc));
        // The organization still has members but none has a location: the markers go away with no
        // toast.
        waitFor(() -> markers(activity.getMapView()).isEmpty());
        assertNull(toast());
        // Moving every member of organization 11 to 12 leaves it with nobody, which is the one
        // case that toasts em_loc_has_no_data.
        for (JsonElement user : server.seed("accounts").getAsJsonObject().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("organizationId").getAsLong() == 11) {
                user.getAsJsonObject().addProperty("organizationId", 12);
            }
        }
        click(activity.findViewById(R.id.img_refresh_loc));
        waitFor(() -> activity.getString(R.string.em_loc_has_no_data).equals(toast()));
    }

    /**
     * Stores the organization through SearchHistoryCache just as a pick through the dialog would.
     */
    private static void remember(long id, String name) {
        Organization organization = new Organization();
        organization.id = id;
        organization.name = name;
        SearchHistoryCache.saveOrganization(organization);
    }

    private static String organization(GridView grid, int position) {
        return ((HcbOrganization) grid.getAdapter().getItem(position)).name;
    }

    private static void pick(GridView grid, int position) {
        // Lets a second of main-looper time pass first, so picks made one after another are not
        // back to back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.performItemClick(null, position, position);
    }

    /** The remembered employee that matches. */
    private static EmEntity employee(Predicate<EmEntity> which) {
        // Looks through the cached organization's employees and fails the test with an
        // AssertionError when none match.
        for (EmEntity e : SearchHistoryCache.loadOrganization().employees) {
            if (which.test(e)) {
                return e;
            }
        }
        throw new AssertionError("no such employee");
    }
}
