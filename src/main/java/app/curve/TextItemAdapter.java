/*
 * Fills the nested pot list of SelectionAdapter viewType-0 rows, which swaps in each row's
 * children. Every item must be a ProductRecord, and debug builds also give pot_layout the
 * bg_pot_item background.
 */
package app.curve;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mz.ssreader.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import config.DebugConfig;
import app.model.ProductRecord;

import java.util.List;

/**
 * Shows one ProductRecord (pot) per row: its itemName.
 */
public final class TextItemAdapter extends BaseQuickAdapter {
    public TextItemAdapter(int layoutId, List data) {
        super(layoutId, data);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object s) {
        ProductRecord item = (ProductRecord) s;
        if (DebugConfig.debug) {
            holder.setBackgroundResource(R.id.pot_layout, R.drawable.bg_pot_item);
        }
        holder.setText(R.id.pot_no, item.itemName);
    }
}
