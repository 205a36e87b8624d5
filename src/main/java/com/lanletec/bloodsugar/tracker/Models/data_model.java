package com.lanletec.bloodsugar.tracker.Models;

/**
 * One chart point of monthlyReport: its date label and its value.
 */
public class data_model {
    String date;
    float value;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
