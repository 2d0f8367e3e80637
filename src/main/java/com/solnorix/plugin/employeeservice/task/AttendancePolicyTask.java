/*
 * Fetches the attendance policy through the EA host and decodes the reply as one AttendanceBean,
 * with all request parameters supplied by the caller.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.solnorix.plugin.employeeservice.entity.AttendanceBean;

import java.util.Map;

/**
 * 查看考勤信息
 */
public class AttendancePolicyTask extends EaTask<AttendanceBean> {
    public AttendancePolicyTask(Activity context, Map<String, Object> params) {
        super(context, "/mobile/attendance/get-policy", params, AttendanceBean.class);
    }
}
