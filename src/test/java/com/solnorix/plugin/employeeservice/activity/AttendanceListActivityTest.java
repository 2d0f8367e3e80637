/*
 * Opens the attendance workbench screen without a route Intent or server, saves its screenshot,
 * and checks that two of its entries start the sign-in and report screens. Each click is checked
 * with getNextStartedActivity, which takes the started Intents in order, so every check must
 * follow its own click.
 */
package com.solnorix.plugin.employeeservice.activity;

import com.solnorix.plugin.employeeservice.ScreenTestSupport;
import android.app.Activity;

import com.solnorix.phantom.plugin.employeeservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceListActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void entriesOpenSignAndReports() throws Exception {
        Activity activity = Robolectric.buildActivity(AttendanceListActivity.class).setup().get();
        ScreenTestSupport.screenshot(activity, "attendance_workbench");
        activity.findViewById(R.id.fingerprint).performClick();
        assertEquals(NewAttendanceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.reported).performClick();
        assertEquals(ReportedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
