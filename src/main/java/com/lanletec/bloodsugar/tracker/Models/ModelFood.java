/*
 * Holds one food entry: name, notes, tags, type, grams, timestamp and integer amounts for NonCabs,
 * Cabs, otherCabs, Fiber and sugar, with Parcel support. writeToParcel puts the four strings
 * first, then Grams, DateTime, id and the five integer amounts, and the Parcel constructor reads
 * them in exactly that order. Nothing here sums or checks the amounts, so each one holds only what
 * its setter was given.
 */
package com.lanletec.bloodsugar.tracker.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelFood implements Parcelable {
    int id;
    int NonCabs;
    int Cabs;
    int otherCabs;
    int Fiber;
    int sugar;
    String FoodName;
    String Notes;
    String Tags;
    String Type;
    /**
     * Grams is a float while the nutrient amounts are ints, so fractional weights are kept but
     * nutrient values are whole numbers.
     */
    float Grams;
    long DateTime;

    /**
     * Starts with the strings rather than id, mirroring writeToParcel; swapping any two reads of
     * different types, such as Grams and DateTime, would misread every field after them.
     */
    protected ModelFood(Parcel in) {
        FoodName = in.readString();
        Notes = in.readString();
        Tags = in.readString();
        Type = in.readString();
        Grams = in.readFloat();
        DateTime = in.readLong();
        id = in.readInt();
        NonCabs = in.readInt();
        Cabs = in.readInt();
        otherCabs = in.readInt();
        Fiber = in.readInt();
        sugar = in.readInt();
    }

    public static final Creator<ModelFood> CREATOR = new Creator<ModelFood>() {
        @Override
        public ModelFood createFromParcel(Parcel in) {
            return new ModelFood(in);
        }

        @Override
        public ModelFood[] newArray(int size) {
            return new ModelFood[size];
        }
    };

    public int getNonCabs() {
        return NonCabs;
    }

    public ModelFood() {

    }

    public String getType() {
        return Type;
    }

    /**
     * Stores the argument in Type; the Notes field is not touched.
     */
    public void setType(String notes) {
        this.Type = notes;
    }

    public float getGrams() {
        return Grams;
    }

    public void setGrams(float grams) {
        this.Grams = grams;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNonCabs(int nonCabs) {
        NonCabs = nonCabs;
    }

    public int getCabs() {
        return Cabs;
    }

    public void setCabs(int cabs) {
        Cabs = cabs;
    }

    public int getOtherCabs() {
        return otherCabs;
    }

    public void setOtherCabs(int otherCabs) {
        this.otherCabs = otherCabs;
    }

    public int getFiber() {
        return Fiber;
    }

    public void setFiber(int fiber) {
        Fiber = fiber;
    }

    public int getSugar() {
        return sugar;
    }

    public void setSugar(int sugar) {
        this.sugar = sugar;
    }

    public String getFoodName() {
        return FoodName;
    }

    public void setFoodName(String foodName) {
        FoodName = foodName;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        this.Notes = notes;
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
        // The order here is the layout the Parcel constructor depends on; add new fields at the
        // same position on both sides, ideally at the end.
        dest.writeString(FoodName);
        dest.writeString(Notes);
        dest.writeString(Tags);
        dest.writeString(Type);
        dest.writeFloat(Grams);
        dest.writeLong(DateTime);
        dest.writeInt(id);
        dest.writeInt(NonCabs);
        dest.writeInt(Cabs);
        dest.writeInt(otherCabs);
        dest.writeInt(Fiber);
        dest.writeInt(sugar);

    }
}
