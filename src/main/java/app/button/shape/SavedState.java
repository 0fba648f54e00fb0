/*
 * Parcelable view state that extends the superclass state with a checked flag, stored as int 1 or
 * 0 after the superclass data.
 */
package app.button.shape;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends state.AbsSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new app.state.SavedStateCreator(20);
    public boolean checked;

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            SavedState.class.getClassLoader();
        }
        // Read after super so the order mirrors writeToParcel; any value other than 1 reads as
        // false.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }
}
