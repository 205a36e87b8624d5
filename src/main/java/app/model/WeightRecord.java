/*
 * Carries one weight entry between components as a Parcelable, with kilograms and pounds held as
 * two separate floats. Nothing here converts one unit into the other, so setKg and setLb must each
 * be called for both values to agree. writeToParcel and the Parcel constructor move id, kg, lb,
 * note, tags and time in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the Weight table: the weight in kilograms and in pounds, the time in milliseconds,
 * a note and the comma-separated tags.
 */
public class WeightRecord implements Parcelable {
    int id;
    float WeightsKg;
    float WeightsLb;
    String Notes;
    String Tags;
    long DateTime;

    public WeightRecord() {
    }

    /**
     * The two consecutive float reads are told apart only by position: kg first, then lb, matching
     * writeToParcel.
     */
    protected WeightRecord(Parcel in) {
        id = in.readInt();
        WeightsKg = in.readFloat();
        WeightsLb = in.readFloat();
        Notes = in.readString();
        Tags = in.readString();
        DateTime = in.readLong();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public float getWeightKg() { return WeightsKg; }
    public void setKg(float kg) { WeightsKg = kg; }

    public float getWeightLb() { return WeightsLb; }
    public void setLb(float lb) { WeightsLb = lb; }

    /**
     * getNote and getNotes return the same field.
     */
    public String getNote() { return Notes; }
    public String getNotes() { return Notes; }
    public void setNote(String note) { Notes = note; }

    public String getTags() { return Tags; }
    public void setTag(String tag) { Tags = tag; }

    /**
     * getDateTime and getTimestamp return the same milliseconds value.
     */
    public long getDateTime() { return DateTime; }
    public long getTimestamp() { return DateTime; }
    public void setDateTime(long dateTime) { DateTime = dateTime; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(WeightsKg);
        dest.writeFloat(WeightsLb);
        dest.writeString(Notes);
        dest.writeString(Tags);
        dest.writeLong(DateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeightRecord> CREATOR = new Creator<WeightRecord>() {
        @Override
        public WeightRecord createFromParcel(Parcel in) {
            return new WeightRecord(in);
        }

        @Override
        public WeightRecord[] newArray(int size) {
            return new WeightRecord[size];
        }
    };
}
