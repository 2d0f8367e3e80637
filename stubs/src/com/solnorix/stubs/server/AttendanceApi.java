/* Part of the servers' replacement (see BackendServer): attendance policy, points, sign-ins and records (EA). */
package com.solnorix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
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
        server.route("/mobile/attendance/record/list", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request request) {
                return api.myRecords(request);
            }
        });
        server.route("/mobile/attendance/record/list-by-org", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request request) {
                return api.recordsByOrg(request);
            }
        });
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
        return page(request, rows);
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
        return page(request, rows);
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

    private static JsonObject page(BackendServer.Request request, List<JsonObject> rows) {
        int pn = Math.max(1, request.intParam("pn", 1));
        int ps = Math.max(1, request.intParam("ps", 20));
        JsonArray datas = new JsonArray();
        for (int i = (pn - 1) * ps; i < rows.size() && i < pn * ps; i++) {
            datas.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("datas", datas);
        page.addProperty("pn", pn);
        page.addProperty("ps", ps);
        page.addProperty("tc", rows.size());
        return page;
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
}
