// Stand-in for com.google.android.material.carousel.CarouselLayoutManager on the RecyclerView stand-in: its items are
// laid out by the RecyclerView; W0() = refreshKeylineState, which lays the items out again.
package com.google.android.material.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public int getOrientation() {
        return RecyclerView.HORIZONTAL;
    }

    public void W0() {
        View first = getChildAt(0);
        if (first != null && first.getParent() instanceof View) {
            ((View) first.getParent()).requestLayout();
        }
    }
}
