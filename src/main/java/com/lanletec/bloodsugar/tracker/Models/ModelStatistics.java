/*
 * Holds per-event statistics: an event name, an id, and Monthly, Weekly and ThreeMonths values,
 * each of which may be null, and can be passed as a Parcel. writeToParcel writes id and EventName,
 * then each value as a presence byte, followed by a float only when the value is present. The
 * public Parcel constructor reads the same sequence back.
 */
package com.lanletec.bloodsugar.tracker.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelStatistics implements Parcelable {
    int id;
    String EventName;
    /**
     * Boxed Float, so an absent period value stays null instead of becoming 0.
     */
    Float Monthly;
    Float ThreeMonths;

    public Float getThreeMonths() {
        return ThreeMonths;
    }

    public void setThreeMonths(Float threeMonths) {
        ThreeMonths = threeMonths;
    }

    /**
     * Declared after the ThreeMonths accessors, but it is still written and read between Monthly
     * and ThreeMonths.
     */
    Float Weekly;

    /**
     * Reads id and name, then Monthly, Weekly and ThreeMonths each behind a presence byte, in the order
     * writeToParcel uses.
     */
    public ModelStatistics(Parcel in) {
        id = in.readInt();
        EventName = in.readString();
        if (in.readByte() == 0) {
            Monthly = null;
        } else {
            Monthly = in.readFloat();
        }
        if (in.readByte() == 0) {
            Weekly = null;
        } else {
            Weekly = in.readFloat();
        }
        if (in.readByte() == 0) {
            ThreeMonths = null;
        } else {
            ThreeMonths = in.readFloat();
        }
    }

    public ModelStatistics() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public Float getMonthly() {
        return Monthly;
    }

    public void setMonthly(Float monthly) {
        Monthly = monthly;
    }

    public Float getWeekly() {
        return Weekly;
    }

    public void setWeekly(Float weekly) {
        Weekly = weekly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(EventName);
        // For example, Monthly 5.5, Weekly null and ThreeMonths 7.0 become byte 1, float 5.5, byte
        // 0, byte 1, float 7.0; the reader sees the 0 and moves on without reading a float.
        if (Monthly == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(Monthly);
        }
        if (Weekly == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(Weekly);
        }
        if (ThreeMonths == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(ThreeMonths);
        }
    }

    /**
     * createFromParcel calls the public Parcel constructor, which other code can also call
     * directly with a Parcel positioned at the start of a record.
     */
    public static final Creator<ModelStatistics> CREATOR = new Creator<ModelStatistics>() {
        @Override
        public ModelStatistics createFromParcel(Parcel in) {
            return new ModelStatistics(in);
        }

        @Override
        public ModelStatistics[] newArray(int size) {
            return new ModelStatistics[size];
        }
    };
}
