/*
 * Holds one body-temperature reading as a double, along with a timestamp, note and tags, and lets
 * it travel as a Parcel. The Parcel constructor reads id, bodyTemperature, DateTime, Note, Tags in
 * the same order that writeToParcel writes them, so both must be changed together.
 */
package com.lanletec.bloodsugar.tracker.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelBodyTemperature implements Parcelable {
    int id;
    /**
     * Stored as a double, so the Parcel uses readDouble and writeDouble; switching to float would
     * mean changing both sides.
     */
    double bodyTemperature;
    long DateTime;
    String Note;
    String Tags;

    public ModelBodyTemperature() {
    }

    protected ModelBodyTemperature(Parcel in) {
        id = in.readInt();
        bodyTemperature = in.readDouble();
        DateTime = in.readLong();
        Note = in.readString();
        Tags = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when unparcelling, and createFromParcel goes
     * through the protected constructor.
     */
    public static final Creator<ModelBodyTemperature> CREATOR = new Creator<ModelBodyTemperature>() {
        @Override
        public ModelBodyTemperature createFromParcel(Parcel in) {
            return new ModelBodyTemperature(in);
        }

        @Override
        public ModelBodyTemperature[] newArray(int size) {
            return new ModelBodyTemperature[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public double getBodyTemperature() {
        return bodyTemperature;
    }

    public void setBodyTemperature(double bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public long getDateTime() {
        return DateTime;
    }

    public void setDateTime(long dateTime) {
        DateTime = dateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeDouble(bodyTemperature);
        dest.writeLong(DateTime);
        dest.writeString(Note);
        dest.writeString(Tags);
    }

}
