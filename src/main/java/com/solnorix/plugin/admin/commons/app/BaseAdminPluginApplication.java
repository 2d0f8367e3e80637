/*
 * Sets up the plugin application when it is created: it registers the context holder, starts the
 * image loader with default settings, installs an event tracker that drops every event, and sets
 * the debug environment. It then copies three values that subclasses supply into the static
 * PluginInfo fields.
 */
package com.solnorix.plugin.admin.commons.app;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solnorix.phantom.library.proxy.PluginInterceptApplication;
import com.solnorix.plugin.admin.commons.config.EnvConfig;
import com.solnorix.tracking.EventTracker;
import com.solnorix.utils.AppContextHolder;

import java.util.HashMap;

public abstract class BaseAdminPluginApplication extends PluginInterceptApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        EventTracker.setInstance(new EventTracker() {
            @Override public void track(String category, String action, HashMap<String, Object> data) {
                // events are discarded
            }
        });
        // The environment flag is set before initConfig runs, so it is in place before the
        // subclass getters are read.
        EnvConfig.initDebugEnvironment();
        initConfig();
    }

    /**
     * This runs inside onCreate, so a subclass must be able to answer all three getters at that
     * point.
     */
    private void initConfig() {
        PluginInfo.applicationId = getAppName();
        PluginInfo.versionName = getAppKey();
        PluginInfo.versionCode = getAppVersion();
    }

    public abstract String getAppName();

    public abstract String getAppKey();

    public abstract int getAppVersion();
}
