/*
 * Carries one medication dose with its unit, note, tags and time. It travels as a Parcelable
 * between components and also works as a plain object with setters. Several getters are aliases of
 * one field (getName, getUnit and getExtra, getDosage and getAmount, getNote and getNotes, getTag
 * and getTags, getDateTime and getTime). Any of them therefore reflects the last setter call on
 * that field. The Parcel constructor reads id, dosage, name, unit, note, tags and time in the
 * order writeToParcel writes them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One medication dose: a row of the Medication table, and also an entry of the saved medicine
 * list (UserPrefs.getEntries/setEntries, kept as JSON).
 */
public class Medication implements Parcelable {
    int id;
    float Dosage;
    String Medication;
    String UnitMeasured;
    String Notes;
    String Tags;
    long DateTime;

    public Medication() {
    }

    /** Leaves id at 0. */
    public Medication(String medication, String unitMeasured, float dosage, long dateTime, String notes, String tags) {
        Medication = medication;
        UnitMeasured = unitMeasured;
        Dosage = dosage;
        DateTime = dateTime;
        Notes = notes;
        Tags = tags;
    }

    /**
     * The four string reads are told apart only by position. Reading the unit before the name
     * would silently swap them, so this order must stay identical to writeToParcel.
     */
    protected Medication(Parcel in) {
        id = in.readInt();
        Dosage = in.readFloat();
        Medication = in.readString();
        UnitMeasured = in.readString();
        Notes = in.readString();
        Tags = in.readString();
        DateTime = in.readLong();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return Medication; }
    public void setName(String name) { Medication = name; }

    /** The dosage unit, shown as the row's extra line. */
    public String getUnit() { return UnitMeasured; }
    public String getExtra() { return UnitMeasured; }
    public void setUnit(String unit) { UnitMeasured = unit; }

    /**
     * getDosage and getAmount return the same float, so a change through setDosage shows in both.
     */
    public float getDosage() { return Dosage; }
    public float getAmount() { return Dosage; }
    public void setDosage(float dosage) { Dosage = dosage; }

    public String getNote() { return Notes; }
    public String getNotes() { return Notes; }
    public void setNote(String note) { Notes = note; }

    public String getTag() { return Tags; }
    public String getTags() { return Tags; }
    public void setTag(String tag) { Tags = tag; }

    /**
     * The time is a long in milliseconds, and getDateTime and getTime return the same value.
     */
    public long getDateTime() { return DateTime; }
    public long getTime() { return DateTime; }
    public void setDateTime(long dateTime) { DateTime = dateTime; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(Dosage);
        dest.writeString(Medication);
        dest.writeString(UnitMeasured);
        dest.writeString(Notes);
        dest.writeString(Tags);
        dest.writeLong(DateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Medication> CREATOR = new Creator<Medication>() {
        @Override
        public Medication createFromParcel(Parcel in) {
            return new Medication(in);
        }

        @Override
        public Medication[] newArray(int size) {
            return new Medication[size];
        }
    };
}
