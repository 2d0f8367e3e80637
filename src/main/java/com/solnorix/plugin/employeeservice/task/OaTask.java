/*
 * Base for requests to the OA host. It fixes the host and turns on compatible mode, so subclasses
 * pass only path, parameters and response type.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.solnorix.plugin.admin.commons.task.BaseTask;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class OaTask<T> extends BaseTask<T> {

    public OaTask(Activity context, String taskPath, Map<String, Object> taskParams, Type tType) {
        super(context, HostTypes.oaHost, taskPath, taskParams, tType);
    }

    @Override
    public boolean isUseCompatibleMode(){
        return true;
    }
}
