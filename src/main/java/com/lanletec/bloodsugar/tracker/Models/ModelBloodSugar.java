/*
 * Holds one blood-sugar reading in both mg/dL and mmol form, with the measurement context, an
 * event name, notes, tags and a timestamp, and can be passed as a Parcel. The two concentrations
 * are stored independently and nothing here converts one into the other, so each needs its own
 * setter call. The Parcel order is id, mg/dL, mmol, Measured, Notes, Tags, EventName, DateTime.
 */
package com.lanletec.bloodsugar.tracker.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelBloodSugar implements Parcelable {
    int id;
    /**
     * Primitive floats, so a reading that was never set holds 0 instead of null and is written to
     * the Parcel as 0.
     */
    float SugarConcentrationMgdl;
    float SugarConcentrationMmol;

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    String EventName;
    String Measured;
    String Notes;
    String Tags;
    long DateTime;

    public ModelBloodSugar() {

    }

    /**
     * EventName is read after Tags and before DateTime, matching where writeToParcel puts it
     * rather than where the field is declared.
     */
    protected ModelBloodSugar(Parcel in) {
        id = in.readInt();
        SugarConcentrationMgdl = in.readFloat();
        SugarConcentrationMmol = in.readFloat();
        Measured = in.readString();
        Notes = in.readString();
        Tags = in.readString();
        EventName = in.readString();
        DateTime = in.readLong();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getSugarConcentrationMgdl() {
        return SugarConcentrationMgdl;
    }

    public void setSugarConcentrationMgdl(float sugarConcentrationMgdl) {
        SugarConcentrationMgdl = sugarConcentrationMgdl;
    }

    public float getSugarConcentrationMmol() {
        return SugarConcentrationMmol;
    }

    public void setSugarConcentrationMmol(float sugarConcentrationMmol) {
        SugarConcentrationMmol = sugarConcentrationMmol;
    }

    public String getMeasured() {
        return Measured;
    }

    public void setMeasured(String measured) {
        Measured = measured;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(SugarConcentrationMgdl);
        dest.writeFloat(SugarConcentrationMmol);
        dest.writeString(Measured);
        dest.writeString(Notes);
        dest.writeString(Tags);
        // Keep this write between Tags and DateTime, because the constructor reads from the same
        // slot.
        dest.writeString(EventName);
        dest.writeLong(DateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModelBloodSugar> CREATOR = new Creator<ModelBloodSugar>() {
        @Override
        public ModelBloodSugar createFromParcel(Parcel in) {
            return new ModelBloodSugar(in);
        }

        @Override
        public ModelBloodSugar[] newArray(int size) {
            return new ModelBloodSugar[size];
        }
    };
}
