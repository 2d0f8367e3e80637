/*
 * Searches fleet users for the map on the CRMOP host and decodes each reply into SearchUserData of
 * EnterpriseUser; the silent flag passes straight through to SearchUserTask.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.employeeservice.entity.EnterpriseUser;
import com.solnorix.plugin.employeeservice.entity.SearchUserData;

import java.util.Map;

/**
 * 查找车队的任务
 */
public class EnterpriseMapListTask extends SearchUserTask<EnterpriseUser> {

    public EnterpriseMapListTask(Activity context, Map params, boolean isSilent) {
        super(context, "/mobile/enterprise/list-for-map", params,
                new TypeToken<SearchUserData<EnterpriseUser>>() {
                }.getType(), isSilent);
    }

}
