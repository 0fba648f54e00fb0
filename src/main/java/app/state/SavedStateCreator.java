package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.button.shape.SavedState;
import app.view.ParcelableSparseArray;

/**
 * Parcel creators of the saved states, merged into one class. Kind 3 creates a
 * ParcelableSparseArray, kind 20 the checkable button's SavedState. Without a class loader the
 * creator's own loader is used.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        switch (kind) {
            case 3:
                return new ParcelableSparseArray(in, loader != null ? loader : SavedStateCreator.class.getClassLoader());
            default:
                return new SavedState(in, loader);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 3:
                return new ParcelableSparseArray[size];
            default:
                return new SavedState[size];
        }
    }
}
