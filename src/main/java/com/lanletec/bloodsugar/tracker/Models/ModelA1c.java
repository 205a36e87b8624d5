/*
 * Holds one A1c record with its two average-sugar figures, notes, a measurement type and a
 * timestamp, and moves it between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must stay in step. Both use the order id, mg/dL average, mmol average, A1c, Notes,
 * MeasurementType, DateTime, which is not the order the fields are declared in. The three Float
 * fields may be null, so each one travels behind a one-byte presence flag.
 */
package com.lanletec.bloodsugar.tracker.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelA1c implements Parcelable {
    int id;
    /**
     * Boxed Float, so a missing value can be kept as null rather than 0; the same holds for both
     * average fields below.
     */
    Float A1c;
    Float AvgsugconMgdl;
    Float AvgsugconMmol;
    String Notes;
    String MeasurementType;

    long DateTime;

    public ModelA1c() {

    }

    /**
     * Reads back exactly what writeToParcel wrote; moving one read here without moving the
     * matching write shifts every later value.
     */
    protected ModelA1c(Parcel in) {
        id = in.readInt();
        // A flag byte of 0 means the writer had null and no float follows; any other value means a
        // float follows. Leaving out this read would make the float read consume the flag byte.
        if (in.readByte() == 0) {
            AvgsugconMgdl = null;
        } else {
            AvgsugconMgdl = in.readFloat();
        }
        if (in.readByte() == 0) {
            AvgsugconMmol = null;
        } else {
            AvgsugconMmol = in.readFloat();
        }
        if (in.readByte() == 0) {
            A1c = null;
        } else {
            A1c = in.readFloat();
        }
        // readString gives back null when null was written, so Notes and MeasurementType keep
        // their null state across the round trip.
        Notes = in.readString();
        MeasurementType = in.readString();
        DateTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Writes 0 for null, or 1 followed by the value; for example an average of 126.0 becomes
        // byte 1 then float 126.0, while a null average is the single byte 0.
        if (AvgsugconMgdl == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(AvgsugconMgdl);
        }
        if (AvgsugconMmol == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(AvgsugconMmol);
        }
        if (A1c == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(A1c);
        }
        dest.writeString(Notes);
        dest.writeString(MeasurementType);
        dest.writeLong(DateTime);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, and
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<ModelA1c> CREATOR = new Creator<ModelA1c>() {
        @Override
        public ModelA1c createFromParcel(Parcel in) {
            return new ModelA1c(in);
        }

        @Override
        public ModelA1c[] newArray(int size) {
            return new ModelA1c[size];
        }
    };

    public Float getA1c() {
        return A1c;
    }

    public void setA1c(Float a1c) {
        A1c = a1c;
    }

    public Float getAvgsugconMgdl() {
        return AvgsugconMgdl;
    }

    public void setAvgsugconMgdl(Float avgsugconMgdl) {
        AvgsugconMgdl = avgsugconMgdl;
    }

    public Float getAvgsugconMmol() {
        return AvgsugconMmol;
    }

    public void setAvgsugconMmol(Float avgsugconMmol) {
        AvgsugconMmol = avgsugconMmol;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getMeasurementType() {
        return MeasurementType;
    }

    public void setMeasurementType(String measurementType) {
        MeasurementType = measurementType;
    }

    public long getDateTime() {
        return DateTime;
    }

    public void setDateTime(long dateTime) {
        DateTime = dateTime;
    }
}
