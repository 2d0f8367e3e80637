/*
 * Requests a page of employee records from /mobile/account/page through TbaseTask. A plain class
 * literal is enough here because EmployeeInfoResponse is not generic. SearchEmployeeActivity fills
 * the body with pn, ps and optional filters.
 */
package com.solnorix.plugin.employeeservice.achievement.request;

import android.app.Activity;

import com.solnorix.plugin.employeeservice.achievement.bean.EmployeeInfoResponse;
import com.solnorix.plugin.employeeservice.task.TbaseTask;

import java.util.Map;

public class EmployeeInfoPageRequest extends TbaseTask<EmployeeInfoResponse> {

    public EmployeeInfoPageRequest(Activity context, Map<String, Object> requestBody) {
        super(context,
                "/mobile/account/page",
                requestBody,
                EmployeeInfoResponse.class);
    }
}
