/*
 * Carries one blood-pressure reading through a Parcel. The pulse is written right after id and
 * before the two pressures, unlike the field order. writeToParcel and the Parcel constructor must
 * keep the same sequence: int, int, float, float, three strings, then long.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the BloodPressure table. A pulse of 0 means none was recorded.
 */
public class BloodPressureRecord implements Parcelable {
    int id;
    /**
     * The pressures are primitive floats, so a record built without their setters parcels them as
     * 0.0f, not as null.
     */
    float SystolicPressure;
    float DiastolicPressure;
    /**
     * As a primitive int, it also stays 0 on any record created without a call to setPulse.
     */
    int Pulserate;
    String MeasuredArm;
    String Notes;
    String Tags;
    long DateTime;

    public BloodPressureRecord() {
    }

    /**
     * Reads in write order. Reading the pressures before the pulse would misalign the first three
     * numeric reads and return wrong values.
     */
    protected BloodPressureRecord(Parcel in) {
        id = in.readInt();
        Pulserate = in.readInt();
        SystolicPressure = in.readFloat();
        DiastolicPressure = in.readFloat();
        MeasuredArm = in.readString();
        Notes = in.readString();
        Tags = in.readString();
        DateTime = in.readLong();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public float getSystolic() { return SystolicPressure; }
    public void setSystolic(float systolic) { SystolicPressure = systolic; }

    public float getDiastolic() { return DiastolicPressure; }
    public void setDiastolic(float diastolic) { DiastolicPressure = diastolic; }

    public int getPulse() { return Pulserate; }
    public void setPulse(int pulse) { Pulserate = pulse; }

    /** The arm it was measured on, also the row's title. */
    public String getArm() { return MeasuredArm; }
    public String getTitle() { return MeasuredArm; }
    public void setMeasuredArm(String measuredArm) { MeasuredArm = measuredArm; }

    public String getNote() { return Notes; }
    public void setNote(String note) { Notes = note; }

    public String getTags() { return Tags; }
    public void setTag(String tag) { Tags = tag; }

    public long getTimestamp() { return DateTime; }
    public void setDateTime(long dateTime) { DateTime = dateTime; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // The pulse int goes second, so the Parcel constructor must read it before the floats.
        dest.writeInt(Pulserate);
        dest.writeFloat(SystolicPressure);
        dest.writeFloat(DiastolicPressure);
        dest.writeString(MeasuredArm);
        dest.writeString(Notes);
        dest.writeString(Tags);
        dest.writeLong(DateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable looks up this static field to rebuild records and to allocate typed arrays of
     * them.
     */
    public static final Creator<BloodPressureRecord> CREATOR = new Creator<BloodPressureRecord>() {
        @Override
        public BloodPressureRecord createFromParcel(Parcel in) {
            return new BloodPressureRecord(in);
        }

        @Override
        public BloodPressureRecord[] newArray(int size) {
            return new BloodPressureRecord[size];
        }
    };
}
