/*
 * Base for requests to the TBASE host: subclasses supply path, parameters and response type, and
 * the host is fixed here.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.solnorix.plugin.admin.commons.task.BaseTask;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class TbaseTask<T> extends BaseTask<T> {
    public TbaseTask(Activity context, String taskPath, Map<String, Object> taskParams, Type tType) {
        super(context, HostTypes.tbaseHost, taskPath, taskParams, tType);
    }
}
