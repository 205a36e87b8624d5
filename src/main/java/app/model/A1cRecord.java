/*
 * Holds one A1c result and passes it through a Parcel. writeToParcel and the Parcel constructor
 * must use the same sequence: id, mg/dL average, mmol average, A1c, notes, type, then time. That
 * sequence differs from the field declaration order, and any mismatch shifts every later value.
 * Several getters are aliases over the same field.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the A1c table: the A1c percentage, the average sugar it stands for in both units,
 * the measurement type and the time in milliseconds. The readings are nullable Floats, each
 * parcelled behind a presence byte.
 */
public class A1cRecord implements Parcelable {
    int id;
    Float A1c;
    Float AvgsugconMgdl;
    Float AvgsugconMmol;
    String Notes;
    String MeasurementType;
    long DateTime;

    public A1cRecord() {
    }

    protected A1cRecord(Parcel in) {
        id = in.readInt();
        // A byte of 0 means null and no float follows, so readFloat is skipped. A byte of 1 means
        // the next four bytes are the float.
        AvgsugconMgdl = in.readByte() == 0 ? null : in.readFloat();
        AvgsugconMmol = in.readByte() == 0 ? null : in.readFloat();
        A1c = in.readByte() == 0 ? null : in.readFloat();
        Notes = in.readString();
        MeasurementType = in.readString();
        DateTime = in.readLong();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    /**
     * Can return null. A caller that unboxes the result to a float would then throw
     * NullPointerException.
     */
    public Float getValue() { return A1c; }
    public void setA1c(Float a1c) { A1c = a1c; }

    public Float getMgdl() { return AvgsugconMgdl; }
    public void setAvgSugarMgdl(Float avgSugarMgdl) { AvgsugconMgdl = avgSugarMgdl; }

    public Float getMmol() { return AvgsugconMmol; }
    public void setAvgSugarMmol(Float avgSugarMmol) { AvgsugconMmol = avgSugarMmol; }

    public String getType() { return MeasurementType; }
    public void setMeasured(String measured) { MeasurementType = measured; }

    public String getNote() { return Notes; }
    public String getNotes() { return Notes; }
    public void setNote(String note) { Notes = note; }

    public long getTimestamp() { return DateTime; }
    public long getDateMillis() { return DateTime; }
    public void setDateTime(long dateTime) { DateTime = dateTime; }

    /**
     * For example, 6.5f is written as byte 1 followed by the float, and null is written as just
     * byte 0. Only this shape lets the constructor's check read the value back correctly.
     */
    private static void writeNullable(Parcel dest, Float value) {
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        writeNullable(dest, AvgsugconMgdl);
        writeNullable(dest, AvgsugconMmol);
        writeNullable(dest, A1c);
        dest.writeString(Notes);
        dest.writeString(MeasurementType);
        dest.writeLong(DateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR. createFromParcel delegates to the Parcel
     * constructor, and newArray returns a typed array filled with nulls.
     */
    public static final Creator<A1cRecord> CREATOR = new Creator<A1cRecord>() {
        @Override
        public A1cRecord createFromParcel(Parcel in) {
            return new A1cRecord(in);
        }

        @Override
        public A1cRecord[] newArray(int size) {
            return new A1cRecord[size];
        }
    };
}
