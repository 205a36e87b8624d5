/*
 * Holds one food name and gram amount and carries it between Android components as a Parcelable.
 * writeToParcel writes id, grams and name in that order, the Parcel constructor reads them back in
 * the same order, and CREATOR rebuilds records through that constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the Estimate table: a food name and its amount in grams.
 */
public class EstimateRecord implements Parcelable {
    int id;
    int FoodGramsE;
    String FoodNameE;

    public EstimateRecord() {
    }

    /**
     * Reads must follow writeToParcel exactly (int, int, string). Swapping the two int reads would
     * put the grams into id without any error.
     */
    protected EstimateRecord(Parcel in) {
        id = in.readInt();
        FoodGramsE = in.readInt();
        FoodNameE = in.readString();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    /**
     * getFoodName, getName, getTitle and getLabel all return the same field, so setFoodName
     * changes what every one of them returns.
     */
    public String getFoodName() { return FoodNameE; }
    public String getName() { return FoodNameE; }
    public String getTitle() { return FoodNameE; }
    public String getLabel() { return FoodNameE; }
    public void setFoodName(String foodName) { FoodNameE = foodName; }

    /**
     * getGrams, getAmount and getValue are the same int, so setGrams updates all three.
     */
    public int getGrams() { return FoodGramsE; }
    public int getAmount() { return FoodGramsE; }
    public int getValue() { return FoodGramsE; }
    public void setGrams(int grams) { FoodGramsE = grams; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(FoodGramsE);
        dest.writeString(FoodNameE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EstimateRecord> CREATOR = new Creator<EstimateRecord>() {
        @Override
        public EstimateRecord createFromParcel(Parcel in) {
            return new EstimateRecord(in);
        }

        @Override
        public EstimateRecord[] newArray(int size) {
            return new EstimateRecord[size];
        }
    };
}
