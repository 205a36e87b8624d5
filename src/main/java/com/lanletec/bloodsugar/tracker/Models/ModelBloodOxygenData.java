/*
 * Holds one blood-oxygen reading with its timestamp, note and tags, builds display strings through
 * Utils and BackupUtils, and can be sent as a Parcel. The Parcel constructor and writeToParcel
 * share the order id, DateTime, BloodOxygen, Note, Tags. Equality and hash code depend on id
 * alone, so two readings with the same id match even when their values differ.
 */
package com.lanletec.bloodsugar.tracker.Models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.lanletec.bloodsugar.tracker.Utils;

import app.time.BackupUtils;
import app.time.DateFormats;

public class ModelBloodOxygenData extends BaseObservable implements Parcelable {
    int id;
    long DateTime;
    double BloodOxygen;
    String Note;
    String Tags;

    public ModelBloodOxygenData() {
    }

    protected ModelBloodOxygenData(Parcel in) {
        id = in.readInt();
        DateTime = in.readLong();
        BloodOxygen = in.readDouble();
        Note = in.readString();
        Tags = in.readString();
    }

    public static final Creator<ModelBloodOxygenData> CREATOR = new Creator<ModelBloodOxygenData>() {
        @Override
        public ModelBloodOxygenData createFromParcel(Parcel in) {
            return new ModelBloodOxygenData(in);
        }

        @Override
        public ModelBloodOxygenData[] newArray(int size) {
            return new ModelBloodOxygenData[size];
        }
    };

    /**
     * Returns the same id field as getId; both pairs of accessors read and write one value.
     */
    public int getBloodOxygenId() {
        return id;
    }

    public void setBloodOxygenId(int id) {
        this.id = id;
    }

    public long getDateTime() {
        return DateTime;
    }

    public void setDateTime(long dateTime) {
        DateTime = dateTime;
    }

    public double getBloodOxygen() {
        return BloodOxygen;
    }

    public void setBloodOxygen(double bloodOxygen) {
        BloodOxygen = bloodOxygen;
    }

    /**
     * Passes the raw double to Utils.DispalyNumberFormat, so the text shown follows that helper's
     * rules rather than the stored precision.
     */
    public String getFormatedBloodOxygenValue() {
        return Utils.DispalyNumberFormat(getBloodOxygen());
    }

    public String getDate() {
        return BackupUtils.formatDate(DateTime, DateFormats.dateFormat);
    }

    /**
     * Uses the same date format as getDate, so both return the same text for a given DateTime.
     */
    public String getDateForPdf() {
        return BackupUtils.formatDate(DateTime, DateFormats.dateFormat);
    }

    public String gettime() {
        return BackupUtils.formatDate(DateTime, DateFormats.timeFormat);
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ModelBloodOxygenData)) return false;
        ModelBloodOxygenData that = (ModelBloodOxygenData) o;
        // Only id is compared; DateTime, value, note and tags are ignored, which matches hashCode
        // returning id.
        if (id != that.id) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returns id directly, so equal objects, which have equal ids, get equal hashes.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(DateTime);
        dest.writeDouble(BloodOxygen);
        dest.writeString(Note);
        dest.writeString(Tags);
    }
}
