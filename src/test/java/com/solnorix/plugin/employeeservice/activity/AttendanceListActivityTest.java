package com.solnorix.plugin.employeeservice.activity;

import android.app.Activity;

import com.solnorix.phantom.plugin.employeeservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceListActivityTest {

    @Test
    public void entriesOpenSignAndReports() {
        Activity activity = Robolectric.buildActivity(AttendanceListActivity.class).setup().get();
        activity.findViewById(R.id.fingerprint).performClick();
        assertEquals(NewAttendanceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.reported).performClick();
        assertEquals(ReportedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
