// Stand-in for com.chad.library.adapter.base.BaseQuickAdapter (BaseRecyclerViewAdapterHelper 3.x): a
// RecyclerView.Adapter over a list of items, one layout per item bound through convert(holder, item), with
// an optional header, footer and empty view and item / long / child click listeners. Members keep the
// names the app reads; R8 names of BRVAH's internals: a() = getItemCount, d() = notifyDataSetChanged,
// q(i) = getItemOrNull, r() = hasEmptyView, s() = hasHeaderLayout, g = isUseEmpty, j = mEmptyLayout,
// n = mRecyclerView; headerEnabled = headerWithEmptyEnable.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Mirrors BRVAH's row order of optional header, then the items or the empty view, then the footer,
 * but with no load-more module. getItemCount never counts a load-more row and no position maps to
 * LOAD_MORE_VIEW, whereas the library adds that row after the footer when its load-more view is
 * enabled.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOAD_MORE_VIEW = 0x10000222;
    public static final int FOOTER_VIEW = 0x10000333;
    public static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    /** The items shown, one row each. */
    public List<T> items;
    /** headerWithEmptyEnable: the header stays shown together with the empty view. */
    public boolean headerEnabled;
    public boolean footerWithEmptyEnable;
    /** isUseEmpty: the empty view is shown when there are no items. */
    public boolean g = true;
    /** The app's R8-renamed switch that it turns off for the records list; rows are bound alike either way. */
    public boolean selectionEnabled;
    /** mEmptyLayout: holds the empty view. */
    public FrameLayout j;
    /** mRecyclerView: set while the adapter is attached. */
    public RecyclerView n;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    public OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.items = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one item to its row. */
    protected abstract void convert(VH holder, T item);

    @Override
    public int getItemCount() {
        if (r()) {
            int count = 1;
            if (headerEnabled && s()) {
                count++;
            }
            if (footerWithEmptyEnable && hasFooterLayout()) {
                count++;
            }
            return count;
        }
        return getHeaderLayoutCount() + items.size() + getFooterLayoutCount();
    }

    /** R8 name of getItemCount. */
    public final int a() {
        return getItemCount();
    }

    /** R8 name of notifyDataSetChanged. */
    public final void d() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (r()) {
            boolean header = headerEnabled && s();
            switch (position) {
                case 0:
                    return header ? HEADER_VIEW : EMPTY_VIEW;
                case 1:
                    return header ? EMPTY_VIEW : FOOTER_VIEW;
                case 2:
                    return FOOTER_VIEW;
                default:
                    return EMPTY_VIEW;
            }
        }
        boolean hasHeader = s();
        if (hasHeader && position == 0) {
            return HEADER_VIEW;
        }
        int adjPosition = hasHeader ? position - 1 : position;
        return adjPosition < items.size() ? getDefItemViewType(adjPosition) : FOOTER_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOAD_MORE_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = (VH) onCreateViewHolder((RecyclerView) parent, viewType);
        if (!isFixedViewType(viewType)) {
            bindViewClickListener(holder);
        }
        return holder;
    }

    /** Creates the holder of a header, empty view, footer or item row. */
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(detach(mHeaderLayout));
            case EMPTY_VIEW:
                return createBaseViewHolder(detach(j));
            case FOOTER_VIEW:
                return createBaseViewHolder(detach(mFooterLayout));
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    /** Inflates the item layout into a new holder. */
    public VH onCreateDefViewHolder(RecyclerView parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        // This stub always builds a plain BaseViewHolder and casts it to VH. The library instead
        // finds the VH class from the adapter's generic type and creates that subclass by
        // reflection, falling back to BaseViewHolder, so a custom holder type fails here on first
        // use.
        return (VH) new BaseViewHolder(view);
    }

    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    /** Wires the row's click, long click and child clicks to the listeners set at tap time. */
    protected void bindViewClickListener(final VH holder) {
        // The library attaches these listeners only if the matching listener is already set when
        // the holder is created, and calls it with the adapter, the view and the position. This
        // stub always attaches them, reads the listener at tap time and passes only the position
        // less the header row.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || onItemClickListener == null) {
                return;
            }
            onItemClickListener.onItemClick(position - getHeaderLayoutCount());
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || onItemLongClickListener == null) {
                return false;
            }
            return onItemLongClickListener.onItemLongClick(position - getHeaderLayoutCount());
        });
        for (Integer id : childClickViewIds) {
            View child = holder.getViewOrNull(id);
            if (child == null) {
                continue;
            }
            if (!child.isClickable()) {
                child.setClickable(true);
            }
            child.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (onItemChildClickListener == null) {
                    // Without a child listener the library leaves the child alone: the row gets the tap.
                    holder.itemView.performClick();
                    return;
                }
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemChildClickListener.onItemChildClick(position - getHeaderLayoutCount());
            });
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isFixedViewType(holder.getItemViewType())) {
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // This stub only stores the view; the library also installs a span-size lookup on a
        // GridLayoutManager so that header, empty and footer rows span the full width.
        n = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        n = null;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public T getItemOrNull(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** R8 name of getItemOrNull. */
    public final T q(int position) {
        return getItemOrNull(position);
    }

    public int getItemPosition(T item) {
        return item != null && !items.isEmpty() ? items.indexOf(item) : -1;
    }

    /** Shows these items instead of the current ones. */
    public void setList(Collection<? extends T> list) {
        if (list != items) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        } else if (list != null && !list.isEmpty()) {
            ArrayList<T> copy = new ArrayList<>(list);
            items.clear();
            items.addAll(copy);
        } else {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    // ---- header ----

    /** R8 name of hasHeaderLayout. */
    public final boolean s() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0;
    }

    public final boolean hasHeaderLayout() {
        return s();
    }

    public final int getHeaderLayoutCount() {
        return s() ? 1 : 0;
    }

    private int getHeaderViewPosition() {
        if (r()) {
            return headerEnabled ? 0 : -1;
        }
        return 0;
    }

    public final int addHeaderView(View view) {
        return addHeaderView(view, -1, LinearLayout.VERTICAL);
    }

    public final int addHeaderView(View view, int index) {
        return addHeaderView(view, index, LinearLayout.VERTICAL);
    }

    public final int addHeaderView(View view, int index, int orientation) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(view.getContext());
            mHeaderLayout.setOrientation(orientation);
            mHeaderLayout.setLayoutParams(orientation == LinearLayout.VERTICAL
                    ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int childCount = mHeaderLayout.getChildCount();
        int mIndex = index < 0 || index > childCount ? childCount : index;
        // The library adds the view as given, so Android throws when the view already has a
        // parent. This stub removes it from that parent first, here and in setHeaderView,
        // addFooterView and setEmptyView.
        detach(view);
        mHeaderLayout.addView(view, mIndex);
        if (mHeaderLayout.getChildCount() == 1) {
            int position = getHeaderViewPosition();
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
        return mIndex;
    }

    public final int setHeaderView(View view) {
        return setHeaderView(view, 0, LinearLayout.VERTICAL);
    }

    public final int setHeaderView(View view, int index, int orientation) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() <= index) {
            return addHeaderView(view, index, orientation);
        }
        mHeaderLayout.removeViewAt(index);
        detach(view);
        mHeaderLayout.addView(view, index);
        return index;
    }

    public final void removeAllHeaderView() {
        if (s()) {
            mHeaderLayout.removeAllViews();
            int position = getHeaderViewPosition();
            if (position != -1) {
                notifyItemRemoved(position);
            }
        }
    }

    // ---- footer ----

    public final boolean hasFooterLayout() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0;
    }

    public final int getFooterLayoutCount() {
        return hasFooterLayout() ? 1 : 0;
    }

    private int getFooterViewPosition() {
        if (r()) {
            if (footerWithEmptyEnable) {
                int position = 1;
                if (headerEnabled && s()) {
                    position++;
                }
                return position;
            }
            return -1;
        }
        return getHeaderLayoutCount() + items.size();
    }

    public final int addFooterView(View view) {
        return addFooterView(view, -1, LinearLayout.VERTICAL);
    }

    public final int addFooterView(View view, int index, int orientation) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(view.getContext());
            mFooterLayout.setOrientation(orientation);
            mFooterLayout.setLayoutParams(orientation == LinearLayout.VERTICAL
                    ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int childCount = mFooterLayout.getChildCount();
        int mIndex = index < 0 || index > childCount ? childCount : index;
        detach(view);
        mFooterLayout.addView(view, mIndex);
        if (mFooterLayout.getChildCount() == 1) {
            int position = getFooterViewPosition();
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
        return mIndex;
    }

    public final void removeAllFooterView() {
        if (hasFooterLayout()) {
            mFooterLayout.removeAllViews();
            int position = getFooterViewPosition();
            if (position != -1) {
                notifyItemRemoved(position);
            }
        }
    }

    // ---- empty view ----

    /** R8 name of hasEmptyView: an empty view is set, in use, and there are no items. */
    public final boolean r() {
        if (j == null || j.getChildCount() == 0) {
            return false;
        }
        if (!g) {
            return false;
        }
        return items.isEmpty();
    }

    public final boolean hasEmptyView() {
        return r();
    }

    public final void setEmptyView(View emptyView) {
        int oldItemCount = getItemCount();
        boolean insert = false;
        if (j == null) {
            j = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            j.setLayoutParams(params != null
                    ? new ViewGroup.LayoutParams(params.width, params.height)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            insert = true;
        } else {
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            if (params != null) {
                ViewGroup.LayoutParams layoutParams = j.getLayoutParams();
                layoutParams.width = params.width;
                layoutParams.height = params.height;
                j.setLayoutParams(layoutParams);
            }
        }
        j.removeAllViews();
        detach(emptyView);
        j.addView(emptyView);
        g = true;
        if (insert && r()) {
            int position = 0;
            if (headerEnabled && s()) {
                position++;
            }
            if (getItemCount() > oldItemCount) {
                notifyItemInserted(position);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public final FrameLayout getEmptyLayout() {
        return j;
    }

    public final RecyclerView getRecyclerView() {
        if (n == null) {
            throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
        }
        return n;
    }
}
