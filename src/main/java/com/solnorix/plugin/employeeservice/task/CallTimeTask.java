/*
 * Sends a call-time request for a unit mobile number to the CRMOP host and decodes the reply as a
 * Long.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 拨打电话
 */
public class CallTimeTask extends CrmopTask<Long> {

    public CallTimeTask(Activity context, Map<String, Object> params) {
        super(context, "/mobile/driver/call-time", params, new TypeToken<Long>(){}.getType());
    }

    /**
     * Puts the number under the key unitMobile; a null number becomes a null value, which HashMap
     * accepts.
     */
    public static Map<String, Object> buildParams(String unitMobile) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("unitMobile", unitMobile);
        return paramMap;
    }

    /**
     * Returns true so this request runs in silent mode.
     */
    @Override
    protected boolean isSilent() {
        return true;
    }
}
