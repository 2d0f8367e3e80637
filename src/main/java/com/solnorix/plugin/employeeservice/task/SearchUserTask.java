/*
 * Searches users on the CRMOP host and wraps the results in SearchUserData. Subclasses fix the
 * path and element type, and the caller picks silent mode. The task also records whether it was
 * cancelled.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.solnorix.plugin.employeeservice.entity.SearchUserData;
import com.solnorix.plugin.employeeservice.entity.User;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 搜索用户的任务
 */
public class SearchUserTask<T extends User> extends CrmopTask<SearchUserData<T>> {

    private boolean silent;
    /**
     * Set only by cancel and never reset, so isCancelled stays true once the task is cancelled.
     */
    private boolean cancelled;

    /**
     * path is the request path; type must describe SearchUserData<T>.
     */
    public SearchUserTask(Activity context, String path, Map params, Type type, boolean isSilent) {
        super(context, path, params, type);
        silent = isSilent;
    }

    @Override
    public void cancel() {
        super.cancel();
        cancelled = true;
    }

    @Override
    protected boolean isSilent() {
        return silent;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
