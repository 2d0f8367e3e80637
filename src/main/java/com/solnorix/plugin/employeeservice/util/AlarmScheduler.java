/*
 * Schedules and cancels repeating wall-clock alarms that broadcast an action to a fixed receiver
 * component in the host app. Both methods build the same explicit intent from the host context, so
 * cancelAlarm with the same action matches the pending intent made by scheduleRepeating.
 */
package com.solnorix.plugin.employeeservice.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.solnorix.phantom.communication.PhantomUtils;
import com.solnorix.utils.AppContextHolder;

public final class AlarmScheduler {

    public static void scheduleRepeating(long triggerAtMillis, long intervalMillis, String action) {
        AlarmManager alarmMgr = (AlarmManager) PhantomUtils.getHostContext(AppContextHolder.getContext())
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        // The component is resolved against the host context rather than the plugin context, so
        // the broadcast goes to the receiver class in the host package.
        intent.setComponent(new ComponentName(PhantomUtils.getHostContext(AppContextHolder.getContext()),
                "com.beltetia.client.receivers.TransferReceiver"));
        intent.setAction(action);
        // With request code 0 and FLAG_UPDATE_CURRENT, intents that differ only by action still
        // get separate pending intents, while scheduling the same action again reuses and updates
        // the existing one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(PhantomUtils.getHostContext(AppContextHolder.getContext()),
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // RTC_WAKEUP reads triggerAtMillis as wall-clock time and wakes the device; scheduling
        // again with the same action replaces the earlier alarm.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, alarmIntent);
    }

    public static void cancelAlarm(String action) {
        AlarmManager alarmMgr = (AlarmManager) PhantomUtils.getHostContext(AppContextHolder.getContext())
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PhantomUtils.getHostContext(AppContextHolder.getContext()),
                "com.beltetia.client.receivers.TransferReceiver"));
        intent.setAction(action);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(PhantomUtils.getHostContext(AppContextHolder.getContext()),
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // This intent has to match the one built in scheduleRepeating, with the same component and
        // action, or the cancel finds no alarm to remove.
        alarmMgr.cancel(alarmIntent);
    }
}
