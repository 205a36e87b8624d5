/*
 * Schedules exact wake-up broadcasts to AlarmReceiver: one for each reminder row, keyed by its
 * request code, plus two fixed alarms, one at the next midnight and one at 07:00 today. Reminder
 * alarms keep only the hour and minute of their stored time and are armed for today; a time
 * already past today is skipped. resetAlarms clears the app's notifications, reads every reminder
 * record from HealthDbHelper and passes each to setAlarm. On Android 12 (S) and later, alarms are
 * armed only when canScheduleExactAlarms() is true; otherwise the call returns without scheduling
 * anything and without reporting it.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lanletec.bloodsugar.tracker.receiver.AlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;

import app.db.HealthDbHelper;
import app.model.LogEntry;
import app.time.DateFormats;

public class AlarmScheduler {
    /**
     * Set only on the midnight and morning intents, never on reminder intents.
     */
    private static final String ACTION_FIXED_ALARM = "app.alarm.FIXED_ALARM";

    /**
     * Arms one reminder; index is both the PendingIntent request code and the "alarmRequestCode"
     * extra, and title is sent as "alarmRequestGoalName".
     */
    public static void setAlarm(int index, long millis, Context context, String title) {
        AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmReceiver.class);

        intent.putExtra("alarmRequestCode", index);

        intent.putExtra("alarmRequestGoalName", title);

        // FLAG_UPDATE_CURRENT puts the new extras into an existing PendingIntent with the same
        // request code, so re-arming a reminder updates its title; Android 12+ also requires a
        // mutability flag such as FLAG_IMMUTABLE.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pIntent = PendingIntent.getBroadcast(context, index, intent, flag);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Calendar currentTimeCal = Calendar.getInstance();

        // Only the clock time of millis is kept: a stored time of 08:30:45 on any earlier day
        // becomes today at 08:30:00.
        currentTimeCal.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        currentTimeCal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        currentTimeCal.set(Calendar.SECOND, 0);
        currentTimeCal.set(Calendar.MILLISECOND, 0);

        Log.e("Millisecond_Time123", "MyID =" + System.currentTimeMillis() + "===>" + currentTimeCal.getTimeInMillis() + "==>" + currentTimeCal.getTime());
        // The alarm is set for today at the reminder's hour and minute. A time already past today
        // is dropped here; the midnight alarm re-arms it for the next day.
        if (System.currentTimeMillis() > currentTimeCal.getTimeInMillis()) {
            return;
        }

        // Below S no exact-alarm permission check exists, so the alarm is set directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            am2.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, currentTimeCal.getTimeInMillis(), pIntent);
        } else {
            // Check if app is allowed to schedule exact alarms
            if (am2.canScheduleExactAlarms()) {
                Log.i("AlarmUtil 31", "setAlarmNotification: " + DateFormats
                        .formatDate(currentTimeCal.getTimeInMillis(), DateFormats.dateTimeWeekday) + " context: " + context.getClass().getSimpleName());
                am2.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, currentTimeCal.getTimeInMillis(), pIntent);

            }
        }
    }

    /**
     * Cancels the pending alarm of the reminder with this request code (its row id).
     */
    public static void cancelAlarm(Context context, int index) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so this bare intent with the same request code
        // matches the one from setAlarm; fixed alarms carry an action and are not matched.
        am.cancel(PendingIntent.getBroadcast(context, index, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE));
    }

    public static void cancelNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancel all notifications
        notificationManager.cancelAll();
    }

    /**
     * Arms the request-code-111 alarm, with "remind" = 111 in the intent, for the next midnight.
     */
    public static void scheduleMidnightAlarm(Context context) {
        AlarmManager am1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent1 = new Intent(context, AlarmReceiver.class);
        intent1.putExtra("remind", 111);
        intent1.setAction(ACTION_FIXED_ALARM);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // Request codes 111 and 112 are used by the fixed alarms in this class. Their intents carry
        // their own action, so a reminder with an equal index does not match them.
        PendingIntent pIntent1 = PendingIntent.getBroadcast(context, 111, intent1, flags);
        Calendar cal = Calendar.getInstance();
        // The lenient Calendar rolls hour 24 over to 00:00 of the next day, e.g. 15:20 today gives
        // 00:00 tomorrow, so this time is always in the future.
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            am1.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pIntent1);

        } else {
            if (am1.canScheduleExactAlarms()) {
                Log.i("AlarmUtil 31", "Remind 24: " + DateFormats
                        .formatDate(cal.getTimeInMillis(), DateFormats.dateTimeWeekday) + " context: " + context.getClass().getSimpleName());

                am1.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pIntent1);
            }
        }
    }

    /**
     * Arms the request-code-112 alarm, with "remind" = 112 in the intent, for 07:00 today.
     */
    public static void scheduleMorningAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("remind", 112);
        intent.setAction(ACTION_FIXED_ALARM);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pIntent = PendingIntent.getBroadcast(context, 112, intent, flags);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 7);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // After 07:00 nothing is scheduled, and this method has no next-day fallback.
        if(System.currentTimeMillis() > cal.getTimeInMillis()) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pIntent);

        } else {
            if (am.canScheduleExactAlarms()) {
                Log.i("AlarmUtil 31", "Remind 3: " + DateFormats
                        .formatDate(cal.getTimeInMillis(), DateFormats.dateTimeWeekday) + " context: " + context.getClass().getSimpleName());

                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pIntent);
            }
        }
    }

    /**
     * Clears posted notifications first, then re-arms every reminder from the database; past times
     * are dropped by setAlarm.
     */
    public static void resetAlarms(Context context) {
        cancelNotifications(context);

        HealthDbHelper tempDbHelper = new HealthDbHelper(context);

        ArrayList<LogEntry> tempRecords = tempDbHelper.getReminderRecords();

        for (int i = 0; i < tempRecords.size(); i++) {
            // The record's time goes through its string form to become a long; a non-numeric value
            // would throw NumberFormatException and end the loop.
            Log.e("setreciveralarm", tempRecords.get(i).getRequestCode() + "===" + Long
                    .parseLong(String.valueOf(tempRecords.get(i).getTime())) + "===" + tempRecords.get(i).getGoalName());
            AlarmScheduler.setAlarm(tempRecords.get(i).getRequestCode(), Long
                    .parseLong(String.valueOf(tempRecords.get(i).getTime())), context, tempRecords.get(i).getGoalName());
        }
        tempDbHelper.close();
    }
}
