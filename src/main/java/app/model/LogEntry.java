package app.model;

/**
 * One row of the Reminder table: the tracker it reminds of (NotificationName, e.g. "Blood Sugar"),
 * the event for blood sugar reminders (ReminderName) and the time in milliseconds. The row id is
 * the alarm's request code.
 */
public class LogEntry {
    int id;
    String NotificationName;
    String ReminderName;
    long DateTime;

    public LogEntry() {
    }

    public int getId() { return id; }
    public int getRequestCode() { return id; }
    public void setId(int id) { this.id = id; }

    public String getTitle() { return NotificationName; }
    public String getGoalName() { return NotificationName; }
    public void setNotificationName(String notificationName) { NotificationName = notificationName; }
    public void setType(String type) { NotificationName = type; }

    public String getDetail() { return ReminderName; }
    public void setReminderName(String reminderName) { ReminderName = reminderName; }
    public void setExtra(String extra) { ReminderName = extra; }

    public long getTime() { return DateTime; }
    public void setDateTime(long dateTime) { DateTime = dateTime; }
    public void setTimestamp(long timestamp) { DateTime = timestamp; }
}
