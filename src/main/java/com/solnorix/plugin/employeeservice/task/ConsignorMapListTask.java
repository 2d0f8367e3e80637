/*
 * Searches consignor users for the map on the CRMOP host and decodes each reply into
 * SearchUserData of ConsignorUser; the silent flag passes straight through to SearchUserTask.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.employeeservice.entity.ConsignorUser;
import com.solnorix.plugin.employeeservice.entity.SearchUserData;

import java.util.Map;

/**
 * 查找货主的任务
 */
public class ConsignorMapListTask extends SearchUserTask<ConsignorUser> {

    public ConsignorMapListTask(Activity context, Map params, boolean isSilent) {
        super(context, "/mobile/consignor/list-for-map", params,
                new TypeToken<SearchUserData<ConsignorUser>>() {
                }.getType(), isSilent);
    }

}
