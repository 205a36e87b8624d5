/*
 * Holds one blood-pressure record: systolic and diastolic values, pulse rate, the arm measured,
 * notes, tags and a timestamp, with Parcel support for passing it between Android components.
 * Reading and writing use the order id, Pulserate, SystolicPressure, DiastolicPressure,
 * MeasuredArm, Notes, Tags, DateTime, which differs from the field order. A change to one side
 * needs the same change on the other. The number fields are primitives, so a value that was never
 * set shows up as 0 rather than null.
 */
package com.lanletec.bloodsugar.tracker.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelBloodPressure implements Parcelable {
    int id;
    float SystolicPressure;
    float DiastolicPressure;
    int Pulserate;
    String MeasuredArm;
    String Notes;
    String Tags;
    long DateTime;

    public ModelBloodPressure() {

    }

    /**
     * Reads Pulserate right after id, matching writeToParcel; reading the two pressures first
     * would turn the pulse's int bytes into a float.
     */
    protected ModelBloodPressure(Parcel in) {
        id = in.readInt();
        Pulserate = in.readInt();
        SystolicPressure = in.readFloat();
        DiastolicPressure = in.readFloat();
        MeasuredArm = in.readString();
        Notes = in.readString();
        Tags = in.readString();
        DateTime = in.readLong();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getSystolicPressure() {
        return SystolicPressure;
    }

    public void setSystolicPressure(float systolicPressure) {
        SystolicPressure = systolicPressure;
    }

    public float getDiastolicPressure() {
        return DiastolicPressure;
    }

    public void setDiastolicPressure(float diastolicPressure) {
        DiastolicPressure = diastolicPressure;
    }

    public String getMeasuredArm() {
        return MeasuredArm;
    }

    public void setMeasuredArm(String measuredArm) {
        MeasuredArm = measuredArm;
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

    public long getDateTime() {
        return DateTime;
    }

    public void setDateTime(long dateTime) {
        DateTime = dateTime;
    }

    public int getPulserate() {
        return Pulserate;
    }

    public void setPulserate(int pulserate) {
        Pulserate = pulserate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Pulse goes second, before the pressures, and the Parcel constructor relies on this
        // position.
        dest.writeInt(Pulserate);
        dest.writeFloat(SystolicPressure);
        dest.writeFloat(DiastolicPressure);
        dest.writeString(MeasuredArm);
        dest.writeString(Notes);
        dest.writeString(Tags);
        dest.writeLong(DateTime);
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<ModelBloodPressure> CREATOR = new Creator<ModelBloodPressure>() {
        @Override
        public ModelBloodPressure createFromParcel(Parcel in) {
            return new ModelBloodPressure(in);
        }

        @Override
        public ModelBloodPressure[] newArray(int size) {
            return new ModelBloodPressure[size];
        }
    };
}
