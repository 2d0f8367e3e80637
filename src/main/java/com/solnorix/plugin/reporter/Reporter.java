/*
 * Sends tracking records from the plugin to the host. ModuleTracker and EventTracker each build a
 * JSON string, then hand it to callHostService. That method looks up the "hostService" service and
 * invokes "hostServiceMethod" with the service name "TrackService", a method code and the data.
 * Both builders add the plugin's version name under "pvn" inside "values". If JSON building fails
 * the string is null and nothing is sent, and host failures are caught and turned into a fixed
 * error JSON.
 */
package com.solnorix.plugin.reporter;

import android.text.TextUtils;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.plugin.admin.commons.app.PluginInfo;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Reporter {

    public static class ModuleTracker {

        public static void trackModule(String moduleName, String alias, String className) {
            // Without extra values the module record goes with method code 1; the overload that
            // takes a map uses code 2.
            String data = buildModuleJson(moduleName, alias, className, null);
            if (!TextUtils.isEmpty(data)) {
                callHostService("TrackService", 1, data);
            }
        }

        public static void trackModule(String moduleName, String alias, String className, HashMap<String, String> values) {
            String data = buildModuleJson(moduleName, alias, className, values);
            if (!TextUtils.isEmpty(data)) {
                callHostService("TrackService", 2, data);
            }
        }

        private static String buildModuleJson(String moduleName, String alias, String className, HashMap<String, String> values) {
            if (values == null) {
                values = new HashMap<>();
            }
            // When the caller passes a map, this writes into it, so that map keeps the "pvn" entry
            // afterwards; a null map gets a fresh one.
            values.put("pvn", PluginInfo.versionName);

            String data = null;
            try {
                JSONObject json = new JSONObject();
                json.put("moduleName", moduleName);
                json.put("alias", alias);
                json.put("className", className);

                JSONObject extra = new JSONObject();
                if (!CollectionUtils.isEmpty(values)) {
                    for (Map.Entry<String, String> entry : values.entrySet()) {
                        extra.put(entry.getKey(), entry.getValue());
                    }
                }
                // The result has the shape
                // {"moduleName":…,"alias":…,"className":…,"values":{"pvn":…}}, with any caller
                // entries next to "pvn".
                json.put("values", extra);

                data = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data;
        }
    }

    public static class EventTracker {

        public static void trackEvent(String eventId, String label) {
            // Delegates with a null map, so the record still carries "values" holding just "pvn".
            trackEvent(eventId, label, null);
        }

        public static void trackEvent(String eventId, String label, Map<String, String> values) {
            String data = buildEventJson(eventId, label, values);
            if (!TextUtils.isEmpty(data)) {
                // Event records always use method code 7.
                callHostService("TrackService", 7, data);
            }
        }

        private static String buildEventJson(String eventId, String label, Map<String, String> values) {
            if (values == null) {
                values = new HashMap<>();
            }
            values.put("pvn", PluginInfo.versionName);

            String data = null;
            JSONObject jsonData = new JSONObject();

            try {
                jsonData.put("eventId", eventId);
                jsonData.put("label", label);

                JSONObject extra = new JSONObject();
                if (!CollectionUtils.isEmpty(values)) {
                    for (Map.Entry<String, String> entry : values.entrySet()) {
                        extra.put(entry.getKey(), entry.getValue());
                    }
                }
                jsonData.put("values", extra);

                data = jsonData.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return data;
        }
    }

    private static String callHostService(String service, int method, String data) {
        String result;
        try {
            // A missing service is turned into an exception so that the same catch handles it
            // along with a failing call.
            IService hostService = CommunicationServiceManager.getService("hostService");
            if (hostService == null) {
                throw new Exception("service is null");
            }
            result = (String)hostService.call("hostServiceMethod", new Object[] {service, method, data, null});
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure yields this status -1 JSON; the trackers ignore the returned string
            // either way.
            result = "{\"status\":-1,\"msg\":\"RemoteException\",\"data\":\"\"}";
        }
        return result;
    }
}
