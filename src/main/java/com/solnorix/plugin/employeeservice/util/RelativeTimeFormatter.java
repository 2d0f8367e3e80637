/*
 * Turns the gap between a given current time and a timestamp into a short relative label from
 * string resources, and switches to a yyyy-MM-dd date of the timestamp once the gap reaches one
 * day.
 */
package com.solnorix.plugin.employeeservice.util;

import android.content.Context;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.utils.date.DateUtils;

/**
 * 相对时间格式转化<br>
 * 比如：xx分钟前，xx小时前等
 */
public class RelativeTimeFormatter {

    /**
     * 转化时间为 xx分钟前，xx小时前等格式
     * @param context Context
     * @param currentTime 当前时间
     * @param timestamp 时间戳
     * @return 输出xx分钟前，xx小时前等格式
     */
    public static String getTimeAgo(Context context, long currentTime, long timestamp) {
        long timeGap = currentTime - timestamp;
        String timeAgo;
        long minutesMillis = 60000;
        long hoursMillis = 3600000;
        long dayMillis = 86400000;
        // 超过1天用具体的日期表示
        if (timestamp == 0L || timeGap < 0L) {
            // A zero timestamp, or one later than currentTime, gives the not-available text.
            timeAgo = context.getString(R.string.not_available);
        } else if (timeGap < minutesMillis) {
            timeAgo = context.getString(R.string.moment_ago);
        } else if (timeGap < hoursMillis) {
            // Counts are floored: a 119-second gap shows 1 minute, and later 90 minutes shows 1
            // hour.
            timeAgo = context.getString(R.string.mins_ago, timeGap / minutesMillis);
        } else if (timeGap < dayMillis) {
            timeAgo = context.getString(R.string.hours_ago, timeGap / hoursMillis);
        } else {
            // A gap of exactly 86400000 ms or more uses the formatted date instead of a relative
            // label.
            timeAgo = DateUtils.format(timestamp, "yyyy-MM-dd");
        }
        return timeAgo;
    }
}
