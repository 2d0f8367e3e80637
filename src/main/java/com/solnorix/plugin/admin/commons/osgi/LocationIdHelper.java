/*
 * Looks a city name up in a fixed table built once in the static block from two parallel arrays.
 * The arrays must keep the same length and order.
 */
package com.solnorix.plugin.admin.commons.osgi;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The region id the servers use for a city: the city's administrative division code. A city the table does not
 * know, or none, gives 0.
 */
public final class LocationIdHelper {
    private static final Map<String, Long> CITY_IDS = new HashMap<>();

    static {
        String[] names = {"北京", "上海", "广州", "深圳", "杭州", "宁波", "温州", "嘉兴", "湖州", "绍兴", "金华"};
        long[] ids = {110100, 310100, 440100, 440300, 330100, 330200, 330300, 330400, 330500, 330600, 330700};
        for (int i = 0; i < names.length; i++) {
            // If a name appeared twice, the later id would win.
            CITY_IDS.put(names[i], ids[i]);
        }
    }

    private LocationIdHelper() {
    }

    public static long getLocationIdByCity(String city) {
        if (TextUtils.isEmpty(city)) {
            return 0;
        }
        // One trailing 市 is stripped first, so "北京市" and "北京" both give 110100.
        Long id = CITY_IDS.get(city.endsWith("市") ? city.substring(0, city.length() - 1) : city);
        return id == null ? 0 : id;
    }
}
