/*
 * Base for requests sent to the CRMOP host: subclasses give only the path, parameters and response
 * type, and the host is fixed here.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.solnorix.plugin.admin.commons.task.BaseTask;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Crmop任务
 */
public abstract class CrmopTask<T> extends BaseTask<T> {
    public CrmopTask(Activity context, String taskPath, Map<String, Object> taskParams, Type tType) {
        super(context, HostTypes.crmopHost, taskPath, taskParams, tType);
    }
}
