/*
 * Turns every RecyclerView adapter change callback into one refresh of the pager's page
 * accessibility actions, so inserts, removals, moves and payload changes all end in the same
 * onChanged path.
 */
package F0;

import androidx.recyclerview.widget.RecyclerView;

import app.dao.DeviceHelper;

/**
 * Adapter data observer. kind 1: any change of the pager's data set (DeviceHelper in its
 * ViewPager2 form) refreshes the page-left/right/up/down accessibility actions.
 */
public final class e_2 extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final DeviceHelper helper;

    public e_2(int kind, DeviceHelper helper) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final void onChanged() {
        // The switch has only a default branch, so kind never changes the outcome: every instance
        // calls updatePageAccessibility.
        switch (this.kind) {
            default:
                this.helper.updatePageAccessibility();
                return;
        }
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        // Positions, counts and payloads are ignored, because a range change needs the same full
        // refresh as a whole-set change.
        onChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
