// Stand-in for androidx.recyclerview.widget.RecyclerView (androidx.recyclerview:recyclerview): a LinearLayout
// that creates one child per adapter item through Adapter.onCreateViewHolder/onBindViewHolder and
// re-creates or re-binds them on every notify call, so a list can be seen and tapped under Robolectric.
// Vertically, the rows keep their own heights one under the other (each item decoration's offsets around them),
// a drag scrolls them within the list's bounds, and scrollToPosition scrolls the least that shows that row.
// No recycling, no fling. Obfuscated members the app calls: i = addItemDecoration,
// g0 = scrollToPosition, j0 = smoothScrollToPosition, Adapter.a = the adapter's observable (d = item inserted, e = item removed).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one child view per adapter item inside a LinearLayout. Every item is created and bound up
 * front, and every notify call except a same-type range change discards all holders and views and
 * makes them again, whereas the library RecyclerView keeps, recycles and animates its holders.
 * Vertically, onMeasure adds up each row's height, margins and decoration offsets into
 * mContentHeight. onLayout then stacks the rows and applies any pending scrollToPosition, and
 * scrollTo clamps to that height. A touch drag scrolls the rows but never flings. Horizontally,
 * plain LinearLayout measuring and layout apply and touch does not scroll.
 */
public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final State mState = new State();
    private int mContentHeight;
    private int mPendingScrollPosition = NO_POSITION;
    private final int mTouchSlop;
    private float mLastY;
    private boolean mDragging;
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            rebind(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Unlike the library, which keeps the existing holders and shifts their positions, an
            // insert here recreates and rebinds every item, so any holder kept from before reports
            // NO_POSITION; removals and moves do the same.
            rebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout != null && layout.mRecyclerView != null && layout.mRecyclerView != this) {
            throw new IllegalArgumentException("LayoutManager " + layout
                    + " is already attached to a RecyclerView: " + layout.mRecyclerView);
        }
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
            setOrientation(layout.getOrientation() == HORIZONTAL ? HORIZONTAL : VERTICAL);
        }
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        // The library only marks the item offsets dirty and requests a layout; here adding or
        // removing a decoration recreates every item view and holder.
        rebuild();
    }

    /** Obfuscated addItemDecoration. */
    public void i(ItemDecoration decor) {
        addItemDecoration(decor);
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mItemDecorations.remove(decor);
        rebuild();
    }

    public int getItemDecorationCount() {
        return mItemDecorations.size();
    }

    public ItemDecoration getItemDecorationAt(int index) {
        return mItemDecorations.get(index);
    }

    /** Shows the row at the next layout, scrolling the least that brings it into view. */
    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        requestLayout();
    }

    /** Obfuscated scrollToPosition. */
    public void g0(int position) {
        scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        // Jumps at the next layout with no animation, while the library scrolls there over time.
        scrollToPosition(position);
    }

    /** Obfuscated smoothScrollToPosition. */
    public void j0(int position) {
        smoothScrollToPosition(position);
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAbsoluteAdapterPosition();
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getLayoutPosition();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Nothing is recycled, so every position in range has a holder here, while the library
        // returns null for a position whose view is not currently laid out.
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    /** Removes every item view and creates and binds one per adapter item again. */
    void rebuild() {
        for (ViewHolder holder : mHolders) {
            holder.mPosition = NO_POSITION;
            holder.mOwner = null;
        }
        mHolders.clear();
        removeAllViews();
        if (mAdapter == null) {
            mState.mItemCount = 0;
            return;
        }
        int count = mAdapter.getItemCount();
        mState.mItemCount = count;
        for (int position = 0; position < count; position++) {
            int viewType = mAdapter.getItemViewType(position);
            ViewHolder holder = mAdapter.createViewHolder(this, viewType);
            holder.mItemViewType = viewType;
            holder.mOwner = this;
            holder.mPosition = position;
            mHolders.add(holder);
            mAdapter.bindViewHolder(holder, position);
            View child = holder.itemView;
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            addView(child);
        }
        requestLayout();
        invalidate();
    }

    /** Binds the given range again in place; falls back to a rebuild when the item types changed. */
    void rebind(int positionStart, int itemCount) {
        if (mAdapter == null) {
            return;
        }
        if (mAdapter.getItemCount() != mHolders.size()) {
            rebuild();
            return;
        }
        int end = Math.min(positionStart + itemCount, mHolders.size());
        for (int position = Math.max(positionStart, 0); position < end; position++) {
            ViewHolder holder = mHolders.get(position);
            if (holder.mItemViewType != mAdapter.getItemViewType(position)) {
                rebuild();
                return;
            }
            mAdapter.bindViewHolder(holder, position);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (getOrientation() != VERTICAL) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int available = MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom();
        int contentWidth = 0;
        int total = getPaddingTop() + getPaddingBottom();
        Rect rect = new Rect();
        for (ViewHolder holder : mHolders) {
            View child = holder.itemView;
            if (child.getVisibility() == GONE) continue;
            Rect insets = holder.mDecorInsets;
            insets.setEmpty();
            for (ItemDecoration decoration : mItemDecorations) {
                rect.setEmpty();
                decoration.getItemOffsets(rect, child, this, mState);
                insets.left += rect.left;
                insets.top += rect.top;
                insets.right += rect.right;
                insets.bottom += rect.bottom;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int horizontal = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int vertical = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int childHeightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : lp.height == LayoutParams.MATCH_PARENT && heightMode != MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, available - vertical), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(getChildMeasureSpec(widthSpec, horizontal, lp.width), childHeightSpec);
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + horizontal);
            total += child.getMeasuredHeight() + vertical;
        }
        mContentHeight = total;
        setMeasuredDimension(resolveSize(Math.max(contentWidth, width), widthSpec), resolveSize(total, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getOrientation() != VERTICAL) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int top = getPaddingTop();
        for (ViewHolder holder : mHolders) {
            View child = holder.itemView;
            if (child.getVisibility() == GONE) continue;
            Rect insets = holder.mDecorInsets;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin + insets.left;
            int space = r - l - getPaddingRight() - lp.rightMargin - insets.right - left - child.getMeasuredWidth();
            int gravity = Gravity.getAbsoluteGravity(lp.gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            left += gravity == Gravity.CENTER_HORIZONTAL ? space / 2 : gravity == Gravity.RIGHT ? space : 0;
            top += lp.topMargin + insets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin + insets.bottom;
        }
        int position = mPendingScrollPosition;
        mPendingScrollPosition = NO_POSITION;
        if (position >= 0 && position < mHolders.size()) {
            ViewHolder holder = mHolders.get(position);
            int rowTop = holder.itemView.getTop() - holder.mDecorInsets.top - getPaddingTop();
            int rowBottom = holder.itemView.getBottom() + holder.mDecorInsets.bottom - (getHeight() - getPaddingBottom());
            scrollTo(0, Math.min(rowTop, Math.max(getScrollY(), rowBottom)));
        } else {
            scrollTo(0, getScrollY());
        }
    }

    /** How far the rows can scroll: the part of them below the list's bottom at the top position. */
    private int scrollRange() {
        return Math.max(0, mContentHeight - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        if (getOrientation() != VERTICAL) {
            super.scrollTo(x, y);
            return;
        }
        super.scrollTo(0, Math.max(0, Math.min(y, scrollRange())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event) && mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drag(event) || super.onTouchEvent(event);
    }

    /** Follows a vertical drag past the touch slop, scrolling the rows with it; false when there is nothing to scroll. */
    private boolean drag(MotionEvent event) {
        if (getOrientation() != VERTICAL || scrollRange() == 0) {
            return false;
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(y - mLastY) > mTouchSlop) {
                    mDragging = true;
                    mLastY += y > mLastY ? mTouchSlop : -mTouchSlop;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    scrollBy(0, Math.round(mLastY - y));
                    mLastY = y;
                }
                break;
            // Lifting the finger only ends the drag; the library would also fling with the release
            // velocity.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration decoration : mItemDecorations) {
            decoration.onDraw(canvas, this, mState);
        }
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : mItemDecorations) {
            decoration.onDrawOver(canvas, this, mState);
        }
    }

    /** Adapter of a RecyclerView: creates and binds the item views. */
    public abstract static class Adapter<VH extends ViewHolder> {
        /** Obfuscated mObservable: the observers of this adapter. */
        public final AdapterDataObservable a = new AdapterDataObservable();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_POSITION;
        }

        public void setHasStableIds(boolean hasStableIds) {
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        @SuppressWarnings("unchecked")
        public final void bindViewHolder(ViewHolder holder, int position) {
            holder.mPosition = position;
            holder.mBindingAdapter = this;
            // The payload list is always empty here, whereas the library passes the payloads given
            // to notifyItemChanged and notifyItemRangeChanged on to onBindViewHolder.
            onBindViewHolder((VH) holder, position, new ArrayList<>());
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        /**
         * Never called in this stub, whereas the library calls this and onViewDetachedFromWindow
         * as each holder's view attaches to or detaches from the window.
         */
        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            a.registerObserver(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            a.unregisterObserver(observer);
        }

        public final boolean hasObservers() {
            return a.hasObservers();
        }

        public final void notifyDataSetChanged() {
            a.notifyChanged();
        }

        public final void notifyItemChanged(int position) {
            a.notifyItemRangeChanged(position, 1);
        }

        /**
         * The payload is dropped, so onBindViewHolder sees an empty payload list where the library
         * would pass this payload on.
         */
        public final void notifyItemChanged(int position, Object payload) {
            a.notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            a.notifyItemRangeChanged(positionStart, itemCount);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            a.notifyItemRangeChanged(positionStart, itemCount);
        }

        public final void notifyItemInserted(int position) {
            a.notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            a.notifyItemMoved(fromPosition, toPosition);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            a.notifyItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            a.notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            a.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    /** The observers of one adapter (RecyclerView.AdapterDataObservable). */
    public static class AdapterDataObservable {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public void registerObserver(AdapterDataObserver observer) {
            if (observer == null) {
                throw new IllegalArgumentException("The observer is null.");
            }
            if (mObservers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            mObservers.add(observer);
        }

        public void unregisterObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        public void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
            }
        }

        public void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
            }
        }

        public void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
            }
        }

        public void notifyItemMoved(int fromPosition, int toPosition) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }

        /** Obfuscated notifyItemInserted(position) as R8 inlined it. */
        public void d(int position) {
            notifyItemRangeInserted(position, 1);
        }

        /** Obfuscated notifyItemRemoved(position) as R8 inlined it. */
        public void e(int position) {
            notifyItemRangeRemoved(position, 1);
        }
    }

    /** Observer of an adapter's changes. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    /** Holds one item view and its position. */
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = 0;
        RecyclerView mOwner;
        Adapter mBindingAdapter;
        final Rect mDecorInsets = new Rect();

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        @Deprecated
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getBindingAdapterPosition() {
            return mPosition;
        }

        public final int getAbsoluteAdapterPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Deprecated
        public final int getPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final Adapter getBindingAdapter() {
            return mBindingAdapter;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position="
                    + mPosition + " type=" + mItemViewType + "}";
        }
    }

    /** Places the item views; here it only carries the orientation. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public int getOrientation() {
            return VERTICAL;
        }

        public int getItemCount() {
            Adapter adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public View findViewByPosition(int position) {
            ViewHolder holder = mRecyclerView == null ? null
                    : mRecyclerView.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }

        public int getPosition(View view) {
            return mRecyclerView == null ? NO_POSITION : mRecyclerView.getChildLayoutPosition(view);
        }

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(position);
            }
        }
    }

    /** Draws around and offsets the item views. */
    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** State of the current layout pass. */
    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }

        public boolean isPreLayout() {
            // Always false here; the library reports true during the pre-layout pass of predictive
            // item animations.
            return false;
        }
    }
}
