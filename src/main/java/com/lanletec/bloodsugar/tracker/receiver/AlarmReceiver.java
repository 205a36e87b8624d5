/*
 * Turns an alarm broadcast into a reminder notification, and for certain remind values it also
 * re-arms the scheduler's daily alarms. onReceive copies the request code, remind value and goal
 * name from the intent extras into fields. It then picks a target screen and message text from the
 * goal name and posts a notification, keyed by the request code, that opens that screen when
 * tapped. Separately from the notification, a remind extra of 111 schedules the morning alarm and
 * resets alarms, while 112 schedules the midnight alarm.
 */
package com.lanletec.bloodsugar.tracker.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import com.lanletec.bloodsugar.tracker.Activities.CreateA1cDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateBloodPressureDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateBloodSugarDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateMedicationDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateWeightDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.R;

import app.alarm.AlarmScheduler;
import app.db.HealthDbHelper;

public class AlarmReceiver extends BroadcastReceiver {
    Notification.Builder notificationBuilder;

    int requestCode = 0;
    int remindAction = 0;
    String goalName = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing request code defaults to 0, which skips the notification block, but the remind
        // checks at the end still run.
        requestCode = intent.getIntExtra("alarmRequestCode", 0);
        remindAction = intent.getIntExtra("remind", 0);
        goalName = intent.getStringExtra("alarmRequestGoalName");
        Log.e("BroadcastReceiver1", "Code=" + requestCode);
        if (requestCode != 0) {
            new HealthDbHelper(context);
            String TAG = "BroadcastReceiver";
            Log.e(TAG, "Code=" + requestCode + ", Title = " + goalName);
            Intent intent1;
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel mChannel;
            String mTitle = goalName;
            String mMessage;
            // Goal names match ignoring case, so "blood sugar" opens CreateBloodSugarDetail; any
            // name that matches none of the five opens MainActivity with the app title as the
            // message.
            if (goalName.equalsIgnoreCase("Blood Pressure")) {
                intent1 = new Intent(context, CreateBloodPressureDetail.class);
                mMessage = "Its time to check Blood Pressure";
            } else if (goalName.equalsIgnoreCase("Blood Sugar")) {
                intent1 = new Intent(context, CreateBloodSugarDetail.class);
                mMessage = "Its time to check Blood Sugar";
            } else if (goalName.equalsIgnoreCase("Medication")) {
                intent1 = new Intent(context, CreateMedicationDetail.class);
                mMessage = "Its time to take Medication";
            } else if (goalName.equalsIgnoreCase("Weight")) {
                intent1 = new Intent(context, CreateWeightDetail.class);
                mMessage = "Its time to check Weight";
            } else if (goalName.equalsIgnoreCase("A1c")) {
                intent1 = new Intent(context, CreateA1cDetail.class);
                mMessage = "Its time to check A1c";
            } else {
                intent1 = new Intent(context, MainActivity.class);
                mMessage = "Blood Sugar Tracker";
            }

            // The opened screen receives fromNotification set to true and the alarm's request code
            // as taskid.
            intent1.putExtra("fromNotification", true);
            intent1.putExtra("taskid", requestCode);
            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it are cleared so it comes forward instead of a second copy stacking on top.
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The request code here is fixed at 0, so pending intents for the same target activity
            // match one another, and FLAG_UPDATE_CURRENT rewrites their extras with the newest
            // taskid.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            String CHANNEL_ID = "com.lanletec.bloodsugar.tracker";

            // The channel is created on every alarm, which Android allows; if a channel with this
            // ID already exists, it keeps its importance and other user settings. LOW importance
            // posts without sound.
            mChannel = new NotificationChannel(CHANNEL_ID, "TaskCompleted", NotificationManager.IMPORTANCE_LOW);
            mChannel.setLightColor(Color.BLUE);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);

            notificationBuilder = new Notification.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_drop_item)
                    .setContentTitle(mTitle)
                    .setContentText(mMessage)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

            // The request code doubles as the notification ID, so a later alarm with the same code
            // replaces the earlier notification instead of adding another.
            notificationManager.notify(requestCode, notificationBuilder.build());

        }

        // These checks run whether or not a notification was posted above.
        if (remindAction == 111) {
            AlarmScheduler.scheduleMorningAlarm(context);
            AlarmScheduler.resetAlarms(context);
        }
        if (remindAction == 112) {
            AlarmScheduler.scheduleMidnightAlarm(context);
        }
    }

}
