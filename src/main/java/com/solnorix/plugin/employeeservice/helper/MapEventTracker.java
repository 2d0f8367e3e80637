/*
 * Sends map-search analytics through Reporter.EventTracker, all under the map_search_event
 * category: a raw parameter, a flag keyed by cumulative scroll count, and home-page stay time
 * bucketed into 30-second levels.
 */
package com.solnorix.plugin.employeeservice.helper;

import com.solnorix.admin.commons.util.StringUtils;
import com.solnorix.plugin.reporter.Reporter;

import java.util.HashMap;
import java.util.Map;

public class MapEventTracker {
    public static void trackEvent(String param) {
        Reporter.EventTracker.trackEvent("map_search_event", param);
    }

    /**
     * 地图滑动事件上报
     * eg: {"map_scroll_1" = "1"}
     *
     * @param scrollCount 累积滑动次数
     */
    public static void trackMapScroll(int scrollCount) {
        Map<String, String> map = new HashMap();
        // E.g. a count of 12 reports key map_scroll_12 with value 1.
        map.put(StringUtils.concat("map_scroll", "_", String.valueOf(scrollCount)), "1");
        Reporter.EventTracker.trackEvent("map_search_event", "btn_map_scroll", map);
    }

    /**
     * 地图搜索首页停留时长事件上报，按30秒分段
     * 目标格式>=0，>=30，>=60，>=90......，>=600s
     * eg: {">=30": "1"}
     *
     * @param stayTime 停留时长（毫秒）
     */
    public static void trackHomeSearchTime(long stayTime) {
        // Negative durations report nothing.
        if (stayTime >= 0) {
            long seconds = stayTime / 1000;
            long level = seconds / 30;

            // Levels cap at 20: 95000 ms is 95 s, level 3, key >=90, while anything from 600000 ms
            // up gives >=600s.
            String levelKey = level >= 20 ? ">=600s" : StringUtils.concat(">=", String.valueOf(level * 30));
            HashMap<String, String> keyMap = new HashMap<>(1);
            keyMap.put(levelKey, "1");

            Reporter.EventTracker.trackEvent("map_search_event", "map_search_home_time", keyMap);
        }
    }
}
