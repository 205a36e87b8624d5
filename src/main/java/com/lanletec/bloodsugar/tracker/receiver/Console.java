/*
 * Static helpers for a color filter that lightens or darkens by a percentage, for scheduling
 * reminder broadcasts, and for formatting dates. setreciveralarm first clears posted
 * notifications, then loads every stored reminder and passes each to setalarm. setalarm books an
 * exact wake-up alarm that delivers a broadcast to AlarmReceiver, carrying the reminder id and
 * name as extras. remind24 and remind3hour book two fixed-time broadcasts to the same receiver,
 * keyed by request codes 111 and 112. The class keeps no mutable state; each call looks up system
 * services from the Context it is given.
 */
package com.lanletec.bloodsugar.tracker.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.util.Log;

import com.lanletec.bloodsugar.tracker.Models.ModelReminder;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.utils.Constants;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Console {

    public static final String showDatePattern = "dd-MMMM-yyyy";
    /**
     * hh is the 1 to 12 hour field, so without the a marker used in showTimePattern2, a morning
     * time and an evening time print alike.
     */
    public static final String showTimePattern = "hh:mm:ss";
    public static final String showTimePattern2 = "hh:mm:ss a";

    /**
     * A value of 100 means no change, because the white branch then gets alpha 0. SRC_ATOP keeps
     * each pixel's own alpha, so transparent areas stay clear when lightening, while SRC_OVER also
     * tints them when darkening.
     */
    public static PorterDuffColorFilter setBrightness(int value) {
        PorterDuffColorFilter filter;
        if (value >= 100) {
            // 150 gives (150-100)*255/100 = 127, a half white overlay.
            int alpha = (value - 100) * 255 / 100;
            int color = Color.argb(alpha, 255, 255, 255);
            filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            // 50 gives (100-50)*255/100 = 127, a half black overlay.
            int alpha = (100 - value) * 255 / 100;
            int color = Color.argb(alpha, 0, 0, 0);
            filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER);
        }
        return filter;
    }

    public static void setreciveralarm(Context context) {

        // This runs before the reload, so a notification already on screen is dismissed even if
        // its reminder is booked again.
        Console.cancelAlarm(context);
        DatabaseBloodSugar reminderHelper = new DatabaseBloodSugar(context);
        ArrayList<ModelReminder> list = reminderHelper.getReminderDetails();

        for (int i = 0; i < list.size(); i++) {
            // The time value is turned into a long through its string form, and parseLong throws
            // NumberFormatException if that text is not a whole number.
            Log.e("setreciveralarm", "" + list.get(i).getId() + "===" + Long.parseLong(String.valueOf(list.get(i).getTime())) + "===" + list.get(i).getNotifyname());
            setalarm(list.get(i).getId(), Long.parseLong(String.valueOf(list.get(i).getTime())), context, list.get(i).getNotifyname());
        }

        // The helper is closed once the list is built; the loop above works only on the returned
        // ArrayList.
        reminderHelper.close();
    }


    // Clears all shown notifications
    public static void cancelAlarm(Context context) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotifyMgr.cancelAll();

    }

    /**
     * Books one exact broadcast at millius for reminder mID. The PendingIntent is keyed by mID and
     * the AlarmReceiver target, so a second call with the same id replaces the first alarm and,
     * through FLAG_UPDATE_CURRENT, its name extra. A reminder id of 111 or 112 would share the
     * PendingIntent used by remind24 or remind3hour. FLAG_IMMUTABLE is needed from Android 12 on.
     */
    public static void setalarm(int mID, long millius, Context context, String name) {
        AlarmManager alarmManager1;
        PendingIntent pendingIntent11=null;
        Intent myIntent1;

        alarmManager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        myIntent1 = new Intent(context, AlarmReceiver.class);
        myIntent1.putExtra("alarmRequestCode", mID);
        myIntent1.putExtra("alarmRequestGoalName", name);

        pendingIntent11 = PendingIntent.getBroadcast(context, mID, myIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(millius);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, today.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, today.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Log.e("Millisecond_Time123", "MyID =" + System.currentTimeMillis() + "===>" + calendar.getTimeInMillis() + "==>" + calendar.getTime());


        // Only present or future instants are booked. A stored time of 08:00 today, checked at
        // 09:00, books nothing, so a past reminder lapses on this pass.
        if (System.currentTimeMillis() <= today.getTimeInMillis()) {

            // Before Android 12 an exact alarm needs no runtime check. From Android 12 on, the
            // call is made only when the exact-alarm permission is granted; otherwise nothing is
            // scheduled and no error is raised.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                alarmManager1.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, today.getTimeInMillis(),
                        pendingIntent11);

            } else {
                if (alarmManager1.canScheduleExactAlarms()) {
                    Log.i("AlarmUtil 31", "setAlarmNotification: "
                            + Constants.getFormattedDate(today.getTimeInMillis(), Constants.SIMPLE_DATE_FORMAT_DATE_TIME)  + " context: " + context.getClass().getSimpleName());
                    alarmManager1.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, today.getTimeInMillis(), pendingIntent11);

                }
            }

        }


    }


    /**
     * Books a broadcast with the extra remind=111 for the coming midnight, under request code 111.
     */
    public static void remind24(Context context) {
        AlarmManager alarmManager1;
        PendingIntent pendingIntent1=null;
        Intent myIntent1;

        alarmManager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        myIntent1 = new Intent(context, AlarmReceiver.class);
        myIntent1.putExtra("remind", 111);

        pendingIntent1 = PendingIntent.getBroadcast(context, 111, myIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar1 = Calendar.getInstance();
        // Calendar is lenient by default, so hour 24 rolls to 00:00 of the next day. Called at
        // 15:30, this targets the midnight that follows, which is always in the future, so no past
        // check is needed.
        calendar1.set(Calendar.HOUR_OF_DAY, 24);
        calendar1.set(Calendar.MINUTE, 00);
        calendar1.set(Calendar.SECOND, 00);
        calendar1.set(Calendar.MILLISECOND, 0);

        // Uses the same version gate as setalarm: on Android 12 and later the alarm is skipped
        // when the exact-alarm permission is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            alarmManager1.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),
                    pendingIntent1);
        }else{
            if (alarmManager1.canScheduleExactAlarms()) {
                Log.i("AlarmUtil 31", "Remind 24: "
                        + Constants.getFormattedDate(calendar1.getTimeInMillis(), Constants.SIMPLE_DATE_FORMAT_DATE_TIME)  + " context: " + context.getClass().getSimpleName());
                alarmManager1.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), pendingIntent1);
            }

        }

    }

    /**
     * Books a broadcast with the extra remind=112 for 07:00 of the current day, under request code
     * 112.
     */
    public static void remind3hour(Context context) {
        AlarmManager alarmManager1;
        PendingIntent pendingIntent1=null;
        Intent myIntent1;

        alarmManager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        myIntent1 = new Intent(context, AlarmReceiver.class);
        myIntent1.putExtra("remind", 112);

        pendingIntent1 = PendingIntent.getBroadcast(context, 112, myIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, 7);
        calendar1.set(Calendar.MINUTE, 00);
        calendar1.set(Calendar.SECOND, 00);
        calendar1.set(Calendar.MILLISECOND, 0);
        // Called at 06:00, this books 07:00 the same day. Called at 08:00, the time has passed and
        // nothing is booked; it does not roll over to tomorrow.
        if (System.currentTimeMillis() <= calendar1.getTimeInMillis()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                alarmManager1.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),
                        pendingIntent1);
            }else{
                if (alarmManager1.canScheduleExactAlarms()) {
                    Log.i("AlarmUtil 31", "Remind 3: "
                            + Constants.getFormattedDate(calendar1.getTimeInMillis(), Constants.SIMPLE_DATE_FORMAT_DATE_TIME)  + " context: " + context.getClass().getSimpleName());
                    alarmManager1.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), pendingIntent1);
                }

            }
        }
    }

    /**
     * Formats through the caller's DateFormat. java.text formats are not thread-safe, so one
     * shared instance must not be used from several threads at once.
     */
    public static String getFormattedDate(long smsTimeInMillis, DateFormat format) {
        return format.format(new Date(smsTimeInMillis));
    }

}
