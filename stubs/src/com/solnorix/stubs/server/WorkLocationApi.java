/* Part of the servers' replacement (see BackendServer): employees' work locations (EA). */
package com.solnorix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Employees are the "accounts" users; the store is the "workLocations" seed's last location per user
 * (BD-09 lat/lng, address, createTime ms). An employee with no stored location has no lat/lng/createTime.
 */
final class WorkLocationApi {

    private final JsonObject accounts;
    /** The store: the seed's own "locations" array. */
    final JsonArray locations;

    private WorkLocationApi(BackendServer server) {
        accounts = server.seed("accounts").getAsJsonObject();
        locations = server.seed("workLocations").getAsJsonObject().getAsJsonArray("locations");
    }

    static void register(BackendServer server) {
        final WorkLocationApi api = new WorkLocationApi(server);
        // The employees of an organization and of its sub-organizations.
        server.route("/mobile/employee/work-location/list", request -> {
            long organizationId = request.longParam("organizationId", 0);
            if (organizationId <= 0) {
                throw new BackendServer.ApiError("100400", "organizationId is required");
            }
            Set<Long> organizations = api.subtree(organizationId);
            JsonArray list = new JsonArray();
            for (JsonElement user : api.accounts.getAsJsonArray("users")) {
                if (organizations.contains(user.getAsJsonObject().get("organizationId").getAsLong())) {
                    list.add(api.employee(user.getAsJsonObject()));
                }
            }
            return list;
        });
        // The first employee whose name contains the keyword or whose work number is the keyword; none is no data.
        server.route("/mobile/employee/work-location/search", request -> {
            String keyword = request.param("keyword", "").trim().toLowerCase(Locale.ROOT);
            if (keyword.isEmpty()) {
                throw new BackendServer.ApiError("100400", "keyword is required");
            }
            for (JsonElement e : api.accounts.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)
                        || user.has("serialNumber") && user.get("serialNumber").getAsString().equalsIgnoreCase(keyword)) {
                    return api.employee(user);
                }
            }
            return null;
        });
    }

    private Set<Long> subtree(long organizationId) {
        Set<Long> ids = new HashSet<>();
        ids.add(organizationId);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement org : accounts.getAsJsonArray("organizations")) {
                JsonObject o = org.getAsJsonObject();
                if (ids.contains(o.get("parentId").getAsLong())) {
                    grew |= ids.add(o.get("id").getAsLong());
                }
            }
        }
        return ids;
    }

    private JsonObject employee(JsonObject user) {
        JsonObject employee = new JsonObject();
        long userId = user.get("id").getAsLong();
        employee.addProperty("userId", userId);
        employee.add("workNo", user.get("serialNumber"));
        employee.add("name", user.get("name"));
        employee.add("mobile", user.get("mobile"));
        for (JsonElement e : locations) {
            JsonObject location = e.getAsJsonObject();
            if (location.get("userId").getAsLong() == userId) {
                for (String key : new String[]{"lat", "lng", "address", "createTime"}) {
                    employee.add(key, location.get(key));
                }
            }
        }
        return employee;
    }
}
