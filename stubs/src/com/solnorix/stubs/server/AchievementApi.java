/* Part of the servers' replacement (see BackendServer): achievements and business types (MOS). */
package com.solnorix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed "achievements": businessTypes (performances with their indicators in clist) and rows
 * [userId, daysAgo, indicatorId, value], one per employee, day and indicator. Employees and
 * organizations come from the accounts store (AccountApi).
 */
final class AchievementApi {
    private static final String BASE = "/mobile/bi/";

    private AchievementApi() {
    }

    static void register(BackendServer server) {
        JsonObject store = server.seed("achievements").getAsJsonObject();
        final JsonArray businessTypes = store.getAsJsonArray("businessTypes");
        final JsonArray rows = store.getAsJsonArray("rows");

        server.route(BASE + "list-business-type", request -> businessTypes);

        server.route(BASE + "get-employee-achievement", request -> {
            long userId = request.longParam("userId", request.userId);
            Map<Long, BigDecimal> sums = sumByIndicator(rows, request, userId);
            JsonObject user = AccountApi.user(userId);
            JsonArray groups = new JsonArray();
            for (JsonElement type : businessTypes) {
                JsonObject performance = type.getAsJsonObject();
                JsonArray indicators = new JsonArray();
                for (JsonElement indicator : performance.getAsJsonArray("clist")) {
                    BigDecimal sum = sums.get(indicator.getAsJsonObject().get("indicatorId").getAsLong());
                    if (sum != null) {
                        indicators.add(indicator(indicator.getAsJsonObject(), sum));
                    }
                }
                if (indicators.size() > 0) {
                    JsonObject group = employee(user, userId);
                    group.add("performanceName", performance.get("performanceName"));
                    group.add("indicatorList", indicators);
                    groups.add(group);
                }
            }
            return groups;
        });

        server.route(BASE + "list-employee-achievement", request -> {
            long indicatorId = request.longParam("indicatorId", 0);
            long orgId = request.longParam("orgId", -1);
            JsonObject indicator = null;
            String performanceName = null;
            for (JsonElement type : businessTypes) {
                for (JsonElement candidate : type.getAsJsonObject().getAsJsonArray("clist")) {
                    if (candidate.getAsJsonObject().get("indicatorId").getAsLong() == indicatorId) {
                        indicator = candidate.getAsJsonObject();
                        performanceName = type.getAsJsonObject().get("performanceName").getAsString();
                    }
                }
            }
            if (indicator == null) {
                throw new BackendServer.ApiError("NO_INDICATOR", "No such indicator: " + indicatorId);
            }
            Map<Long, BigDecimal> sums = sumByUser(rows, request, indicatorId);
            List<Map.Entry<Long, BigDecimal>> ranking = new ArrayList<>();
            for (Map.Entry<Long, BigDecimal> entry : sums.entrySet()) {
                JsonObject user = AccountApi.user(entry.getKey());
                if (orgId <= 0 || user != null && AccountApi.isUnder(user.get("organizationId").getAsLong(), orgId)) {
                    ranking.add(entry);
                }
            }
            ranking.sort((a, b) -> a.getValue().compareTo(b.getValue()) != 0
                    ? b.getValue().compareTo(a.getValue()) : Long.compare(a.getKey(), b.getKey()));
            int ps = Math.max(1, request.intParam("ps", 15));
            int from = Math.max(0, request.intParam("pn", 1) - 1) * ps;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(ranking.size(), from + ps); i++) {
                long userId = ranking.get(i).getKey();
                JsonObject row = employee(AccountApi.user(userId), userId);
                row.addProperty("performanceName", performanceName);
                JsonArray indicators = new JsonArray();
                indicators.add(indicator(indicator, ranking.get(i).getValue()));
                row.add("indicatorList", indicators);
                page.add(row);
            }
            return page;
        });
    }

    /** Rows of one user in the request's date range, summed per indicator. */
    private static Map<Long, BigDecimal> sumByIndicator(JsonArray rows, BackendServer.Request request, long userId) {
        Map<Long, BigDecimal> sums = new LinkedHashMap<>();
        for (JsonElement element : inRange(rows, request)) {
            JsonArray row = element.getAsJsonArray();
            if (row.get(0).getAsLong() == userId) {
                sums.merge(row.get(2).getAsLong(), row.get(3).getAsBigDecimal(), BigDecimal::add);
            }
        }
        return sums;
    }

    /** Rows of one indicator in the request's date range, summed per user. */
    private static Map<Long, BigDecimal> sumByUser(JsonArray rows, BackendServer.Request request, long indicatorId) {
        Map<Long, BigDecimal> sums = new LinkedHashMap<>();
        for (JsonElement element : inRange(rows, request)) {
            JsonArray row = element.getAsJsonArray();
            if (row.get(2).getAsLong() == indicatorId) {
                sums.merge(row.get(0).getAsLong(), row.get(3).getAsBigDecimal(), BigDecimal::add);
            }
        }
        return sums;
    }

    private static List<JsonElement> inRange(JsonArray rows, BackendServer.Request request) {
        LocalDate today = LocalDate.now();
        LocalDate start = LocalDate.parse(request.param("startDate", today.toString()));
        LocalDate end = LocalDate.parse(request.param("endDate", today.toString()));
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement row : rows) {
            LocalDate day = today.minusDays(row.getAsJsonArray().get(1).getAsLong());
            if (!day.isBefore(start) && !day.isAfter(end)) {
                found.add(row);
            }
        }
        return found;
    }

    private static JsonObject employee(JsonObject user, long userId) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        if (user != null) {
            row.add("userName", user.get("name"));
            row.add("workNo", user.get("serialNumber"));
            row.addProperty("organizationName", AccountApi.organizationName(user.get("organizationId").getAsLong()));
            row.add("pictureURL", user.get("picture"));
        }
        return row;
    }

    private static JsonObject indicator(JsonObject indicator, BigDecimal sum) {
        JsonObject item = new JsonObject();
        item.add("indicatorName", indicator.get("indicatorName"));
        item.addProperty("value", sum.stripTrailingZeros().toPlainString());
        return item;
    }
}
