/*
 * Builds localized display strings for how long ago a location was reported or a call was made,
 * and for a distance. The two time methods sort the elapsed time into seven or more days, whole
 * days, whole hours, whole minutes or under a minute, and pick the matching string resource.
 * getDistanceText switches between meter and kilometer formatting at 1000 meters.
 */
package com.solnorix.plugin.employeeservice.util;

import android.content.Context;

import com.solnorix.admin.commons.util.DistanceFormatter;
import com.solnorix.phantom.plugin.employeeservice.R;

public final class DisplayTextFormatter {
    public static String getLocationTimeText(Context context, long locationDate) {
        String locationTime;

        long now = com.solnorix.utils.date.DateUtils.currentTimeMillis();
        // The division is done on longs before widening to double, so span is whole days rounded
        // toward zero and ceil leaves it unchanged; 36 hours gives 1. A locationDate of 0 gives a
        // span of many years and lands in the seven-day text.
        double span = (now -locationDate)/(24 * 3600 * 1000);

        long dayLocation = (long)Math.ceil(span);
        // Example: 8 days elapsed picks the fixed seven-day text, while 3 days passes the count 3
        // into the day string.
        if(dayLocation>=7){
            locationTime = context.getString(R.string.dr_loc_seven_day);
            return locationTime;
        }
        if(dayLocation>=1){
            locationTime = context.getString(R.string.dr_loc_day, dayLocation);
            return locationTime;
        }

        long diff = System.currentTimeMillis()-locationDate;
        long diffInHours = (long) Math.ceil(diff / (3600 * 1000));
        // Hours and minutes are truncated the same way: 90 minutes gives 1 hour, 59 minutes gives
        // 0 hours and 59 minutes, and under 60 seconds, or a timestamp in the future, falls
        // through to the one-minute text.
        long diffInMins = (long) Math.ceil(diff / (60 * 1000));
        if(diffInHours>=1){
            locationTime = context.getString(R.string.dr_loc_hour, diffInHours);
        }else{
            if(diffInMins>=1){
                locationTime = context.getString(R.string.dr_loc_minutes, diffInMins);
            }else{
                locationTime = context.getString(R.string.dr_call_loc_one_minutes);
            }
        }
        return locationTime;
    }

    public static String getCallRecordTimeText(Context context, long callRecordTime) {
        String callTime;
        // Zero means no call record and gets its own text before any arithmetic.
        if(0==callRecordTime){
            callTime = context.getString(R.string.dr_un_call_record);
            return callTime;
        }

        long now = com.solnorix.utils.date.DateUtils.currentTimeMillis();
        // Same whole-day truncation as in getLocationTimeText, so a call 23 hours ago falls
        // through to the hour and minute branch.
        double span = (now -callRecordTime)/(24 * 3600 * 1000);
        long dayCallRecord = (long)Math.ceil(span);
        if(dayCallRecord>=7){
            callTime = context.getString(R.string.dr_call_record_seven_day);
            return callTime;
        }
        if(dayCallRecord>=1){
            callTime = context.getString(R.string.dr_call_record_day, dayCallRecord);
            return callTime;
        }
        long diff = System.currentTimeMillis()-callRecordTime;
        long diffInHours = (long) Math.ceil(diff / (3600 * 1000));
        long diffInMins = (long) Math.ceil(diff / (60 * 1000));
        if(diffInHours>=1){
            callTime = context.getString(R.string.dr_call_record_hour, diffInHours);
        }else{
            if(diffInMins>=1){
                callTime = context.getString(R.string.dr_call_record_minutes, diffInMins);
            }else{
                callTime = context.getString(R.string.dr_call_record_one_minutes);
            }
        }
        return callTime;
    }

    public static String getDistanceText(Context context, float distanceInMeters) {
        // Below 1000 meters the value goes to formatMeters, otherwise to formatKilometers, both
        // receiving meters; the result fills the format_distance_desc resource.
        boolean showMeters = distanceInMeters < 1000f;
        return context.getString(R.string.format_distance_desc,
                showMeters ? DistanceFormatter.formatMeters(distanceInMeters) : DistanceFormatter.formatKilometers(distanceInMeters));
    }
}
