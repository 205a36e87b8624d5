/*
 * Holds one event's three averages as a plain object. Each setter fills the field its matching
 * getter returns, so getFirstValue, getSecondValue and getThirdValue give the weekly, monthly and
 * three-month averages in that order.
 */
package app.model;

/**
 * Average blood sugar of one event over the last 7, 30 and 90 days (HealthDbHelper.getEventSummaries).
 */
public class EventSummaryRecord {
    String EventName;
    float Weekly;
    float Monthly;
    float ThreeMonths;

    public EventSummaryRecord() {
    }

    public String getTitle() { return EventName; }
    public void setEventName(String eventName) { EventName = eventName; }

    public float getFirstValue() { return Weekly; }
    public void setWeekly(float weekly) { Weekly = weekly; }

    public float getSecondValue() { return Monthly; }
    public void setMonthly(float monthly) { Monthly = monthly; }

    public float getThirdValue() { return ThreeMonths; }
    public void setThreeMonthly(float threeMonthly) { ThreeMonths = threeMonthly; }
}
