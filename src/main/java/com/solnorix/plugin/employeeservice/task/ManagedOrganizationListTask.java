/*
 * Fetches the organizations managed under a parent from the TBASE host as a list of
 * HcbOrganization.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.employeeservice.entity.HcbOrganization;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagedOrganizationListTask extends TbaseTask<List<HcbOrganization>> {

    public ManagedOrganizationListTask(Activity context, Map<String, Object> params) {
        super(context, "/mobile/organization/managed-list", params,
                new TypeToken<List<HcbOrganization>>() {
                }.getType());
    }

    public static class ParamBuilder {
        public HashMap<String, Object> build(long hcbOrgId) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Only a positive id is sent as parentId: build(12) yields {parentId=12}, while
            // build(0) yields an empty map and no parent is sent.
            if (hcbOrgId > 0) {
                params.put("parentId", hcbOrgId);
            }
            return params;
        }
    }
}
