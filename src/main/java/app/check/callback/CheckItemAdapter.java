/*
 * Fills each row of a BaseQuickAdapter list from a BookmarkInfo. The row's adapter position picks
 * a ranked icon, and the row shows the bookmark's name and artist. A status text and an optional
 * icon come from sampleRate through AppUtils. When DebugConfig.enabled is set, raw values
 * (scaleY~scaleX and the formatted pitch) are appended under the visible text. The constructor
 * registers one item view for child clicks so the owner can react to taps on it.
 */
package app.check.callback;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import config.DebugConfig;
import app.model.BookmarkInfo;
import app.utils.AppUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;

public final class CheckItemAdapter extends BaseQuickAdapter {
    /**
     * One icon per row rank, indexed by adapter position minus one, so only positions 1 through 5
     * have an entry here.
     */
    public final int[] iconIds =
            {2131230889, 2131230890, 2131230891, 2131230892, 2131230893};
    /**
     * At least one integer digit and exactly three decimals, e.g. 0.5 is shown as "0.500" and
     * 12.3456 as "12.346".
     */
    public final DecimalFormat format = new DecimalFormat("#0.000");

    public CheckItemAdapter() {
        super(2131492965, null);
        addChildClickViewIds(2131297068);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        BookmarkInfo bookmarkInfo = (BookmarkInfo) obj;
        // Offset by one row: position 1 reads iconIds[0], position 5 reads iconIds[4].
        int indexOf = baseViewHolder.getBindingAdapterPosition() - 1;
        ImageView imageView = baseViewHolder.getView(2131296624);
        TextView textView = baseViewHolder.getView(2131297028);
        TextView textView2 = baseViewHolder.getView(2131297068);
        TextView textView3 = baseViewHolder.getView(2131297062);
        ImageView imageView2 = baseViewHolder.getView(2131296629);
        imageView.setImageResource(this.iconIds[indexOf]);
        textView.setText(bookmarkInfo.name);
        // An empty artist shows a fixed string resource in a fixed color instead. The else branch
        // copies the name's colors back, which matters because recycled holders may still carry
        // the other color.
        if (bookmarkInfo.artist.isEmpty()) {
            textView2.setText(2131886430);
            textView2.setTextColor(-65536);
        } else {
            textView2.setText(bookmarkInfo.artist);
            if (DebugConfig.enabled) {
                textView2.append("\n(" + bookmarkInfo.scaleY + "~" + bookmarkInfo.scaleX + ")");
            }
            textView2.setTextColor(textView.getTextColors());
        }
        int sampleRate = bookmarkInfo.sampleRate;
        String statusText = AppUtils.getStatusText(sampleRate, false);
        Integer iconRes = AppUtils.getIconRes(sampleRate);
        textView3.setText(statusText);
        if (DebugConfig.enabled && !statusText.isEmpty()) {
            textView3.append("\n(" + AppUtils.formatValue(this.format, bookmarkInfo.pitch) + ")");
        }
        // Empty status text removes the view from layout (GONE). A null icon only hides the image
        // (INVISIBLE), so its space is kept and the row layout does not shift.
        textView3.setVisibility(statusText.isEmpty() ? 8 : 0);
        imageView2.setVisibility(iconRes == null ? 4 : 0);
        if (iconRes != null) {
            imageView2.setImageResource(iconRes);
        }
    }
}
