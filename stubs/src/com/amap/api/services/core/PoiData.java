/*
 * Stand-in data source for AMap's place servers (no such class in the SDK): the places of stubs/data/poi.json
 * (GCJ-02), used by the POI search, the reverse geocoding and the location stand-ins.
 */
package com.amap.api.services.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PoiData {
    private static List<PoiItem> all;

    public static synchronized List<PoiItem> all() {
        if (all == null) {
            all = new ArrayList<>();
            for (JsonElement e : JsonParser.parseReader(new InputStreamReader(
                    PoiData.class.getResourceAsStream("/poi.json"), StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                all.add(new PoiItem(o.get("name").getAsString(), o.get("address").getAsString(),
                        new LatLonPoint(o.get("lat").getAsDouble(), o.get("lng").getAsDouble()),
                        o.get("province").getAsString(), o.get("city").getAsString(),
                        o.get("citycode").getAsString(), o.get("district").getAsString()));
            }
        }
        return all;
    }

    /** The place nearest to a GCJ-02 point, if it lies within maxMetres; else null. */
    public static PoiItem nearest(double lat, double lng, double maxMetres) {
        PoiItem best = null;
        double bestDistance = maxMetres;
        for (PoiItem poi : all()) {
            double d = metres(lat, lng, poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
            if (d <= bestDistance) {
                best = poi;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Great-circle distance (haversine, mean earth radius). */
    public static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }
}
