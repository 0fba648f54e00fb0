/*
 * Deletes one operator after the user confirms in a dialog: it removes the entry at position from
 * OperatorActivity's list, tells the adapter, and writes the remaining list to MMKV under
 * "check_operators".
 */
package app.ble.upgrade;

import android.content.DialogInterface;

import com.mz.ssreader.ui.setting.OperatorActivity;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashSet;

/**
 * 删除运营商对话框监听器
 * <p>确认删除时从列表中移除数据、刷新界面并保存
 */
public final class OperatorDeleteListener implements DialogInterface.OnClickListener {

    public final OperatorActivity activity;
    public final int position;

    public OperatorDeleteListener(OperatorActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Removal is by index, so position must still point to the same entry when the dialog is
        // confirmed.
        activity.operators.remove(position);
        activity.adapter.a.e(position);
        // The copy keeps list order, but duplicate names collapse into one entry when stored as a
        // set.
        MMKV.i().n("check_operators", new LinkedHashSet<>(activity.operators));
    }
}
