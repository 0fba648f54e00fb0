/*
 * Keeps a SparseArray of Parcelable values that can be written to a Parcel and rebuilt from one.
 * writeToParcel writes the count, then the int keys, then the values as a Parcelable array. The
 * Parcel constructor reads them back in that same order, and CREATOR comes from
 * SavedStateCreator(3).
 */
package app.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import app.state.SavedStateCreator;

public final class ParcelableSparseArray extends SparseArray implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }

    public ParcelableSparseArray(Parcel in, ClassLoader loader) {
        int size = in.readInt();
        int[] keys = new int[size];
        in.readIntArray(keys);

        Parcelable[] values = in.readParcelableArray(loader);

        for (int i = 0; i < size; ++i) {
            put(keys[i], values[i]);
        }

    }

    public ParcelableSparseArray() {
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int size = this.size();
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];

        for (int i = 0; i < size; ++i) {
            keys[i] = keyAt(i);
            // Each value is cast to Parcelable, so a stored value of any other type fails here
            // with a ClassCastException.
            values[i] = (Parcelable) valueAt(i);
        }

        out.writeInt(size);
        out.writeIntArray(keys);
        out.writeParcelableArray(values, flags);
    }

    public static final Creator<ParcelableSparseArray> CREATOR = new SavedStateCreator(3);
}
