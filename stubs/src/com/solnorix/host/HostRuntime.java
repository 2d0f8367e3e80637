/*
 * Stand-in for the host app the plug-in runs in (reached through the plug-in's HostServiceGateway). It keeps
 * the routes plug-ins register ("wlqq://activity/<key>" -> "<appName>/<activity class>") and opens them with
 * an Intent for that class (query parameters become String extras); a router path "<appName>/<class>" opens
 * that class too. The host's own screens (keys under "hostScreens" in stubs/data/host.json) are not rebuilt:
 * they start an ACTION_VIEW Intent carrying the wlqq:// URI, which a test answers with the result Intent
 * (shadowOf(activity).receiveResult). Other keys open nothing. It dials with ACTION_DIAL, gives the device's
 * last GPS position from LocationManager (tests set it with ShadowLocationManager), and answers the
 * environment, online config, function groups and the signed-in user's profile from stubs/data/host.json.
 */
package com.solnorix.host;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class HostRuntime {

    public static final String ROUTE_PREFIX = "wlqq://activity/";
    private static final String TAG = "HostRuntime";
    private static final Map<String, String> ROUTES = new HashMap<>();
    private static JsonObject sData;

    private HostRuntime() {
    }

    private static synchronized JsonObject data() {
        if (sData == null) {
            try (InputStream in = HostRuntime.class.getResourceAsStream("/host.json")) {
                sData = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sData;
    }

    public static synchronized void registerRoute(String key, String target) {
        ROUTES.put(key, target);
    }

    /** The registered routes, key -> "<appName>/<activity class>". */
    public static synchronized Map<String, String> getRoutes() {
        return new HashMap<>(ROUTES);
    }

    /**
     * The Intent that opens a wlqq:// URL or a router path "<appName>/<class>", or null when the host
     * knows no such screen.
     */
    public static synchronized Intent routeIntent(Context context, String url) {
        if (url == null) {
            return null;
        }
        if (!url.startsWith(ROUTE_PREFIX)) {
            int slash = url.indexOf('/');
            return slash > 0 ? new Intent().setClassName(context, url.substring(slash + 1)) : null;
        }
        Uri uri = Uri.parse(url);
        String key = uri.getLastPathSegment();
        String target = ROUTES.get(key);
        if (target != null) {
            Intent intent = new Intent().setClassName(context, target.substring(target.indexOf('/') + 1));
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
            return intent.setData(uri);
        }
        for (JsonElement screen : data().getAsJsonArray("hostScreens")) {
            if (screen.getAsString().equals(key)) {
                return new Intent(Intent.ACTION_VIEW, uri);
            }
        }
        Log.w(TAG, "No screen for " + url);
        return null;
    }

    public static Intent dialIntent(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    /** The device's last known GPS position, or null. */
    public static Location getLastLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    /** "DEV", "TEST" or "PRO". */
    public static String getEnv() {
        return data().get("env").getAsString();
    }

    public static boolean isSandbox() {
        return data().get("sandbox").getAsBoolean();
    }

    /** The online config value of key, or null. */
    public static String getOnlineConfig(String key) {
        JsonElement value = data().getAsJsonObject("onlineConfig").get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The JSON list of the function groups under functionId ("[]" when it has none). */
    public static String getFunctionGroups(long functionId) {
        JsonElement groups = data().getAsJsonObject("functionGroups").get(String.valueOf(functionId));
        return groups == null ? "[]" : groups.toString();
    }

    /** The signed-in user's profile as JSON. */
    public static String getUserProfile() {
        return data().getAsJsonObject("profile").toString();
    }

    public static long getUserId() {
        return data().getAsJsonObject("profile").get("id").getAsLong();
    }
}
