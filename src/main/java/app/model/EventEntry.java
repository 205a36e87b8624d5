package app.model;

/**
 * One row of the Event table: an event a blood sugar reading can be measured at (before
 * breakfast, ...), with its status (1 = shown).
 */
public class EventEntry {
    int id;
    int EventStatus;
    String Eventname;

    public EventEntry() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return Eventname; }
    public String getTitle() { return Eventname; }
    public void setName(String name) { Eventname = name; }

    public int getStatus() { return EventStatus; }
    public void setStatus(int status) { EventStatus = status; }
}
