/*
 * Searches driver users for the map on the CRMOP host and decodes each reply into SearchUserData
 * of DriverUser; the silent flag passes straight through to SearchUserTask.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.employeeservice.entity.DriverUser;
import com.solnorix.plugin.employeeservice.entity.SearchUserData;

import java.util.Map;

/**
 * 查找司机的任务
 */
public class DriverMapListTask extends SearchUserTask<DriverUser> {

    public DriverMapListTask(Activity context, Map params, boolean isSilent) {
        super(context, "/mobile/driver/list-for-map", params,
                new TypeToken<SearchUserData<DriverUser>>() {
                }.getType(), isSilent);
    }

}
