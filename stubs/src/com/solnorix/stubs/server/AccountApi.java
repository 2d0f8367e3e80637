/* Part of the servers' replacement (see BackendServer): accounts, organizations and pending pay orders (TBASE, PLUTUS). */
package com.solnorix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class AccountApi {

    /** The accounts store of the running server, for the other areas' lookups. */
    private static JsonObject accounts;

    private AccountApi() {
    }

    static void register(BackendServer server) {
        final JsonObject store = server.seed("accounts").getAsJsonObject();
        accounts = store;
        server.route("/mobile/account/current", request -> {
            long userId = request.longParam("userId", request.userId);
            for (JsonElement user : store.getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("id").getAsLong() == userId) {
                    return user;
                }
            }
            throw new BackendServer.ApiError("100404", "No account with id " + userId);
        });
        server.route("/mobile/order/count-pending-pay-order", request -> {
            int count = 0;
            JsonArray orders = store.getAsJsonArray("payOrders");
            for (JsonElement order : orders) {
                JsonObject o = order.getAsJsonObject();
                if (o.get("userId").getAsLong() == request.userId && "PENDING_PAY".equals(o.get("status").getAsString())) {
                    count++;
                }
            }
            return new JsonPrimitive(count);
        });
        // Without parentId: the organizations the user manages; with it: that organization's sub-organizations.
        server.route("/mobile/organization/managed-list", request -> {
            long parentId = request.longParam("parentId", 0);
            JsonArray list = new JsonArray();
            for (JsonElement org : store.getAsJsonArray("organizations")) {
                JsonObject o = org.getAsJsonObject();
                if (parentId > 0 ? o.get("parentId").getAsLong() == parentId
                        : o.has("managerId") && o.get("managerId").getAsLong() == request.userId) {
                    list.add(o);
                }
            }
            return list;
        });
        // Employees by page: fuzzyKeyword matches name or work number; authorizedUserId keeps the
        // employees in the organizations that user manages (and their sub-organizations).
        server.route("/mobile/account/page", request -> {
            String keyword = request.param("fuzzyKeyword", "").toLowerCase(Locale.ROOT);
            long managerId = request.longParam("authorizedUserId", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : store.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (!keyword.isEmpty() && !user.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)
                        && !user.get("serialNumber").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    continue;
                }
                if (managerId > 0 && (user.get("id").getAsLong() == managerId || !isManagedBy(user, managerId))) {
                    continue;
                }
                found.add(user);
            }
            return BackendServer.page(request, found, 15);
        });
    }

    static JsonObject user(long id) {
        return find("users", id);
    }

    static String organizationName(long id) {
        JsonObject org = find("organizations", id);
        return org == null ? null : org.get("name").getAsString();
    }

    /** Whether organization orgId is ancestorId or lies below it. */
    static boolean isUnder(long orgId, long ancestorId) {
        for (JsonObject org = find("organizations", orgId); org != null;
             org = find("organizations", org.get("parentId").getAsLong())) {
            if (org.get("id").getAsLong() == ancestorId) {
                return true;
            }
        }
        return false;
    }

    private static boolean isManagedBy(JsonObject user, long managerId) {
        for (JsonElement org : accounts.getAsJsonArray("organizations")) {
            JsonObject o = org.getAsJsonObject();
            if (o.has("managerId") && o.get("managerId").getAsLong() == managerId
                    && isUnder(user.get("organizationId").getAsLong(), o.get("id").getAsLong())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(String key, long id) {
        for (JsonElement element : accounts.getAsJsonArray(key)) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
