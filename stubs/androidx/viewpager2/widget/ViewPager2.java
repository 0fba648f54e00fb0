// Stand-in for androidx.viewpager2.widget.ViewPager2 on the RecyclerView stand-in's Adapter: shows one page, the
// adapter's item at the current position. R8 names: d = current item, g = the layout manager (C() = its layout
// direction), r = user input enabled; getAdapter() answers a() = the adapter's item count.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class ViewPager2 extends FrameLayout {
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    /** The pager's adapter as R8 calls it: a() is getItemCount(). */
    public static final class PagerAdapter {
        public final RecyclerView.Adapter adapter;

        PagerAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public int a() {
            return adapter.getItemCount();
        }
    }

    /** The pager's layout manager as R8 calls it: C() is getLayoutDirection(). */
    public final class PagerLayoutManager {
        public int C() {
            return ViewPager2.this.getLayoutDirection();
        }
    }

    /** Current item. */
    public int d;
    public final PagerLayoutManager g = new PagerLayoutManager();
    /** Whether the user may swipe between pages. */
    public boolean r = true;
    private int orientation = ORIENTATION_HORIZONTAL;
    private PagerAdapter pagerAdapter;

    public ViewPager2(Context context) {
        super(context);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            String value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation");
            if ("1".equals(value) || "vertical".equals(value)) orientation = ORIENTATION_VERTICAL;
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        pagerAdapter = adapter == null ? null : new PagerAdapter(adapter);
        d = 0;
        showPage();
    }

    public PagerAdapter getAdapter() {
        return pagerAdapter;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getCurrentItem() {
        return d;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (pagerAdapter == null) return;
        int count = pagerAdapter.a();
        if (count == 0) return;
        int target = Math.max(0, Math.min(item, count - 1));
        if (target == d && getChildCount() > 0) return;
        d = target;
        showPage();
    }

    public boolean isUserInputEnabled() {
        return r;
    }

    public void setUserInputEnabled(boolean enabled) {
        r = enabled;
    }

    @SuppressWarnings("unchecked")
    private void showPage() {
        removeAllViews();
        if (pagerAdapter == null || pagerAdapter.a() == 0) return;
        RecyclerView.Adapter adapter = pagerAdapter.adapter;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(d));
        adapter.bindViewHolder(holder, d);
        View page = holder.itemView;
        if (page.getParent() instanceof ViewGroup) ((ViewGroup) page.getParent()).removeView(page);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
