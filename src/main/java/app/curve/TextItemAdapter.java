package app.curve;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mz.ssreader.R;

import adapter.CurveItemHolder;
import config.DebugConfig;
import model.PotItem;

import java.util.List;

/**
 * Shows one PotItem per row: its potNo.
 */
public final class TextItemAdapter extends CurveItemHolder {
    public TextItemAdapter(int layoutId, List data) {
        super(layoutId, data);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object s) {
        PotItem item = (PotItem) s;
        if (DebugConfig.debug) {
            // In debug builds the item gets a special background. Otherwise the layout's own
            // background stays.
            holder.setBackgroundResource(R.id.pot_layout, R.drawable.bg_pot_item);
        }
        holder.setText(R.id.pot_no, item.potNo);
    }
}
