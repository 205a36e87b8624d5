/*
 * Pairs a food name with a gram amount and an id, and can be passed as a Parcel in the order id,
 * FoodGramsE, FoodNameE.
 */
package com.lanletec.bloodsugar.tracker.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelEstimate implements Parcelable {
    int id;
    int FoodGramsE;
    String FoodNameE;

    /**
     * Leaves id at 0, the int default, until setId is called.
     */
    public ModelEstimate(String FoodNameE, int FoodGramsE) {
        this.FoodGramsE = FoodGramsE;
        this.FoodNameE = FoodNameE;
    }

    public ModelEstimate() {

    }

    /**
     * Reads the three values in the order writeToParcel writes them; changing only one side
     * misaligns the rest.
     */
    protected ModelEstimate(Parcel in) {
        id = in.readInt();
        FoodGramsE = in.readInt();
        FoodNameE = in.readString();
    }

    public static final Creator<ModelEstimate> CREATOR = new Creator<ModelEstimate>() {
        @Override
        public ModelEstimate createFromParcel(Parcel in) {
            return new ModelEstimate(in);
        }

        @Override
        public ModelEstimate[] newArray(int size) {
            return new ModelEstimate[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Boxes the int field into an Integer, so the result is never null.
     */
    public Integer getFoodGramsE() {
        return FoodGramsE;
    }

    public void setFoodGramsE(int FoodGramsE) {
        this.FoodGramsE = FoodGramsE;
    }

    public String getFoodNameE() {
        return FoodNameE;
    }

    public void setFoodNameE(String FoodNameE) {
        this.FoodNameE = FoodNameE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(FoodGramsE);
        dest.writeString(FoodNameE);
    }
}
