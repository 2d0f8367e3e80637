/*
 * Public fields that are filled from the config's JSON by matching their names.
 */
package com.solnorix.plugin.admin.commons.bean;

/**
 * One entry of the online config "pluginMinVersion": the lowest version a plug-in may run at.
 */
public class PluginVersionConfig {
    public String applicationId;
    public int versionCode;
    public String applicationName;
}
