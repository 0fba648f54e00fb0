// Stand-in for androidx.customview.view.AbsSavedState: a view's saved state that keeps its superclass's state.
package state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike androidx, this stub has no CREATOR and no one-argument Parcel constructor, so it cannot
 * be read back from a Parcel by itself.
 */
public abstract class AbsSavedState implements Parcelable {
    public static final AbsSavedState EMPTY_STATE = new AbsSavedState() {
    };

    private final Parcelable superState;

    private AbsSavedState() {
        superState = null;
    }

    protected AbsSavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    protected AbsSavedState(Parcel source, ClassLoader loader) {
        Parcelable s = source.readParcelable(loader);
        this.superState = s != null ? s : EMPTY_STATE;
    }

    public final Parcelable getSuperState() {
        return superState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
