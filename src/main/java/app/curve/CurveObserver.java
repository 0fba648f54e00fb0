/*
 * Applies two LiveData streams to one CurveActivity, chosen by kind. Kind 0 replaces the adapter
 * rows with a search result, leaves selection mode and clears loading. Any other kind switches
 * selection mode and shows or hides the button area.
 */
package app.curve;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mz.ssreader.R;
import com.mz.ssreader.ui.curve.CurveActivity;

import app.model.FileNode;
import app.ui.handlers.RunnableDispatcher;
import app.utils.AppUtils;

import java.util.List;

/**
 * 曲线界面的数据监听
 *
 * <ol>
 * <li>搜索结果列表监听</li>
 * <li>选择模式监听</li>
 * </ol>
 */
public final class CurveObserver implements Observer {
    public final int kind;
    public final CurveActivity activity;

    public CurveObserver(CurveActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object v) {
        switch (this.kind) {
            case 0: {
                List<FileNode> result = (List<FileNode>) v;
                CurveActivity activity = this.activity;
                // Clearing first means a null result leaves the list empty, and the empty-result
                // toast follows the refresh.
                activity.adapter.items.clear();
                if (result != null) {
                    activity.adapter.items.addAll(result);
                }
                SelectionAdapter adapter = activity.adapter;
                // The mode is set directly instead of through selectRecord, so the nodes' selected
                // flags are left untouched.
                adapter.selectionMode = false;
                adapter.notifyDataSetChanged();
                if (result == null) {
                    // 提示数据为空 [Toast]
                    AppUtils.showToastResId(R.string.result_is_empty, Toast.LENGTH_LONG);
                }
                activity.viewModel.setLoading(false);
                return;
            }
            default: {
                // 选择模式改变时，切换按钮区的显示
                Boolean inSelectMode = (Boolean) v;
                CurveActivity activity = this.activity;
                // selectRecord returns at once if the mode already matches, so a repeated value
                // costs no refresh.
                activity.adapter.selectRecord(inSelectMode, null);
                activity.binding.contentLayout.setVisibility(inSelectMode ? View.VISIBLE : View.GONE);
                // RunnableDispatcher kind 2 is posted to the list's queue, so it runs after this
                // call returns.
                activity.binding.itemList.post(new RunnableDispatcher(2, activity, inSelectMode));
                return;
            }
        }
    }
}
