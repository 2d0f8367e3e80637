/*
 * Queries the list of reported contents from the OA host; the TypeToken keeps the List element
 * type so that each entry is decoded as ReportedContent.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.employeeservice.entity.ReportedContent;

import java.util.List;
import java.util.Map;

public class ReportedContentListTask extends OaTask<List<ReportedContent>> {

    public ReportedContentListTask(Activity context, Map<String, Object> params) {
        super(context, "/oa/mobile/reported/reported-content/query/list",
                params, new TypeToken<List<ReportedContent>>() {
        }.getType());
    }
}
