/*
 * Re-arms the scheduler's alarms after a device reboot or an app update, but only when the
 * database holds at least one reminder record. onReceive first collects the reminder request
 * codes, then branches on the broadcast action.
 */
package com.lanletec.bloodsugar.tracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import app.alarm.AlarmScheduler;
import app.db.HealthDbHelper;
import app.model.LogEntry;

public class BootReceiver extends BroadcastReceiver {

    ArrayList<Integer> alarmIds;

    @Override
    public void onReceive(Context context, Intent intent) {
        alarmIds = new ArrayList<>();
        for (LogEntry reminder : new HealthDbHelper(context).getReminderRecords()) alarmIds.add(reminder.getRequestCode());
        Log.e("Boot", "SystemBootReceiver");
        if (alarmIds == null || intent == null)
            return;

        // With no reminder records, nothing is rescheduled for any action.
        if (alarmIds.size() > 0) {
            String action = intent.getAction();

            if (action == null || action.isEmpty())
                return;

            // After a boot, existing alarms are reset and then both daily alarms are scheduled;
            // after a package replace, only the two daily alarms are scheduled.
            if (action.equals(Intent.ACTION_BOOT_COMPLETED)
            ) {
                AlarmScheduler.resetAlarms(context);
                AlarmScheduler.scheduleMidnightAlarm(context);
                AlarmScheduler.scheduleMorningAlarm(context);
            } else if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
                AlarmScheduler.scheduleMidnightAlarm(context);
                AlarmScheduler.scheduleMorningAlarm(context);
            }
        }
    }
}
