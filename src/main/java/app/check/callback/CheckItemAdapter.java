/*
 * Binds each BookmarkInfo row to the item_check layout, showing a position icon, the name, the
 * artist (or a not-set placeholder) and a status text and icon derived from the item's sampleRate
 * through AppUtils. When DebugConfig.enabled is on, the artist line also shows the scaleY~scaleX
 * range and the status line shows the pitch, formatted with the shared three-decimal format.
 */
package app.check.callback;

import com.mz.ssreader.R;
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
     * Five icons, one per list position; convert picks one by the row's binding position.
     */
    public final int[] iconIds =
            {R.drawable.ic_index_1, R.drawable.ic_index_2, R.drawable.ic_index_3, R.drawable.ic_index_4, R.drawable.ic_index_5};
    /**
     * At least one integer digit and exactly three decimals, e.g. 2.5 becomes 2.500 and 0.1234
     * becomes 0.123.
     */
    public final DecimalFormat format = new DecimalFormat("#0.000");

    public CheckItemAdapter() {
        super(R.layout.item_check, null);
        // Registers the artist view for child clicks, so taps on it are reported through the
        // adapter's child-click listener.
        addChildClickViewIds(R.id.tv_item_artist);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        BookmarkInfo bookmarkInfo = (BookmarkInfo) obj;
        // Binding position 1 selects the first icon and position 5 the last. Rows are therefore
        // expected at positions 1 to 5; any other position falls outside iconIds and throws.
        int indexOf = baseViewHolder.getBindingAdapterPosition() - 1;
        ImageView imageView = baseViewHolder.getView(R.id.item_index_icon);
        TextView textView = baseViewHolder.getView(R.id.tv_item_name);
        TextView textView2 = baseViewHolder.getView(R.id.tv_item_artist);
        TextView textView3 = baseViewHolder.getView(R.id.tv_item_status);
        ImageView imageView2 = baseViewHolder.getView(R.id.item_status_icon);
        imageView.setImageResource(this.iconIds[indexOf]);
        textView.setText(bookmarkInfo.name);
        // The artist must be non-null. An empty artist shows the not-set text in a fixed color.
        if (bookmarkInfo.artist.isEmpty()) {
            textView2.setText(R.string.not_set);
            textView2.setTextColor(-65536);
        } else {
            textView2.setText(bookmarkInfo.artist);
            if (DebugConfig.enabled) {
                textView2.append("\n(" + bookmarkInfo.scaleY + "~" + bookmarkInfo.scaleX + ")");
            }
            // Restores the name's text colors, because a recycled view may still carry the color
            // set for an empty artist.
            textView2.setTextColor(textView.getTextColors());
        }
        int sampleRate = bookmarkInfo.sampleRate;
        String statusText = AppUtils.getStatusText(sampleRate, false);
        Integer iconRes = AppUtils.getIconRes(sampleRate);
        textView3.setText(statusText);
        // The pitch is appended only when a status text exists, so a hidden status line never gets
        // debug text.
        if (DebugConfig.enabled && !statusText.isEmpty()) {
            textView3.append("\n(" + AppUtils.formatValue(this.format, bookmarkInfo.pitch) + ")");
        }
        // An empty status text removes the view from layout (8). A missing icon only hides its
        // view (4), so the view keeps its space.
        textView3.setVisibility(statusText.isEmpty() ? 8 : 0);
        imageView2.setVisibility(iconRes == null ? 4 : 0);
        if (iconRes != null) {
            imageView2.setImageResource(iconRes);
        }
    }
}
