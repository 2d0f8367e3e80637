/* Part of the servers' replacement (see BackendServer): attendance policy, points, sign-ins and records (EA). */
package com.solnorix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The store is one list of sign records, one a user and day:
 * {userId, date "yyyy-MM-dd", signIn {time ms, status, method, address}, signOut {...}}; a side not signed yet is
 * absent. The seed writes "daysAgo" and "HH:mm" times instead, turned into dates and times of today's calendar.
 * Sign-in codes: 0 none, 1 normal, 2 late, 3 half day absent; sign-out: 6 normal, 5 early, 4 full day absent, 7 none.
 */
final class AttendanceApi {

    static final int NO_SIGN_IN = 0;
    static final int NO_SIGN_OUT = 7;

    final BackendServer server;
    /** The store: the seed's own "records" array, so server.seed("attendance") shows what is stored. */
    final JsonArray records;

    private AttendanceApi(BackendServer server) {
        this.server = server;
        records = server.seed("attendance").getAsJsonObject().getAsJsonArray("records");
        long today = startOfDay(System.currentTimeMillis());
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(today);
            day.add(Calendar.DATE, -r.remove("daysAgo").getAsInt());
            r.addProperty("date", day(day.getTimeInMillis()));
            for (String side : new String[]{"signIn", "signOut"}) {
                if (r.has(side)) {
                    JsonObject s = r.getAsJsonObject(side);
                    String[] hm = s.get("time").getAsString().split(":");
                    s.addProperty("time", day.getTimeInMillis()
                            + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000L);
                }
            }
        }
    }

    static void register(BackendServer server) {
        final AttendanceApi api = new AttendanceApi(server);
        server.route("/mobile/attendance/record/list", api::myRecords);
        server.route("/mobile/attendance/record/list-by-org", api::recordsByOrg);
        server.route("/mobile/attendance/get-policy", api::policy);
        server.route("/mobile/attendance/location/list", api::points);
        server.route("/mobile/attendance/is-sign-in", api::isSignIn);
        server.route("/mobile/attendance/sign", api::sign);
        server.route("/mobile/attendance/location/upload", api::uploadLocations);
    }

    /** The record of a user on a day ("yyyy-MM-dd"), added empty when create is true; else null if none. */
    JsonObject record(long userId, String date, boolean create) {
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsLong() == userId && r.get("date").getAsString().equals(date)) {
                return r;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("date", date);
        records.add(r);
        return r;
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static long startOfDay(long millis) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return f.parse(f.format(new Date(millis))).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed-in user's records, newest day first, paged with pn/ps. */
    private Object myRecords(BackendServer.Request request) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get("userId").getAsLong() == request.userId) {
                mine.add(e.getAsJsonObject());
            }
        }
        Collections.sort(mine, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("date").getAsString().compareTo(a.get("date").getAsString());
            }
        });
        JsonObject user = user(request.userId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : mine) {
            rows.add(row(user, r, false));
        }
        return BackendServer.page(request, rows, 20);
    }

    /**
     * One row a user of the organizations (ids comma separated, with their sub-organizations) for the day of
     * "date" (ms), a side not signed showing as not signed; filtered by signInStatus / signOutStatus (-1 = all).
     */
    private Object recordsByOrg(BackendServer.Request request) {
        Set<Long> orgs = new HashSet<>();
        String ids = request.param("orgId", "");
        for (String id : ids.split(",")) {
            if (id.trim().matches("\\d+")) {
                orgs.add(Long.parseLong(id.trim()));
            }
        }
        JsonArray organizations = accounts("organizations");
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement o : organizations) {
                JsonObject org = o.getAsJsonObject();
                if (org.has("parentId") && orgs.contains(org.get("parentId").getAsLong())) {
                    grew |= orgs.add(org.get("id").getAsLong());
                }
            }
        }
        String date = day(request.longParam("date", System.currentTimeMillis()));
        int inStatus = request.intParam("signInStatus", -1);
        int outStatus = request.intParam("signOutStatus", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement u : accounts("users")) {
            JsonObject user = u.getAsJsonObject();
            if (!orgs.contains(user.get("organizationId").getAsLong())) {
                continue;
            }
            JsonObject r = record(user.get("id").getAsLong(), date, false);
            JsonObject row = row(user, r == null ? new JsonObject() : r, true);
            if ((inStatus == -1 || row.getAsJsonObject("signInInfo").get("status").getAsInt() == inStatus)
                    && (outStatus == -1 || row.getAsJsonObject("signOutInfo").get("status").getAsInt() == outStatus)) {
                rows.add(row);
            }
        }
        return BackendServer.page(request, rows, 20);
    }

    private JsonObject row(JsonObject user, JsonObject record, boolean fillMissing) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.get("id").getAsLong());
        row.addProperty("name", user.get("name").getAsString());
        JsonObject org = organization(user.get("organizationId").getAsLong());
        row.addProperty("orgName", org == null ? "" : org.get("name").getAsString());
        if (record.has("date")) {
            row.addProperty("signDate", record.get("date").getAsString());
        }
        side(row, "signInInfo", record.getAsJsonObject("signIn"), fillMissing ? NO_SIGN_IN : -1);
        side(row, "signOutInfo", record.getAsJsonObject("signOut"), fillMissing ? NO_SIGN_OUT : -1);
        return row;
    }

    private static void side(JsonObject row, String name, JsonObject sign, int missingStatus) {
        if (sign == null && missingStatus >= 0) {
            sign = new JsonObject();
            sign.addProperty("status", missingStatus);
            sign.addProperty("method", 0);
            sign.addProperty("time", 0);
        }
        if (sign != null) {
            row.add(name, sign);
        }
    }

    /** The users ({id, name, organizationId}) or organizations ({id, parentId, name}) of the "accounts" seed. */
    private JsonArray accounts(String key) {
        JsonElement list = server.seed("accounts").getAsJsonObject().get(key);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    private JsonObject user(long id) {
        for (JsonElement u : accounts("users")) {
            if (u.getAsJsonObject().get("id").getAsLong() == id) {
                return u.getAsJsonObject();
            }
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("id", id);
        unknown.addProperty("name", "");
        unknown.addProperty("organizationId", 0);
        return unknown;
    }

    private JsonObject organization(long id) {
        for (JsonElement o : accounts("organizations")) {
            if (o.getAsJsonObject().get("id").getAsLong() == id) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    // Sign-in and sign-out. Each user's policy is in the seed's "policies": {userId, id, workTime "HH:mm-HH:mm",
    // workDays (Calendar.DAY_OF_WEEK values), autoLocationRate (minutes), effectiveRang (metres),
    // points [{id, name, lat, lng}] in BD-09}. Uploaded locations are kept in the seed's "locations".

    /** The step each user's sign screen was last told is due (1 sign-in, 2 sign-out), by is-sign-in. */
    private final Map<Long, Integer> announced = new HashMap<>();

    private JsonObject policyOf(long userId) throws BackendServer.ApiError {
        for (JsonElement e : server.seed("attendance").getAsJsonObject().getAsJsonArray("policies")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError("230001", "No attendance policy for this user");
    }

    /** The policy with the server time, whether today is a work day, and today's sign-in and sign-out. */
    private Object policy(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject policy = policyOf(request.userId);
        long now = System.currentTimeMillis();
        JsonObject bean = new JsonObject();
        bean.addProperty("id", policy.get("id").getAsInt());
        bean.addProperty("serverTime", now);
        bean.addProperty("workTime", policy.get("workTime").getAsString());
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        bean.addProperty("isWorkDay", policy.getAsJsonArray("workDays").contains(new JsonPrimitive(weekDay)));
        bean.addProperty("autoLocationRate", policy.get("autoLocationRate").getAsInt());
        bean.addProperty("effectiveRang", policy.get("effectiveRang").getAsInt());
        JsonArray signs = new JsonArray();
        JsonObject record = record(request.userId, day(now), false);
        String[] sides = {"signIn", "signOut"};
        for (int type = 1; type <= 2 && record != null; type++) {
            if (record.has(sides[type - 1])) {
                JsonObject sign = record.getAsJsonObject(sides[type - 1]).deepCopy();
                sign.addProperty("type", type);
                signs.add(sign);
            }
        }
        bean.add("signInRecords", signs);
        return bean;
    }

    /** The user's attendance points, nearest to the request's BD-09 lat/lng first. */
    private Object points(BackendServer.Request request) throws BackendServer.ApiError {
        final double lat = request.doubleParam("lat", 0);
        final double lng = request.doubleParam("lng", 0);
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : policyOf(request.userId).getAsJsonArray("points")) {
            points.add(e.getAsJsonObject());
        }
        Collections.sort(points, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(lat, lng, a), distance(lat, lng, b));
            }
        });
        JsonArray list = new JsonArray();
        for (JsonObject p : points) {
            list.add(p);
        }
        return list;
    }

    /** Metres between a point and lat/lng (haversine). */
    private static double distance(double lat, double lng, JsonObject p) {
        double dLat = Math.toRadians(p.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(p.get("lng").getAsDouble() - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(p.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Type 1 until today's sign-in, then 2; finish once that step is done (2 and finish after the sign-out). */
    private Object isSignIn(BackendServer.Request request) {
        JsonObject record = record(request.userId, day(System.currentTimeMillis()), false);
        int type = record != null && record.has("signIn") ? 2 : 1;
        announced.put(request.userId, type);
        JsonObject info = new JsonObject();
        info.addProperty("type", type);
        info.addProperty("serverTime", System.currentTimeMillis());
        info.addProperty("finish", record != null && record.has("signOut"));
        return info;
    }

    /**
     * Stores today's sign-in, or its sign-out once signed in, with the time, place, method and the status
     * against the work time (late after its start, early before its end). A screen that was told a sign-in is
     * due while the user has signed in since repeats the sign-in: 230002; after the sign-out: 230005.
     */
    private Object sign(BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject policy = policyOf(request.userId);
        long now = System.currentTimeMillis();
        JsonObject record = record(request.userId, day(now), true);
        if (record.has("signOut")) {
            throw new BackendServer.ApiError("230005", "Already signed out today");
        }
        boolean signIn = !record.has("signIn");
        if (!signIn && Integer.valueOf(1).equals(announced.get(request.userId))) {
            throw new BackendServer.ApiError("230002", "Already signed in today");
        }
        String[] workTime = policy.get("workTime").getAsString().split("-");
        long edge = startOfDay(now) + minutes(workTime[signIn ? 0 : 1]) * 60000L;
        JsonObject sign = new JsonObject();
        sign.addProperty("time", now);
        sign.addProperty("status", signIn ? (now > edge ? 2 : 1) : (now < edge ? 5 : 6));
        sign.addProperty("method", request.intParam("method", 0));
        sign.addProperty("address", request.param("address", ""));
        sign.addProperty("lat", request.doubleParam("lat", 0));
        sign.addProperty("lng", request.doubleParam("lng", 0));
        sign.addProperty("locationId", request.longParam("locationId", 0));
        sign.addProperty("signPointId", request.longParam("signPointId", 0));
        record.add(signIn ? "signIn" : "signOut", sign);
        return null;
    }

    private static int minutes(String hhmm) {
        String[] hm = hhmm.trim().split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    /** Keeps each location of the JSON array "locations" with the user and the time it arrived. */
    private Object uploadLocations(BackendServer.Request request) throws BackendServer.ApiError {
        JsonArray locations;
        try {
            locations = JsonParser.parseString(request.param("locations", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError("230010", "locations is not a JSON array");
        }
        JsonArray store = server.seed("attendance").getAsJsonObject().getAsJsonArray("locations");
        for (JsonElement e : locations) {
            JsonObject location = e.getAsJsonObject();
            location.addProperty("userId", request.userId);
            location.addProperty("uploadTime", System.currentTimeMillis());
            store.add(location);
        }
        return null;
    }
}
