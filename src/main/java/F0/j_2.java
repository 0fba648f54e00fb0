package F0;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.dao.DeviceHelper;

/**
 * Accessibility page commands of the pager (DeviceHelper in its ViewPager2 form).
 * kind 0: page forward, to the item after the current one.
 * kind 1: page backward, to the item before it.
 * The pager moves only while user input is enabled; the command always reports handled.
 */
public final class j_2 implements Q.t_2 {
    public final DeviceHelper helper;
    public final int kind;

    public j_2(DeviceHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final boolean f(View view) {
        ViewPager2 pager = (ViewPager2) view;
        int item = this.kind == 0 ? pager.getCurrentItem() + 1 : pager.getCurrentItem() - 1;
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(item, true);
        }
        return true;
    }
}
