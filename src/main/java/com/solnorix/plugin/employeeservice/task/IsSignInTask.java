/*
 * Asks the EA host whether the user has already signed in and decodes the answer as a SignInfo.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.solnorix.plugin.employeeservice.entity.SignInfo;

import java.util.Map;

/**
 * 是否已签到
 */
public class IsSignInTask extends EaTask<SignInfo> {

    public IsSignInTask(Activity context, Map<String, Object> params) {
        super(context, "/mobile/attendance/is-sign-in", params, SignInfo.class);
    }
}
