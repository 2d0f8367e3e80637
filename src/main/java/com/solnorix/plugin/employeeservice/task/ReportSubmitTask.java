/*
 * Submits a reported record to the OA host with the caller's parameters; no response body is
 * decoded.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import java.util.Map;

public class ReportSubmitTask extends OaTask<Void> {

    public ReportSubmitTask(Activity context, Map<String, Object> params) {
        super(context, "/oa/mobile/reported/reported-record/submit", params, Void.class);
    }

}
