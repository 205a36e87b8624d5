/*
 * A view saved state that carries extra named Bundles alongside the parent state, so separate
 * parts of a view can each store their own Bundle under a key. writeToParcel writes the parent
 * state, the entry count, the keys and then the Bundles. The private Parcel constructor reads them
 * back in that same order to rebuild the map, and CREATOR passes a ClassLoader through when one is
 * supplied.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {

    /**
     * Maps each key to its Bundle; it is public so callers fill and read it directly.
     */
    @NonNull
    public final SimpleArrayMap<String, Bundle> states;

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states
                + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // The count is written first so the reader can size its arrays before filling them.
        int size = states.size();
        parcel.writeInt(size);
        String[] s2 = new String[size];
        Bundle[] bundles = new Bundle[size];
        // Copies keys and values into parallel arrays in map index order, so entry j's key and
        // Bundle share index j.
        for(int j = 0; j < size; j++) {
            s2[j] = states.keyAt(j);
            bundles[j] = states.valueAt(j);
        }
        parcel.writeStringArray(s2);
        parcel.writeTypedArray(bundles, 0);
    }

    public ExtendableSavedState(@NonNull Parcelable superstate) {
        super(superstate);
        states = new SimpleArrayMap<>();
    }

    private ExtendableSavedState(@NonNull Parcel source, ClassLoader loader) {
        super(source, loader);
        // Reads in exactly the order written: count, keys, Bundles.
        int size = source.readInt();
        String[] s2 = new String[size];
        // readStringArray fills an array already sized to the written count, so the two sizes must
        // match.
        source.readStringArray(s2);
        Bundle[] bundles = new Bundle[size];
        source.readTypedArray(bundles, Bundle.CREATOR);
        states = new SimpleArrayMap<>(size);
        // Rebuilds the map by pairing key j with Bundle j.
        for(int j = 0; j < size; j++) {
            states.put(s2[j], bundles[j]);
        }
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @NonNull
        @Override
        public ExtendableSavedState createFromParcel(@NonNull Parcel source) {
            // The one-argument form passes a null loader to the private constructor.
            return new ExtendableSavedState(source, null);
        }

        @Nullable
        @Override
        public ExtendableSavedState createFromParcel(@NonNull Parcel source, @Nullable ClassLoader loader) {
            return new ExtendableSavedState(source, loader);
        }

        @NonNull
        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
}
