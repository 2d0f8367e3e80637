/*
 * Cancels a reported record on the OA host; OaTask fixes the host and turns on compatible mode,
 * and no result body is decoded.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import java.util.Map;

public class CancelReportTask extends OaTask<Void> {

    public CancelReportTask(Activity context, Map<String, Object> params) {
        super(context, "/oa/mobile/reported/reported-record/cancel", params, Void.class);
    }

}
