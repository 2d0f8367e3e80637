/*
 * Queries reported records by reported user id on the OA host and decodes them into a list of
 * ReportDetail, through a TypeToken that keeps the element type.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.employeeservice.entity.ReportDetail;

import java.util.List;
import java.util.Map;

public class ReportedUserTask extends OaTask<List<ReportDetail>> {

    public ReportedUserTask(Activity context, Map<String, Object> params) {
        super(context, "/oa/mobile/reported/reported-record/query/reported-user-id", params,
                new TypeToken<List<ReportDetail>>() {
                }.getType());
    }
}
