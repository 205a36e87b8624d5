/*
 * Holds one medication entry: drug name, dosage with its unit, notes, tags, a timestamp and an id,
 * and supports Parcel transfer. Two full constructors exist, one that takes an id and one that
 * does not. The Parcel form reads id, Dosage, Medication, UnitMeasured, Notes, Tags, DateTime in
 * the order writeToParcel writes them.
 */
package com.lanletec.bloodsugar.tracker.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelMedication implements Parcelable {
    int id;
    float Dosage;
    String Medication;
    String UnitMeasured;
    String Notes;
    String Tags;
    long DateTime;

    public ModelMedication() {

    }

    /**
     * Takes its arguments in a different order from the Parcel layout, with dosage after the two
     * strings; callers must follow this parameter order, not the field order.
     */
    public ModelMedication(int id, String medication, String unitMeasured, float dosage, long dateTime, String notes, String tags) {
        this.id = id;
        Medication = medication;
        UnitMeasured = unitMeasured;
        Dosage = dosage;
        DateTime = dateTime;
        Notes = notes;
        Tags = tags;
    }

    /**
     * Dosage is read second, right after id, and writeToParcel puts it in the same slot.
     */
    protected ModelMedication(Parcel in) {
        id = in.readInt();
        Dosage = in.readFloat();
        Medication = in.readString();
        UnitMeasured = in.readString();
        Notes = in.readString();
        Tags = in.readString();
        DateTime = in.readLong();
    }

    /**
     * Same as the id constructor but leaves id at 0, the int default, until setId is called.
     */
    public ModelMedication(String medication, String unitMeasured, float dosage, long dateTime, String notes, String tags) {
        Medication = medication;
        UnitMeasured = unitMeasured;
        Dosage = dosage;
        DateTime = dateTime;
        Notes = notes;
        Tags = tags;
    }

    public static final Creator<ModelMedication> CREATOR = new Creator<ModelMedication>() {
        @Override
        public ModelMedication createFromParcel(Parcel in) {
            return new ModelMedication(in);
        }

        @Override
        public ModelMedication[] newArray(int size) {
            return new ModelMedication[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getDosage() {
        return Dosage;
    }

    public void setDosage(float dosage) {
        Dosage = dosage;
    }

    public String getMedication() {
        return Medication;
    }

    public void setMedication(String medication) {
        Medication = medication;
    }

    public String getUnitMeasured() {
        return UnitMeasured;
    }

    public void setUnitMeasured(String unitMeasured) {
        UnitMeasured = unitMeasured;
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
    public int describeContents() {
        return 0;
    }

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

}
