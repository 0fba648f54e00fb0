// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: carries the orientation that the
// RecyclerView stand-in lays its item views out in. Obfuscated members the app reads: p = mOrientation;
// the (int orientation) constructor is the one R8 left after inlining the Context one.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /** Obfuscated mOrientation. */
    public int p;
    private boolean mReverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this(orientation);
        mReverseLayout = reverseLayout;
    }

    public LinearLayoutManager(int orientation) {
        setOrientation(orientation);
    }

    public int getOrientation() {
        return p;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        p = orientation;
        if (mRecyclerView != null) {
            mRecyclerView.setOrientation(orientation);
        }
    }

    public boolean getReverseLayout() {
        return mReverseLayout;
    }

    public void setReverseLayout(boolean reverseLayout) {
        mReverseLayout = reverseLayout;
    }
}
