/*
 * Searches work locations by keyword on the EA host and decodes one EmEntity, overriding
 * compatible mode to true.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.solnorix.plugin.employeeservice.entity.EmEntity;

import java.util.HashMap;
import java.util.Map;

public class WorkLocationSearchTask extends EaTask<EmEntity> {

    public WorkLocationSearchTask(Activity context, Map<String, Object> params) {
        super(
                context,
                "/mobile/employee/work-location/search",
                params,
                EmEntity.class
        );
    }

    public static Map<String, Object> buildParams(
            String keyword) {
        // The keyword is put as given; a null keyword becomes a null map value.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("keyword", keyword);
        return paramMap;
    }

    @Override
    public boolean isUseCompatibleMode(){
        return true;
    }
}
