/*
 * Lists an organization's work locations from the EA host as a list of EmEntity, overriding
 * compatible mode to true for this task.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.employeeservice.entity.EmEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkLocationListTask extends EaTask<List<EmEntity>> {

    public WorkLocationListTask(Activity context, Map<String, Object> params) {
        super(
                context,
                "/mobile/employee/work-location/list",
                params,
                new TypeToken<List<EmEntity>>() {
                }.getType()
        );
    }

    public static Map<String, Object> buildParams(
            long organizationId) {
        // Sends the id under organizationId, boxed to Long; this static helper builds the map that
        // the constructor takes.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("organizationId", organizationId);
        return paramMap;
    }

    @Override
    public boolean isUseCompatibleMode(){
        return true;
    }
}
