/*
 * Registers a plugin service under a fixed name and version 1. Its one remote method builds a new
 * MineView for the given context and user id on every call.
 */
package com.solnorix.plugin.employeeservice.service;

import android.content.Context;

import com.solnorix.host.IPluginView;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.plugin.employeeservice.view.MineView;

@PhantomService(name = "com.solnorix.phantom.plugin.employeeservice/employee_service", version = 1)
public class EmployeeService {
    /**
     * Callers reach this method by the remote name getMineView, so renaming the Java method alone
     * does not change how it is looked up.
     */
    @RemoteMethod(name = "getMineView")
    public IPluginView getMineView(Context context, long userId) {
        return new MineView(context, userId);
    }
}
