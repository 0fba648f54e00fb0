/*
 * Handles every callback of the curve list screen for one CurveActivity. accept runs the branch
 * fixed by kind. Long-press and click switch the adapter's selection mode and the per-node
 * selected flags. The menu click opens ScanActivity through pickLauncher, and onActivityResult
 * then resets the list position and the search field. All callbacks share the activity's adapter
 * items, binding and viewModel, and each cast assumes the adapter holds FileNode items. Export
 * takes two steps: accept collects the checked nodes, and only a confirmed dialog hands them to
 * DialogClickListener kind 0.
 */
package app.curve;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.d1_2;

import com.mz.ssreader.R;
import com.mz.ssreader.ui.curve.CurveActivity;
import com.mz.ssreader.ui.curve.ScanActivity;

import dialog.AlertDialogBuilder;
import functions.ClickConsumer;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import app.model.FileNode;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线列表界面的回调
 * <ol>
 * <li>事件：搜索框输入、全选/取消、导出</li>
 * <li>结果列表：长按 </li>
 * <li>结果列表：子项点击 </li>
 * <li>扫描结果返回 </li>
 * <li>菜单项点击 </li>
 * </ol>
 */
public final class CurveActions implements ActivityResultCallback, d1_2, ClickConsumer,
        OnItemLongClickListener, OnItemClickListener {

    /**
     * Selects the accept branch: 2 handles search text, 5 toggles select-all, 6 exports the
     * selection, and any other value only calls setLoading(false).
     */
    public final int kind;
    /**
     * Activity whose adapter, binding and viewModel every callback reads and changes.
     */
    public final CurveActivity activity;

    public CurveActions(CurveActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object v) {
        CurveActivity activity = this.activity;
        switch (kind) {
            case 2: {
                // 搜索框输入
                CharSequence key = (CharSequence) v;
                // 置位时跳过本次搜索
                if (activity.autoRefresh) {
                    // Clearing the flag skips only this one change; the next input searches again.
                    activity.autoRefresh = false;
                } else {
                    activity.viewModel.search(key.toString());
                }
                return;
            }
            case 5: {
                // 全选、取消
                final int selectId = R.string.select_all;
                final int unSelectId = R.string.un_select;
                // The button label picks the direction. If it reads select_all, every node becomes
                // selected and the label turns to un_select; otherwise every node is cleared and
                // the label goes back to select_all.
                boolean selectAll = TextUtils.equals(activity.binding.thirdButton.getText().toString(),
                        activity.getString(selectId));
                for (Object node : activity.adapter.items) {
                    ((FileNode) node).selected = selectAll;
                }
                // A full refresh is needed because any row's check icon may have changed.
                activity.adapter.notifyDataSetChanged();
                activity.binding.thirdButton.setText(selectAll ? unSelectId : selectId);
                return;
            }
            case 6: {
                // 收集已选的条目
                List<FileNode> selected = new ArrayList<>();
                for (Object item : activity.adapter.items) {
                    FileNode node = (FileNode) item;
                    if (node.selected) {
                        selected.add(node);
                    }
                }
                // With nothing checked, only a short toast appears and no dialog opens.
                if (selected.isEmpty()) {
                    // 提示未选择数据 [Toast]
                    AppUtils.showToastResId(R.string.no_export_selected, Toast.LENGTH_SHORT);
                } else {
                    // 确认提示 [对话框]
                    final int messageId = R.string.device_export;
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setMessage(messageId);
                    builder.setNegativeButton(R.string.cancel, null);
                    // Cancel has no listener; OK passes the collected nodes, in list order, to
                    // DialogClickListener kind 0.
                    builder.setPositiveButton(R.string.ok, new DialogClickListener(activity, selected, 0));
                    builder.show();
                }
                return;
            }
            default: {
                activity.viewModel.setLoading(false);
                return;
            }
        }
    }

    // 列表项长按，切换选择模式 [多选框]
    @Override
    public boolean onItemLongClick(int pos) {
        CurveActivity activity = this.activity;
        FileNode device = (FileNode) activity.adapter.getItem(pos);
        boolean consume = false;
        if (device != null) {
            SelectionAdapter adapter = activity.adapter;
            // A long press toggles the mode. Leaving keeps every flag as it is, while entering
            // clears all flags, checks only the pressed node and refreshes the title.
            if (adapter.selectionMode) {
                adapter.selectRecord(false, null);
            } else {
                adapter.selectRecord(true, device);
                activity.updateTitle();
            }
            // The new mode goes to setLoading, so it is true after entering and false after
            // leaving.
            activity.viewModel.setLoading(activity.adapter.selectionMode);
            // The event is consumed only when a node exists at pos.
            consume = true;
        }
        return consume;
    }

    @Override
    public void onActivityResult(Object result) {
        // 扫描返回：回到列表顶部，清空输入框
        activity.binding.itemList.g0(0);
        // The result object is not inspected, so this runs for any value the launcher delivers.
        activity.binding.inputField.setText(null);
    }

    // 选择模式下，点击切换条目的选中状态 [多选框]
    @Override
    public void onItemClick(int pos) {
        CurveActivity activity = this.activity;
        FileNode device = (FileNode) activity.adapter.getItem(pos);
        if (device != null) {
            SelectionAdapter adapter = activity.adapter;
            // Outside selection mode a click does nothing here.
            if (adapter.selectionMode) {
                device.selected = !device.selected;
                // Only the clicked row is redrawn, then the title is updated.
                adapter.notifyItemChanged(pos);
                activity.updateTitle();
            }
        }
    }

    /**
     * 菜单项点击
     *
     * @param item 菜单项
     * @return 始终返回{@code true}
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        CurveActivity activity = this.activity;
        activity.viewModel.setLoading(false);

        // 进入扫描界面
        Intent intent = new Intent(activity, ScanActivity.class);
        // The scan screen's answer comes back to the callback registered with pickLauncher.
        activity.pickLauncher.launch(intent);
        return true;
    }
}
