/*
 * Routes observed values to one of two screens, chosen by kind. Kind 0 replaces the curve detail
 * adapter's items with the emitted list and redraws it. Any other kind treats the value as a scan
 * check result: a title of "1" finishes the scan screen with RESULT_OK, and any other title opens
 * a non-cancelable alert. The target is cast without checks, so kind must match the activity
 * actually passed in.
 */
package app.curve;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.mz.ssreader.R;
import com.mz.ssreader.ui.curve.CurveDetailActivity;
import com.mz.ssreader.ui.curve.ScanActivity;

import alert.AlertParams;
import base.BaseActivity;
import dialog.AlertDialogBuilder;
import result.CheckResult;

import java.util.List;

/**
 * 界面数据监听
 *
 * <ol>
 * <li>曲线详情：列表数据</li>
 * <li>扫描结果：成功时返回，否则弹出提示框 </li>
 * </ol>
 */
public final class ActivityObserver implements Observer {
    /**
     * 0 selects the curve detail list branch; every other value selects the scan result branch.
     */
    public final int kind;
    public final BaseActivity target;

    public ActivityObserver(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object c) {
        BaseActivity activity = this.target;
        switch (this.kind) {
            case 0: {
                List result = (List) c;
                CurveDetailActivity detail = (CurveDetailActivity) activity;
                // Clearing before addAll makes each emission replace the shown rows instead of
                // appending to them.
                detail.adapter.items.clear();
                detail.adapter.items.addAll(result);
                detail.adapter.notifyDataSetChanged();
                return;
            }
            default: {
                CheckResult result = (CheckResult) c;
                ScanActivity activity1 = (ScanActivity) activity;
                // A null result does nothing, so the scan screen stays open with no dialog.
                if (result != null) {
                    String code = result.title;
                    // 成功时立即返回
                    if (TextUtils.equals(code, "1")) {
                        activity1.setResult(Activity.RESULT_OK, new Intent());
                        activity1.finish();
                    } else {
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity1);
                        AlertParams params = builder.params;
                        // The failing title itself becomes the dialog title, so the code value is
                        // what the user sees.
                        params.title = code;
                        params.cancelable = false;
                        builder.setPositiveButton(R.string.ok, null);
                        params.onDismissListener = new DismissListener(activity1, 1);
                        String message = result.message;
                        // The message view is only added when there is text; otherwise the dialog
                        // shows just the title and OK button.
                        if (!TextUtils.isEmpty(message)) {
                            View messageView = LayoutInflater.from(activity1)
                                    .inflate(R.layout.text_info, null);
                            ((TextView) messageView.findViewById(android.R.id.message)).setText(message);
                            params.view = messageView;
                        }
                        // The shown dialog is kept on the activity so the activity can reach it
                        // later.
                        activity1.dialog = builder.show();
                    }
                }
                return;
            }
        }
    }
}
