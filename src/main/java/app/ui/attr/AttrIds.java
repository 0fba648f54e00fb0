/*
 * Lists attribute resource ids, three numeric ones followed by the app's scroll and layout-manager
 * attributes.
 */
package app.ui.attr;

import com.mz.ssreader.R;

public abstract class AttrIds {
    /**
     * Code that reads styled values by position in this array depends on this order, so inserting
     * or moving an entry changes what each index means.
     */
    public static final int[] ATTRS = {
            16842948,
            16842987,
            16842993,
            R.attr.fastScrollEnabled,
            R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable,
            R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable,
            R.attr.layoutManager,
            R.attr.reverseLayout,
            R.attr.spanCount,
            R.attr.stackFromEnd
    };
}
