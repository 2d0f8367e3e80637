/* Part of the servers' replacement (see BackendServer): accounts, organizations and pending pay orders (TBASE, PLUTUS). */
package com.solnorix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer server) {
        final JsonObject store = server.seed("accounts").getAsJsonObject();
        server.route("/mobile/account/current", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request request) throws BackendServer.ApiError {
                long userId = request.longParam("userId", request.userId);
                for (JsonElement user : store.getAsJsonArray("users")) {
                    if (user.getAsJsonObject().get("id").getAsLong() == userId) {
                        return user;
                    }
                }
                throw new BackendServer.ApiError("100404", "No account with id " + userId);
            }
        });
        server.route("/mobile/order/count-pending-pay-order", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request request) {
                int count = 0;
                JsonArray orders = store.getAsJsonArray("payOrders");
                for (JsonElement order : orders) {
                    JsonObject o = order.getAsJsonObject();
                    if (o.get("userId").getAsLong() == request.userId && "PENDING_PAY".equals(o.get("status").getAsString())) {
                        count++;
                    }
                }
                return new JsonPrimitive(count);
            }
        });
        // Without parentId: the organizations the user manages; with it: that organization's sub-organizations.
        server.route("/mobile/organization/managed-list", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request request) {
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
            }
        });
    }
}
