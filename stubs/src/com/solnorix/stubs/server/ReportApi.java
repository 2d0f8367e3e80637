/* Part of the servers' replacement (see BackendServer): work reports (OA). */
package com.solnorix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ReportApi {
    private static final String BASE = "/oa/mobile/reported/";
    private static final int REVOKED = 0;
    private static final int PENDING = 2;
    private static final int REFUSED = 3;

    private ReportApi() {
    }

    static void register(BackendServer server) {
        JsonObject store = server.seed("reports").getAsJsonObject();
        final JsonArray contents = store.getAsJsonArray("contents");
        final String costTimes = store.get("costTimes").getAsString();
        final JsonArray records = store.getAsJsonArray("records");

        server.route(BASE + "reported-content/query/list", request -> {
            JsonArray enabled = new JsonArray();
            for (JsonElement content : contents) {
                if (content.getAsJsonObject().get("status").getAsInt() == 1) {
                    enabled.add(content);
                }
            }
            return enabled;
        });

        server.route(BASE + "reported-cost-time/query", request -> costTimes);

        server.route(BASE + "reported-record/query/reported-user-id", request -> {
            long userId = request.longParam("reportedUserId", request.userId);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement record : records) {
                if (record.getAsJsonObject().get("reportedUserId").getAsLong() == userId) {
                    mine.add(record.getAsJsonObject());
                }
            }
            mine.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
            int ps = Math.max(1, request.intParam("ps", 15));
            int from = Math.max(0, request.intParam("pn", 1) - 1) * ps;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(mine.size(), from + ps); i++) {
                page.add(mine.get(i));
            }
            return page;
        });

        server.route(BASE + "reported-record/cancel", request -> {
            JsonObject record = find(records, request.param("reportedRecordId"), request.userId);
            if (record == null || record.get("status").getAsInt() != PENDING) {
                throw new BackendServer.ApiError("REPORT_NOT_PENDING", "Only a pending report of yours can be revoked");
            }
            record.addProperty("status", REVOKED);
            record.addProperty("updateTime", System.currentTimeMillis());
            return null;
        });

        server.route(BASE + "reported-record/submit", request -> {
            JsonObject content = null;
            for (JsonElement c : contents) {
                if (c.getAsJsonObject().get("reportedContentId").getAsString().equals(request.param("reportedContentId"))) {
                    content = c.getAsJsonObject();
                }
            }
            if (content == null) {
                throw new BackendServer.ApiError("REPORT_NO_CONTENT", "Unknown report content");
            }
            long now = System.currentTimeMillis();
            String recordId = request.param("recordId", "");
            JsonObject record;
            if (recordId.isEmpty()) {
                record = new JsonObject();
                record.addProperty("recordId", "r" + (records.size() + 1));
                record.addProperty("reportedUserId", request.userId);
                record.addProperty("createTime", now);
                record.addProperty("reportedTime", now);
                records.add(record);
            } else {
                record = find(records, recordId, request.userId);
                if (record == null || record.get("status").getAsInt() != REFUSED) {
                    throw new BackendServer.ApiError("REPORT_NOT_REFUSED", "Only a refused report of yours can be submitted again");
                }
                record.remove("approveRemark");
            }
            record.addProperty("reportedContentId", content.get("reportedContentId").getAsString());
            record.addProperty("reportedContent", content.get("reportedContent").getAsString());
            record.addProperty("reportedTypeId", content.get("reportedTypeId").getAsString());
            record.addProperty("costTime", request.param("costTime", ""));
            record.addProperty("reportedRemark", request.param("reportedRemark", ""));
            record.addProperty("status", PENDING);
            record.addProperty("updateTime", now);
            return null;
        });
    }

    /** The record with this id reported by this user, or null. */
    private static JsonObject find(JsonArray records, String recordId, long userId) {
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("recordId").getAsString().equals(recordId)
                    && record.get("reportedUserId").getAsLong() == userId) {
                return record;
            }
        }
        return null;
    }
}
