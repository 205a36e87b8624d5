/*
 * Plain holder for an event name, an integer status and an id, with no Parcel support.
 */
package com.lanletec.bloodsugar.tracker.Models;

public class ModelEvent {
    int id;
    int EventStatus;
    String Eventname;

    /**
     * The id stays 0 until setId is called.
     */
    public ModelEvent(String Eventname,int EventStatus) {
        this.EventStatus = EventStatus;
        this.Eventname = Eventname;
    }
    public ModelEvent() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEventStatus() {
        return EventStatus;
    }

    public void setEventStatus(int eventStatus) {
        EventStatus = eventStatus;
    }

    public String getEventname() {
        return Eventname;
    }

    public void setEventname(String eventname) {
        Eventname = eventname;
    }
}
