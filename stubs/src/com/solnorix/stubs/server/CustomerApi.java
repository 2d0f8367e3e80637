/* Part of the servers' replacement (see BackendServer): customer search, maps of customers and call times (CRMOP). */
package com.solnorix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The customers store: "drivers", "consignors" and "enterprises" (seed key "customers"), each a list
 * of the fields the plug-in's beans read (customer.bean.*, entity.DriverUser/ConsignorUser/EnterpriseUser),
 * with BD-09 lat/lng. Distances are computed from the request's position.
 */
final class CustomerApi {

    static final int TYPE_DRIVER = 1;
    static final int TYPE_CONSIGNOR = 2;
    static final int TYPE_ENTERPRISE = 3;
    static final String[] KINDS = {null, "drivers", "consignors", "enterprises"};
    private static final String[] INFOS = {null, "driverInfo", "consignorInfo", "enterpriseInfo"};

    private CustomerApi() {
    }

    static void register(BackendServer server) {
        final JsonObject store = load(server.seed("customers").getAsJsonObject());
        // keyword against names, mobiles (contact phones for enterprises) and plates; sorted by
        // distance from latitude/longitude; a page holds runs of one kind in that order.
        server.route("/customer/search", request -> {
            double lat = position(request, "latitude");
            double lng = position(request, "longitude");
            String keyword = request.param("keyword", "").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (int type = TYPE_DRIVER; type <= TYPE_ENTERPRISE; type++) {
                for (JsonObject customer : near(store, type, lat, lng)) {
                    if (matches(customer, keyword)) {
                        customer.addProperty("_type", type);
                        found.add(customer);
                    }
                }
            }
            sortByDistance(found);
            int pn = Math.max(1, request.intParam("pn", 1));
            int ps = Math.max(1, request.intParam("ps", 15));
            JsonArray datas = new JsonArray();
            JsonObject run = null;
            for (int i = (pn - 1) * ps; i < Math.min(found.size(), pn * ps); i++) {
                JsonObject customer = found.get(i);
                int type = customer.remove("_type").getAsInt();
                if (run == null || run.get("type").getAsInt() != type) {
                    run = new JsonObject();
                    run.addProperty("type", type);
                    run.add(INFOS[type], new JsonArray());
                    datas.add(run);
                }
                run.getAsJsonArray(INFOS[type]).add(customer);
            }
            return BackendServer.page(datas, pn, ps, found.size());
        });
        for (int type = TYPE_DRIVER; type <= TYPE_ENTERPRISE; type++) {
            registerMapList(server, store, type);
        }
        // records a call of the driver with mobile unitMobile and answers its time (ms)
        server.route("/mobile/driver/call-time", request -> {
            String mobile = request.param("unitMobile", "");
            for (JsonElement element : store.getAsJsonArray(KINDS[TYPE_DRIVER])) {
                JsonObject driver = element.getAsJsonObject();
                if (!mobile.isEmpty() && mobile.equals(driver.get("mobile").getAsString())) {
                    long now = System.currentTimeMillis();
                    driver.addProperty("lastCalledTime", now);
                    driver.addProperty("lastCallerId", request.userId);
                    return now;
                }
            }
            throw new BackendServer.ApiError("100404", "No driver with mobile " + mobile);
        });
    }

    /**
     * /mobile/{driver|consignor|enterprise}/list-for-map: the users of one kind within distance metres
     * of addressLat/addressLng (BD-09), nearest first, each with its distance from the device at
     * latitude/longitude; pages of ps from pn 1, with tc.
     */
    private static void registerMapList(BackendServer server, final JsonObject store, final int type) {
        String kind = KINDS[type].substring(0, KINDS[type].length() - 1);
        server.route("/mobile/" + kind + "/list-for-map", request -> {
            double lat = position(request, "addressLat");
            double lng = position(request, "addressLng");
            double radius = request.doubleParam("distance", 1000);
            double myLat = request.doubleParam("latitude", lat);
            double myLng = request.doubleParam("longitude", lng);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject user : near(store, type, lat, lng)) {
                if (user.get("distance").getAsDouble() <= radius) {
                    found.add(user);
                }
            }
            sortByDistance(found);
            for (JsonObject user : found) {
                user.addProperty("distance", distance(myLat, myLng,
                        user.get("lat").getAsDouble(), user.get("lng").getAsDouble()));
            }
            return BackendServer.page(request, found, 50);
        });
    }

    /** The store from the seed: each "xMinutesAgo" field becomes "xTime", ms before now. */
    static JsonObject load(JsonObject seed) {
        JsonObject store = seed.deepCopy();
        long now = System.currentTimeMillis();
        for (int type = TYPE_DRIVER; type <= TYPE_ENTERPRISE; type++) {
            for (JsonElement element : store.getAsJsonArray(KINDS[type])) {
                JsonObject customer = element.getAsJsonObject();
                for (Map.Entry<String, JsonElement> field : new ArrayList<>(customer.entrySet())) {
                    String name = field.getKey();
                    if (name.endsWith("MinutesAgo")) {
                        long minutes = field.getValue().getAsLong();
                        customer.remove(name);
                        customer.addProperty(name.substring(0, name.length() - 10) + "Time",
                                minutes > 0 ? now - minutes * 60000L : 0L);
                    }
                }
            }
        }
        return store;
    }

    /** Copies of the customers of one kind, each with its "distance" (m) from lat/lng. */
    static List<JsonObject> near(JsonObject store, int type, double lat, double lng) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : store.getAsJsonArray(KINDS[type])) {
            JsonObject customer = element.getAsJsonObject().deepCopy();
            customer.addProperty("distance", distance(lat, lng,
                    customer.get("lat").getAsDouble(), customer.get("lng").getAsDouble()));
            list.add(customer);
        }
        return list;
    }

    static void sortByDistance(List<JsonObject> list) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble());
            }
        });
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    static double position(BackendServer.Request request, String name) throws BackendServer.ApiError {
        String value = request.param(name);
        if (value == null || value.isEmpty()) {
            throw new BackendServer.ApiError("400", name + " is required");
        }
        return Double.parseDouble(value);
    }

    private static boolean matches(JsonObject customer, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        StringBuilder text = new StringBuilder();
        for (String field : new String[]{"realName", "name", "mobile", "plateNumber"}) {
            if (customer.has(field)) {
                text.append(customer.get(field).getAsString()).append('\n');
            }
        }
        if (customer.has("contacts")) {
            for (JsonElement contact : customer.getAsJsonArray("contacts")) {
                text.append(contact.getAsJsonObject().get("contactPhone").getAsString()).append('\n');
            }
        }
        return text.toString().toLowerCase().contains(keyword);
    }
}
