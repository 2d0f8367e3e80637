/*
 * Decides once, at startup, whether the plugin runs in a debug environment and copies the answer
 * into the static HostProvider flag. The host counts as production when it reports PRO or reports
 * nothing, and any other value turns debug on.
 */
package com.solnorix.plugin.admin.commons.config;

import com.solnorix.host.ConfigurationService;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugincommons.http.HostProvider;

/**
 * 初始化调试环境.
 *
 */
public class EnvConfig {

    /**
     * Stays false until initDebugEnvironment runs.
     */
    private static boolean debugEnvironment = false;

    /**
     * 初始化调试环境.
     */
    public static void initDebugEnvironment() {
        debugEnvironment = !isProEnvironment();
        HostProvider.sIsDebugEnvironment = debugEnvironment;
    }

    private static boolean isProEnvironment() {
        ConfigurationService.PluginWalletEnv pluginWalletEnv = HostServiceGateway.getInstance().getHostEnv();
        if (pluginWalletEnv == null || pluginWalletEnv == ConfigurationService.PluginWalletEnv.PRO) {
            return true;
        } else {
            return false;
        }
    }
}
