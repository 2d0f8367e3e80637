/*
 * Loads the current account as a UserInfoBean from the TBASE host for a given user id. That id is
 * the only parameter sent, and reporting is silenced for both HTTP codes and error codes.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.admin.commons.task.BaseTask;
import com.solnorix.plugin.employeeservice.entity.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

public class CurrentUserTask extends BaseTask<UserInfoBean> {

    public CurrentUserTask(Activity context, long userId) {
        super(context, HostTypes.tbaseHost, "/mobile/account/current", buildParams(userId),
                new TypeToken<UserInfoBean>() {
                }.getType());
    }

    /**
     * Static because it runs inside the super(...) call, before the instance exists; the long is
     * boxed to Long in the map.
     */
    private static Map<String, Object> buildParams(long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        return params;
    }

    @Override
    public boolean isHttpCodeSilent() {
        return true;
    }

    @Override
    public boolean isErrorCodeSilent() {
        return true;
    }

}
