/*
 * Holds one weight entry as a plain getter and setter object. Kilograms and pounds are separate
 * fields with no conversion between them, so a caller that sets one must set the other itself. The
 * date is a long, and notes and tags are free strings.
 */
package com.lanletec.bloodsugar.tracker.Models;

/**
 * One row of the Weight table; the weight is stored in both kg and lb.
 */
public class ModelWeight {
    int id;
    float WeightKg;
    float WeightLb;
    long DateTime;
    String Notes;
    String Tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getWeightKg() {
        return WeightKg;
    }

    public void setWeightKg(float weightKg) {
        WeightKg = weightKg;
    }

    public float getWeightLb() {
        return WeightLb;
    }

    public void setWeightLb(float weightLb) {
        WeightLb = weightLb;
    }

    public long getDateTime() {
        return DateTime;
    }

    public void setDateTime(long dateTime) {
        DateTime = dateTime;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }
}
