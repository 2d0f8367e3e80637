/*
 * Posts an attendance sign record to the EA host; Void.class marks that no response body is
 * decoded.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import java.util.Map;

/**
 * 考勤签到接口Task
 */
public class AttendanceSignTask extends EaTask<Void> {

    public AttendanceSignTask(Activity context, Map<String, Object> params) {
        super(context, "/mobile/attendance/sign", params, Void.class);
    }

}
