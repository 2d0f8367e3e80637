/*
 * Requests the attendance points from the EA host's location-list path and has the reply parsed
 * into a list of NewAttendancePoint.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.employeeservice.entity.NewAttendancePoint;

import java.util.List;
import java.util.Map;

/**
 * 获取考勤点列表的Task
 */
public class AttendancePointListTask extends EaTask<List<NewAttendancePoint>> {
    public AttendancePointListTask(Activity dataProvider, Map<String, Object> params) {
        // The anonymous TypeToken subclass keeps the List element type at runtime, which a plain
        // List.class could not carry.
        super(dataProvider, "/mobile/attendance/location/list", params, new TypeToken<List<NewAttendancePoint>>(){}.getType());
    }
}
