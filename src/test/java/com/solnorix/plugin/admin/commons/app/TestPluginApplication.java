package com.solnorix.plugin.admin.commons.app;

/**
 * The plug-in's start (BaseAdminPluginApplication: context holder, environment, PluginInfo) with
 * EmployeeServiceApplication's identity, for tests while EmployeeServiceApplication is not in the
 * build (robolectric.properties names it).
 */
public class TestPluginApplication extends BaseAdminPluginApplication {
    @Override
    public String getAppName() {
        return "com.solnorix.phantom.plugin.employeeservice";
    }

    @Override
    public String getAppKey() {
        return "2.1.3";
    }

    @Override
    public int getAppVersion() {
        return 20103;
    }
}
