/*
 * Queries a reported cost time on the OA host and returns the reply as a String, which is not
 * parsed further here.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import java.util.Map;

/**
 * 查询上报的路程花费时间的Task
 */
public class ReportedCostTimeTask extends OaTask<String> {

    public ReportedCostTimeTask(Activity context, Map<String, Object> params) {
        super(context, "/oa/mobile/reported/reported-cost-time/query", params, String.class);
    }
}
