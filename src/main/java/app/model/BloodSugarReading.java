/*
 * Carries one blood-sugar reading through a Parcel. Both unit values are stored separately, so
 * each setter changes only its own field and nothing here converts one unit to the other. The
 * parcel sequence is id, mg/dL, mmol, Measured, notes, tags, event name, then time, which differs
 * from the declaration order. Several getters are plain aliases.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the BloodSugar table: both units, the event it was measured at (Measured holds the
 * Event row id, EventName its name from the join) and the time in milliseconds.
 */
public class BloodSugarReading implements Parcelable {
    int id;
    float SugarConcentrationMgdl;
    float SugarConcentrationMmol;
    String EventName;
    /**
     * Only setMeasured writes this field, and it is still parcelled, so it survives a round trip
     * even though this class exposes no getter for it.
     */
    String Measured;
    String Notes;
    String Tags;
    long DateTime;

    public BloodSugarReading() {
    }

    /**
     * EventName is read seventh, after Tags, to match writeToParcel. Moving it to its declaration
     * position would swap the strings read after Measured.
     */
    protected BloodSugarReading(Parcel in) {
        id = in.readInt();
        SugarConcentrationMgdl = in.readFloat();
        SugarConcentrationMmol = in.readFloat();
        Measured = in.readString();
        Notes = in.readString();
        Tags = in.readString();
        EventName = in.readString();
        DateTime = in.readLong();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    /**
     * getMgDl and getMgDlValue are aliases, and so are the two mmol getters. Neither pair derives
     * its value from the other unit.
     */
    public float getMgDl() { return SugarConcentrationMgdl; }
    public float getMgDlValue() { return SugarConcentrationMgdl; }
    public void setSugarMgdl(float sugarMgdl) { SugarConcentrationMgdl = sugarMgdl; }

    public float getMmol() { return SugarConcentrationMmol; }
    public float getMmolValue() { return SugarConcentrationMmol; }
    public void setSugarMmol(float sugarMmol) { SugarConcentrationMmol = sugarMmol; }

    public void setMeasured(String measured) { Measured = measured; }

    /** The name of the event the reading was taken at. */
    public String getTitle() { return EventName; }
    public String getTypeName() { return EventName; }
    public void setEventName(String eventName) { EventName = eventName; }

    public String getNote() { return Notes; }
    public String getNotes() { return Notes; }
    public void setNote(String note) { Notes = note; }

    public String getTags() { return Tags; }
    public void setTag(String tag) { Tags = tag; }

    public long getTimestamp() { return DateTime; }
    public void setDateTime(long dateTime) { DateTime = dateTime; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(SugarConcentrationMgdl);
        dest.writeFloat(SugarConcentrationMmol);
        dest.writeString(Measured);
        dest.writeString(Notes);
        dest.writeString(Tags);
        // Must stay after Tags and before the time, because the constructor reads the strings in
        // exactly this order.
        dest.writeString(EventName);
        dest.writeLong(DateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable entry point. createFromParcel calls the Parcel constructor, and newArray
     * allocates typed arrays.
     */
    public static final Creator<BloodSugarReading> CREATOR = new Creator<BloodSugarReading>() {
        @Override
        public BloodSugarReading createFromParcel(Parcel in) {
            return new BloodSugarReading(in);
        }

        @Override
        public BloodSugarReading[] newArray(int size) {
            return new BloodSugarReading[size];
        }
    };
}
