/*
 * Carries one blood-oxygen reading through a Parcel. writeToParcel writes id, time, percentage,
 * note and tags, and the Parcel constructor reads them back in that same order. getValue and
 * getPercentage return the same stored double.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the BloodOxygenData table: the oxygen saturation in percent, the time in
 * milliseconds, a note and the comma-separated tags.
 */
public class BloodOxygenRecord implements Parcelable {
    int id;
    long DateTime;
    double BloodOxygen;
    String Note;
    String Tags;

    public BloodOxygenRecord() {
    }

    /**
     * Must read exactly the sequence writeToParcel writes. A note or tags value written as null
     * comes back as null from readString.
     */
    protected BloodOxygenRecord(Parcel in) {
        id = in.readInt();
        DateTime = in.readLong();
        BloodOxygen = in.readDouble();
        Note = in.readString();
        Tags = in.readString();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public double getValue() { return BloodOxygen; }
    public double getPercentage() { return BloodOxygen; }
    public void setBloodOxygen(double bloodOxygen) { BloodOxygen = bloodOxygen; }

    public String getNote() { return Note; }
    public void setNote(String note) { Note = note; }

    /** The tags; getReading gives them as the row's detail line. */
    public String getTags() { return Tags; }
    /**
     * Returns the same string as getTags, not a formatted reading.
     */
    public String getReading() { return Tags; }
    public void setTag(String tag) { Tags = tag; }

    public long getTimestamp() { return DateTime; }
    public void setDateTime(long dateTime) { DateTime = dateTime; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // The time is written before the percentage, the reverse of the reading-first order in
        // other records, so the constructor must read it in this position too.
        dest.writeLong(DateTime);
        dest.writeDouble(BloodOxygen);
        dest.writeString(Note);
        dest.writeString(Tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable. It rebuilds a record through the Parcel constructor and allocates
     * typed arrays for bulk unparcelling.
     */
    public static final Creator<BloodOxygenRecord> CREATOR = new Creator<BloodOxygenRecord>() {
        @Override
        public BloodOxygenRecord createFromParcel(Parcel in) {
            return new BloodOxygenRecord(in);
        }

        @Override
        public BloodOxygenRecord[] newArray(int size) {
            return new BloodOxygenRecord[size];
        }
    };
}
