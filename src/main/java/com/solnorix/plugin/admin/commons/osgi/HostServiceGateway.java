/*
 * A singleton with no state that turns plug-in requests into HostRuntime calls. The route methods
 * ask HostRuntime for an Intent and start it only when one comes back, so an unknown route does
 * nothing. Config, environment and user profile are read fresh on each call. Positions are
 * converted from the host's raw fix before they are returned.
 */
package com.solnorix.plugin.admin.commons.osgi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;
import com.solnorix.host.ConfigurationService;
import com.solnorix.host.HostRuntime;
import com.solnorix.host.HostService;
import com.solnorix.model.JsonParser;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugincommons.location.ResultLatLonModel;
import com.solnorix.utils.AppContextHolder;

/**
 * The plug-in's one way to the host's services: routes, screens, dialling, environment, online
 * config, function menus, the signed-in user and the device position. Usable from
 * Application.onCreate.
 */
public final class HostServiceGateway {

    private static final HostServiceGateway INSTANCE = new HostServiceGateway();

    private HostServiceGateway() {
    }

    public static HostServiceGateway getInstance() {
        return INSTANCE;
    }

    /** Registers a route key; target is "<appName>/<activity class>". */
    public void registerRoute(String key, String target) {
        HostRuntime.registerRoute(key, target);
    }

    public String getOnlineConfig(String key, String defaultValue) {
        String value = HostRuntime.getOnlineConfig(key);
        // Only null counts as missing; an empty string from the host is returned as it is, not
        // replaced by defaultValue.
        return value == null ? defaultValue : value;
    }

    public ConfigurationService.PluginWalletEnv getHostEnv() {
        // Enum.valueOf throws if the host's environment name is null or matches no PluginWalletEnv
        // constant.
        return ConfigurationService.PluginWalletEnv.valueOf(HostRuntime.getEnv());
    }

    public ConfigurationService.PluginWalletEnv getPluginWalletEnv() {
        // Returns the same value as getHostEnv, under a second name.
        return getHostEnv();
    }

    public boolean isSandboxEnv() {
        return HostRuntime.isSandbox();
    }

    public AdminUserProfile getAdminUserProfile() {
        // Parsed anew on every call, so each call returns a separate object. Gson returns null
        // when the profile string is null or empty.
        return JsonParser.getParser().fromJson(HostRuntime.getUserProfile(), AdminUserProfile.class);
    }

    /** Opens a wlqq:// route from outside any screen. */
    public void routeTo(String url) {
        Context context = AppContextHolder.getContext();
        Intent intent = HostRuntime.routeIntent(context, url);
        if (intent != null) {
            // The application context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK; without the flag the platform throws.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void routeTo(Activity activity, String url) {
        Intent intent = HostRuntime.routeIntent(activity, url);
        if (intent != null) {
            // Started from the caller's screen, so the target joins that task and no new-task flag
            // is added.
            activity.startActivity(intent);
        }
    }

    /** Opens a wlqq:// route whose result comes back to activity's onActivityResult. */
    public void routeToForResult(Activity activity, String url, int requestCode) {
        Intent intent = HostRuntime.routeIntent(activity, url);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Dials phone with the host's dialler. */
    public void callHostService(Activity activity, boolean direct, String phone) {
        activity.startActivity(HostRuntime.dialIntent(phone));
    }

    /** Opens a function of a host menu by its router path, with its id and name. */
    public void callHostService(long functionId, String name, String routerPath) {
        Context context = AppContextHolder.getContext();
        Intent intent = HostRuntime.routeIntent(context, routerPath);
        if (intent != null) {
            // The id travels as a String extra, so the receiving screen must read it with
            // getStringExtra.
            intent.putExtra("titleName", name).putExtra("function_id", String.valueOf(functionId));
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Hands the JSON list of a function's groups to callback on the main thread. */
    public void fetchFunctionGroups(final long functionId, final HostService.Callback callback) {
        // Always posts, even when called on the main thread, so callback runs later and never
        // inside this call. The host lookup also runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onData(HostRuntime.getFunctionGroups(functionId));
            }
        });
    }

    /** The device's last known position in BD-09, as the servers keep positions, or null. */
    public ResultLatLonModel getLocation() {
        Location location = HostRuntime.getLastLocation(AppContextHolder.getContext());
        if (location == null) {
            return null;
        }
        // Converts WGS-84 to GCJ-02 first, then GCJ-02 to BD-09. The second step takes GCJ-02
        // input, so the two steps cannot be swapped or merged.
        WLLatLonPoint gcj02 = PositionUtil.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
        WLLatLonPoint bd09 = PositionUtil.gcj02_To_Bd09(gcj02.getLatitude(), gcj02.getLongitude());
        return new ResultLatLonModel(bd09.getLatitude(), bd09.getLongitude());
    }
}
