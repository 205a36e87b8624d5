/*
 * Carries one body-temperature reading through a Parcel in the order id, temperature, time, note,
 * tags, which the Parcel constructor reads back in the same order. No unit is stored with the
 * value, so the double is whatever the caller set. getNote/getNotes and getDateTime/getTimestamp
 * are aliases.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the BodyTemperature table: the temperature, the time in milliseconds, a note and the
 * comma-separated tags.
 */
public class BodyTemperatureRecord implements Parcelable {
    int id;
    /**
     * A primitive double, so a record built without setTemperature parcels it as 0.0.
     */
    double bodyTemperature;
    long DateTime;
    String Note;
    String Tags;

    public BodyTemperatureRecord() {
    }

    /**
     * Reads the temperature before the time, as writeToParcel writes them. Swapping the double and
     * long reads would misread both values.
     */
    protected BodyTemperatureRecord(Parcel in) {
        id = in.readInt();
        bodyTemperature = in.readDouble();
        DateTime = in.readLong();
        Note = in.readString();
        Tags = in.readString();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public double getTemperature() { return bodyTemperature; }
    public void setTemperature(double temperature) { bodyTemperature = temperature; }

    public String getNote() { return Note; }
    public String getNotes() { return Note; }
    public void setNote(String note) { Note = note; }

    /** The tags; getDetail gives them as the row's detail line. */
    public String getTags() { return Tags; }
    /**
     * Returns the raw tag string, the same value as getTags.
     */
    public String getDetail() { return Tags; }
    public void setTag(String tag) { Tags = tag; }

    public long getDateTime() { return DateTime; }
    public long getTimestamp() { return DateTime; }
    public void setDateTime(long dateTime) { DateTime = dateTime; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeDouble(bodyTemperature);
        dest.writeLong(DateTime);
        dest.writeString(Note);
        dest.writeString(Tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable to recreate records from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<BodyTemperatureRecord> CREATOR = new Creator<BodyTemperatureRecord>() {
        @Override
        public BodyTemperatureRecord createFromParcel(Parcel in) {
            return new BodyTemperatureRecord(in);
        }

        @Override
        public BodyTemperatureRecord[] newArray(int size) {
            return new BodyTemperatureRecord[size];
        }
    };
}
