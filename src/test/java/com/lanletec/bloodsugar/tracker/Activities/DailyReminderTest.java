/*
 * Tests the daily reminder screen and the alarm and boot receivers against Robolectric's shadow
 * alarm and notification managers. setUp stores three tabs and one event, giving the goal list and
 * the reminder detail something to show, and lets the shadow alarm manager allow exact alarms. The
 * reminder-adding tests work through clicks: picking a goal from a dialog list, setting 23:59 in a
 * time picker, then clicking the detail card, after which the reminder is stored and its alarm
 * scheduled.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.receiver.AlarmReceiver;
import com.lanletec.bloodsugar.tracker.receiver.BootReceiver;
import com.lanletec.bloodsugar.tracker.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.db.HealthDbHelper;

/** Daily reminders: armed when added, posted when they fire, cancelled when deleted, re-armed after boot. */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {
    Context context;
    AlarmManager alarms;
    HealthDbHelper db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        alarms = context.getSystemService(AlarmManager.class);
        // Makes the shadow alarm manager report that exact alarms may be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        db = new HealthDbHelper(context);
        db.insertTab("Statistics", 1, 0);
        db.insertTab("Blood Sugar", 1, 0);
        db.insertTab("Weight", 1, 0);
        // The only event, so it becomes the detail of every reminder added below.
        db.insertEvent("Before breakfast", 1);
    }

    /** Today at 23:59, the latest time a reminder set now still fires today. */
    static Calendar lateToday() {
        // Seconds and milliseconds are cleared so the value can equal an alarm's trigger time
        // exactly.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Test
    public void addingAReminderArmsItsAlarmAndDeletingItCancelsIt() {
        DailyReminder activity = Robolectric.buildActivity(DailyReminder.class).setup().get();
        activity.binding.listContainer.performClick();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.choice_list);
        // A RecyclerView creates no view holders until measured and laid out, and
        // findViewHolderForAdapterPosition would return null.
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 1000);
        choices.findViewHolderForAdapterPosition(0).itemView.performClick(); // "Blood Sugar"

        // Runs work posted by the choice click before the form's cards are used.
        ShadowLooper.idleMainLooper();
        activity.dialogBinding.summaryCard.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 23:59 and confirms, so the reminder's trigger is today at 23:59.
        picker.updateTime(23, 59);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.dialogBinding.detailCard.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Blood Sugar", db.getReminderRecords().get(0).getGoalName());
        assertEquals("Before breakfast", db.getReminderRecords().get(0).getDetail());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The next scheduled alarm fires at exactly today's 23:59.
        assertEquals(lateToday().getTimeInMillis(), alarm.getTriggerAtMs());

        RecyclerView list = activity.findViewById(R.id.remind_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The first row's delete button opens a confirmation dialog, whose confirm button removes
        // the reminder.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();

        assertEquals(0, db.getReminderRecords().size());
        // Deleting removes both the stored row and its scheduled alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    /** The add form opens without the last picked time, so saving it again untouched adds nothing. */
    @Test
    public void theAddFormOpensWithoutTheLastPickedTime() {
        DailyReminder activity = Robolectric.buildActivity(DailyReminder.class).setup().get();
        // Two rounds through the form: only the first picks a time, so a save that follows a
        // reopened form with no time adds nothing.
        for (int i = 0; i < 2; i++) {
            activity.binding.listContainer.performClick();
            RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.choice_list);
            choices.measure(0, 0);
            choices.layout(0, 0, 1000, 1000);
            choices.findViewHolderForAdapterPosition(0).itemView.performClick();
            ShadowLooper.idleMainLooper();
            if (i == 0) {
                activity.dialogBinding.summaryCard.performClick();
                TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
                picker.updateTime(23, 59);
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            activity.dialogBinding.detailCard.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, db.getReminderRecords().size());
    }

    @Test
    public void firedAlarmPostsANotificationOpeningTheEditor() {
        // Simulates the alarm firing with request code 7 for the "Weight" goal.
        Intent fired = new Intent(context, AlarmReceiver.class)
                .putExtra("alarmRequestCode", 7).putExtra("alarmRequestGoalName", "Weight");
        new AlarmReceiver().onReceive(context, fired);

        // The notification is posted under the same id as the alarm's request code.
        Notification n = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(7);
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        // The notification's content intent opens the weight editor, matching the goal name.
        assertEquals(CreateWeightDetail.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void bootReArmsTheStoredReminders() {
        // The stored time is exactly one day before today's 23:59, so booting must schedule it
        // forward to today at 23:59.
        db.insertReminder("Blood Sugar", lateToday().getTimeInMillis() - 86400000L, 1, "Before breakfast", "");
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        boolean armed = false;
        // Any scheduled alarm at that trigger time is enough to pass.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            armed |= a.getTriggerAtMs() == lateToday().getTimeInMillis();
        }
        assertTrue(armed);
    }
}
