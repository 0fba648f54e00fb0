/*
 * Drives a record list whose rows can switch into multi-select; the shared selectionMode flag is
 * read during binding to show or hide each row's check icon. Row numbers count down from the item
 * count and are zero-padded to at least two digits. For viewType 0, onCreateDefViewHolder builds
 * one nested pot list and TextItemAdapter per holder, and convert swaps that nested adapter's
 * items for the bound row's children. Within this class, selectRecord and selectCali change
 * selectionMode, and each refreshes every row when the mode actually changes.
 */
package app.curve;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mz.ssreader.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.check.callback.MultiCallback;
import config.DebugConfig;
import app.model.FileEntry;
import app.model.FileNode;
import app.model.SqlJoinClause;
import text.StringUtils;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves two row types. viewType 0 holds FileNode rows, which go with selectRecord.
 * Other values hold SqlJoinClause rows (a result with its details), which go with selectCali. Calling the wrong selector fails
 * its cast.
 */
public final class SelectionAdapter extends BaseQuickAdapter {
    // 是否处于选择模式
    public boolean selectionMode;
    // 0：产品记录；其它：检测记录
    public final int viewType;

    /**
     * viewType is fixed per adapter, unlike the per-row viewType argument the base class passes to
     * the holder methods.
     */
    public SelectionAdapter(int layoutId, int viewType, List list) {
        super(layoutId, list);
        this.viewType = viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView view, int viewType) {
        // viewType 0 rows reach onCreateDefViewHolder through the base class, which wires up the nested pot list.
        switch (this.viewType) {
            case 0:
                return super.onCreateViewHolder(view, viewType);
            default:
                return super.onCreateViewHolder(view, viewType);
        }
    }

    @Override
    public final void convert(BaseViewHolder holder, Object data) {
        // 序号至少两位
        int minWidth = 2;
        switch (viewType) {
            case 0: {
                FileNode item = (FileNode) data;
                // 序号倒序显示，最新记录在前
                int count = getItemCount();
                // Position 0 gets the largest number: with 12 items, rows read 12 down to 1.
                int no = count - holder.getBindingAdapterPosition();
                int length = String.valueOf(count).length();
                // Width is the digit count of the item count, raised to 2 when that count has one
                // digit: 7 items give width 2, and 120 items give width 3.
                int width = length != 1 ? length : minWidth;
                // The check icon is hidden outside selection mode and reflects the node's selected
                // flag inside it.
                holder.setGone(R.id.vh_select_state, !this.selectionMode)
                        .setImageResource(R.id.vh_select_state, item.selected ?
                                R.drawable.ic_check : R.drawable.ic_check_none)
                        .setText(R.id.check_no, String.format(StringUtils.concat(width, "%0", "d"), no))
                        .setText(R.id.check_code, item.name)
                        .setText(R.id.check_date, AppUtils.formatDate(item.modified, "yyyy-MM-dd HH:mm:ss"))
                        .setText(R.id.zm_name, item.path)
                        .setText(R.id.zm_no, item.hash)
                        .setText(R.id.vol_value, String.valueOf(item.version));

                TextItemAdapter adapter = (TextItemAdapter) ((RecyclerView) holder.getView(R.id.pot_list)).getAdapter();
                // The null check covers a pot list that has no adapter set.
                if (adapter != null) {
                    List childList = adapter.items;
                    List parentList = item.children;
                    // Items are swapped only when the row's children are a different list object,
                    // which avoids a nested refresh when the same row is rebound; null children
                    // become an empty list.
                    if (parentList != childList) {
                        adapter.items = parentList == null ? new ArrayList<>() : parentList;
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            default: {
                SqlJoinClause record = (SqlJoinClause) data;
                // These rows take their text from the clause's FileEntry and from its column and
                // value lists.
                FileEntry item = record.entry;
                int count = getItemCount();
                int no = count - holder.getBindingAdapterPosition();
                int length = String.valueOf(count).length();
                int width = length != 1 ? length : minWidth;
                holder.setGone(R.id.vh_select_state, !this.selectionMode)
                        .setImageResource(R.id.vh_select_state, record.multiKey ?
                                R.drawable.ic_check : R.drawable.ic_check_none)
                        .setText(R.id.check_no, String.format(StringUtils.concat(width, "%0", "d"), no))
                        .setText(R.id.check_code, item.author)
                        .setText(R.id.check_date, AppUtils.formatDate(item.lastReadTime, "yyyy-MM-dd HH:mm:ss"))
                        .setText(R.id.zm_name, item.title)
                        .setText(R.id.zm_no, item.filePath)
                        .setText(R.id.lf_range, record.columnList)
                        .setText(R.id.lf_type, record.valueList)
                        .setText(R.id.vol_info, item.formatLastRead());

                // Outside debug builds the date label and value are hidden; in debug builds this
                // branch never hides them.
                if (!DebugConfig.debug) {
                    holder.setGone(R.id.date_label, true);
                    holder.setGone(R.id.check_date, true);
                }
                return;
            }
        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(RecyclerView view, int viewType) {
        switch (this.viewType) {
            case 0: {
                BaseViewHolder result = super.onCreateDefViewHolder(view, viewType);

                // 为子列表设置布局和适配器
                RecyclerView pots = (RecyclerView) result.getViewOrNull(R.id.pot_list);
                if (pots != null) {
                    View parent = this.n;
                    // Throws IllegalStateException with the message shown when field n is still
                    // null.
                    if (parent == null) {
                        throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
                    }
                    // Each holder gets its own layout manager and its own TextItemAdapter,
                    // starting with no data, so convert only has to swap items.
                    pots.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
                    BaseQuickAdapter adapter = new TextItemAdapter(R.layout.holder_pots_item, null);
                    if (DebugConfig.debug) {
                        // Only debug builds route taps on nested rows to MultiCallback kind 2,
                        // with this adapter and the nested one.
                        adapter.onItemClickListener = new MultiCallback(2, this, adapter);
                    }
                    pots.setAdapter(adapter);
                }
                return result;
            }
            default:
                return super.onCreateDefViewHolder(view, viewType);
        }
    }

    /**
     * Works on SqlJoinClause rows only. When the mode is unchanged it returns at once, so curItem
     * is ignored. Entering with a row selects only that row. Entering with null keeps the old
     * flags. Leaving never clears them.
     */
    public void selectCali(boolean start, SqlJoinClause curItem) {
        // 没有改变时不刷新
        if (selectionMode == start) {
            return;
        }
        this.selectionMode = start;
        if (start && curItem != null) {
            for (Object node : items) {
                ((SqlJoinClause) node).multiKey = false;
            }
            curItem.multiKey = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Follows the same rules as selectCali, but on FileNode.selected. A long press on row 3 from
     * normal mode sets the mode, clears every flag, checks row 3 and refreshes. Leaving with false
     * keeps the checks, so re-entering with null shows them again.
     */
    public void selectRecord(boolean start, FileNode curItem) {
        // 没有改变时不刷新
        if (selectionMode == start) {
            return;
        }
        this.selectionMode = start;
        if (start && curItem != null) {
            for (Object node : items) {
                ((FileNode) node).selected = false;
            }
            curItem.selected = true;
        }
        notifyDataSetChanged();
    }
}
