package com.lanletec.bloodsugar.tracker.Models;

/**
 * One row of the Reminder table: the reminder time, its notification name and its reminder name.
 */
public class ModelReminder {
    int id;
    long time;
    String notifyname;
    String remindername;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getNotifyname() {
        return notifyname;
    }

    public void setNotifyname(String notifyname) {
        this.notifyname = notifyname;
    }

    public String getRemindername() {
        return remindername;
    }

    public void setRemindername(String remindername) {
        this.remindername = remindername;
    }
}
