/*
 * Global static holders. Until they are set, applicationId and versionName are null and
 * versionCode is 0, and BaseTask would report those values.
 */
package com.solnorix.plugin.admin.commons.app;

/**
 * The running plug-in's id and version, set by BaseAdminPluginApplication at start-up.
 */
public final class PluginInfo {

    public static String applicationId;
    public static String versionName;
    public static int versionCode;

    private PluginInfo() {
    }
}
