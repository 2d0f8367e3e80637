/*
 * Resolves the base address for each named backend service type. The static initializer reads the
 * plugin wallet environment from the host service gateway. When that environment is known, it
 * builds one fixed provider for DEV, TEST or any other value. When it is null, it builds both
 * debug and release providers and chooses between them on each call using sIsDebugEnvironment.
 * getHost first takes a developer override from DomainModify, then falls back to the configured
 * domain, adding an http scheme when none is present. Each provider is built from a string
 * resource looked up by name in the app package.
 */
package com.solnorix.plugincommons.http;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.host.ConfigurationService;
import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.plugin.admin.commons.osgi.HostServiceGateway;
import com.solnorix.plugincommons.http.develop.DomainModify;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.Logger;

/**
 * 获取host
 *
 */
public class HostProvider {

    private static final String TAG = "HostProvider";

    /**
     * Only read when HOST_PROVIDER is null, which means the environment was unknown when the class
     * loaded.
     */
    public static boolean sIsDebugEnvironment = true;
    /**
     * Non-null exactly when the environment was known, and then it takes precedence over the debug
     * and release pair.
     */
    private static MyHostProvider HOST_PROVIDER;
    private static MyHostProvider DEBUG_HOST_PROVIDER;
    private static MyHostProvider RELEASE_HOST_PROVIDER;

    static {
        final Context context = AppContextHolder.getContext();
        // Resources are read during class loading, so the application context must already be held
        // before the class is first used.
        final ConfigurationService.PluginWalletEnv pluginWalletEnv = HostServiceGateway.getInstance().getPluginWalletEnv();
        // 获取host配置
        if (pluginWalletEnv != null) {
            if (ConfigurationService.PluginWalletEnv.DEV == pluginWalletEnv) {
                HOST_PROVIDER = createDebugHostProvider(context);
            } else if (ConfigurationService.PluginWalletEnv.TEST == pluginWalletEnv) {
                HOST_PROVIDER = createTestHostProvider(context);
            } else {
                HOST_PROVIDER = createReleaseHostProvider(context);
            }
            // With a fixed environment the debug/release pair is never used, so it is left null.
            DEBUG_HOST_PROVIDER = null;
            RELEASE_HOST_PROVIDER = null;
        } else {
            HOST_PROVIDER = null;
            // Both providers are built up front so that sIsDebugEnvironment can be switched later
            // without rebuilding anything.
            DEBUG_HOST_PROVIDER = createDebugHostProvider(context);
            RELEASE_HOST_PROVIDER = createReleaseHostProvider(context);
        }
    }

    public static String getHost(HostType hostType) {
        String host = null;
        // Overrides are looked up only when DomainModify allows host changes; an override is
        // returned exactly as stored, with no scheme added.
        if (DomainModify.getInstance().canModifyHost()) {
            host = DomainModify.getInstance().getModifiedDomain(hostType.name);
        }

        // A missing or empty override falls back to the configured domain.
        if (TextUtils.isEmpty(host)) {
            host = getHostDomain(hostType);
            if (!TextUtils.isEmpty(host) && !host.startsWith("http://") &&
                !host.startsWith("https://")) {
                host = "http://" + host;
            }
        }
        Logger.logDebug(TAG, "getHost " + host);
        return host;
    }

    public static String getHostDomain(HostType hostType) {
        return getHostDomain(hostType, sIsDebugEnvironment);
    }

    /**
     * Uses the same precedence as getProvider: the fixed provider first, then debug or release
     * according to the flag passed in.
     */
    private static String getHostDomain(HostType type, boolean isDebug) {
        final String hostName = type.name;
        if (HOST_PROVIDER != null) {
            return HOST_PROVIDER.getHostDomain(hostName);
        } else if (isDebug) {
            return DEBUG_HOST_PROVIDER.getHostDomain(hostName);
        } else {
            return RELEASE_HOST_PROVIDER.getHostDomain(hostName);
        }
    }

    /**
     * @return 获取HostProvider
     */
    public static MyHostProvider getProvider() {
        if (HOST_PROVIDER != null) {
            return HOST_PROVIDER;
        } else if (sIsDebugEnvironment) {
            return DEBUG_HOST_PROVIDER;
        } else {
            return RELEASE_HOST_PROVIDER;
        }
    }

    private static MyHostProvider createDebugHostProvider(Context context) {
        // getIdentifier returns 0 when no string named debug_hosts exists in the app package.
        final int hostId = getDebugHostResourceId(context);

        String debugHost = context.getResources().getString(hostId);

        Logger.logDebug(TAG, String.format("init debug host %s", debugHost));
        return new MyHostProvider(debugHost);
    }

    private static int getDebugHostResourceId(Context context) {
        return context.getResources().getIdentifier("debug_hosts", "string",
                context.getPackageName());
    }

    private static MyHostProvider createTestHostProvider(Context context) {
        try {
            String testHosts;
            // The sandbox case reads a plugin resource constant, while the plain test case looks
            // up test_hosts by name.
            if (HostServiceGateway.getInstance().isSandboxEnv()) {
                //使用沙盒域名
                testHosts = context.getResources().getString(PluginResources.String.sh_test_hosts);
            } else {
                //使用测试域名
                final int hostId = getTestHostResourceId(context);
                testHosts = context.getResources().getString(hostId);
            }
            // Any exception while reading either resource is caught below, and the debug hosts are
            // used instead.
            return new MyHostProvider(testHosts);
        } catch (Exception e) {
            // 回退到调试域名
            return createDebugHostProvider(context);
        }
    }

    private static int getTestHostResourceId(Context context) {
        return context.getResources().getIdentifier("test_hosts", "string",
                context.getPackageName());
    }

    private static MyHostProvider createReleaseHostProvider(Context context) {
        final int hostId = getReleaseHostResourceId(context);

        String releaseHosts = context.getResources().getString(hostId);

        Logger.logDebug(TAG, String.format("init release host %s", releaseHosts));

        return new MyHostProvider(releaseHosts);
    }

    private static int getReleaseHostResourceId(Context context) {
        return context.getResources().getIdentifier("release_hosts", "string",
                context.getPackageName());
    }

    private static int getCommonReleaseHostResourceId(Context context) {
        return context.getResources().getIdentifier("common_release_hosts", "string",
                context.getPackageName());
    }

    /**
     * The name field is the key passed both to MyHostProvider and to DomainModify's override
     * lookup.
     */
    public static class HostType {

        public static final HostType HOST = new HostType("HOST");
        public static final HostType SSO = new HostType("SSO");
        public static final HostType LOC = new HostType("LOC");
        public static final HostType PUSH = new HostType("PUSH");
        public static final HostType QOS = new HostType("QOS");
        public static final HostType PAY_URL = new HostType("PAY_URL");
        public static final HostType VOIP = new HostType("VOIP");
        public static final HostType SMS = new HostType("SMS");
        public static final HostType UC = new HostType("UC");
        public static final HostType DCS = new HostType("DCS");
        public static final HostType COUPON = new HostType("COUPON");
        public static final HostType UOMS_MNG = new HostType("UOMS_MNG");
        public static final HostType OPC = new HostType("OPC");
        public static final HostType UL_LOG = new HostType("UL_LOG");
        public static final HostType MALL_API = new HostType("MALL_API");
        public static final HostType PAKING = new HostType("PAKING");
        public static final HostType VEH = new HostType("VEH");
        public static final HostType MTA = new HostType("MTA");

        public final String name;

        public HostType(String name) {
            this.name = name;
        }
    }

    /**
     * Describes a source for a proxy host together with a flag saying whether that proxy is in
     * use.
     */
    public interface ProxyProvider {
        String getProxyHost();

        boolean isEnabledProxy();
    }
}
