/*
 * Base for requests to the MOS host. It offers constructors with and without an Activity, and
 * turns on compatible mode for every subclass.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.solnorix.plugin.admin.commons.task.BaseTask;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class MosTask<T> extends BaseTask<T> {

    public MosTask(String taskPath, Map<String, Object> taskParams, Type tType) {
        super(HostTypes.mosHost, taskPath, taskParams, tType);
    }

    public MosTask(Activity context, String taskPath, Map<String, Object> taskParams, Type tType) {
        super(context, HostTypes.mosHost, taskPath, taskParams, tType);
    }

    @Override
    public boolean isUseCompatibleMode(){
        return true;
    }
}
