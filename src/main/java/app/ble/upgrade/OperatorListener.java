/*
 * Handles taps and long presses on the operator list. A long press on a position that gives a
 * non-null adapter value opens a delete confirmation, whose OK button runs OperatorDeleteListener
 * for that position. A tap returns the chosen operator as a result only when the activity's type
 * is not 0.
 */
package app.ble.upgrade;

import com.mz.ssreader.R;
import android.content.Intent;

import com.mz.ssreader.ui.setting.OperatorActivity;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import dialog.AlertDialogBuilder;

/**
 * 运营商列表监听器
 * <p>处理运营商列表项点击 {@link #onItemClick(int)} 和长按 {@link #onItemLongClick(int)} 事件
 */
public final class OperatorListener implements OnItemLongClickListener, OnItemClickListener {

    public final OperatorActivity activity;

    public OperatorListener(OperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(int position) {
        // 长按弹出删除确认框
        if ((String) activity.adapter.q(position) != null) {
            // The dialog has no cancel handler, so only OK acts.
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setTitle(R.string.dialog_delete_confirm);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.ok,
                      new OperatorDeleteListener(activity, position));
            builder.show();
        }
        // Returns true even when no dialog is shown, so every long press counts as handled.
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // 选择模式下返回选中的运营商
        if (activity.type != 0) {
            String operator = (String) activity.adapter.q(position);
            if (operator != null) {
                Intent result = new Intent();
                result.putExtra("extra_operator", operator);
                // -1 is Activity.RESULT_OK; the operator is sent under "extra_operator".
                activity.setResult(-1, result);
                activity.finish();
            }
        }
    }
}
