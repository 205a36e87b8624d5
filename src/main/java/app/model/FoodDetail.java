/*
 * Carries one food entry with its carbohydrate parts between components as a Parcelable. The
 * fields are filled only by the Parcel constructor here, and the getters expose them under generic
 * names such as net, consumed, leftover, first and second part. writeToParcel writes the four
 * strings first, then grams, time and the six ints, which differs from the declaration order. The
 * Parcel constructor reads them back in exactly that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One food entry (insertFood/updateFood of HealthDbHelper): name, amount in grams, unit type, the
 * carbohydrate parts (carbs = consumed, non-carbs = net, other carbs = leftover, fiber = first
 * part, sugar = second part), note, tags and the time in milliseconds.
 */
public class FoodDetail implements Parcelable {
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
    float Grams;
    long DateTime;

    public FoodDetail() {
    }

    /**
     * Each read must match the type and position of the write in writeToParcel: four strings, a
     * float, a long, then id and the five carbohydrate ints. For example, reading id before the
     * long would shift every later value.
     */
    protected FoodDetail(Parcel in) {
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

    public int getId() { return id; }
    public String getName() { return FoodName; }
    /**
     * The amount is a float, unlike the whole-number carbohydrate parts, so fractional grams such
     * as 12.5 survive parceling.
     */
    public float getAmount() { return Grams; }
    public String getUnit() { return Type; }
    public int getNet() { return NonCabs; }
    public int getConsumed() { return Cabs; }
    public int getLeftover() { return otherCabs; }
    public int getFirstPart() { return Fiber; }
    public int getSecondPart() { return sugar; }
    public String getNotes() { return Notes; }
    public String getTags() { return Tags; }
    public long getTime() { return DateTime; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FoodDetail> CREATOR = new Creator<FoodDetail>() {
        @Override
        public FoodDetail createFromParcel(Parcel in) {
            return new FoodDetail(in);
        }

        @Override
        public FoodDetail[] newArray(int size) {
            return new FoodDetail[size];
        }
    };
}
