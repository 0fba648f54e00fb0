/*
 * Handles keyboard editor actions for two screens. Types 0 and 1 start a check in CheckActivity,
 * and any other type adds an operator in OperatorActivity. The action id and key event are
 * ignored, so every editor action on the field gets the same handling.
 */
package app.check.callback;

import android.view.KeyEvent;
import android.widget.TextView;

import base.BaseActivity;
import app.utils.AppUtils;

import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.setting.OperatorActivity;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int type;
    public final BaseActivity owner;

    public EditorActionHandler(BaseActivity baseActivity, int i) {
        this.type = i;
        this.owner = baseActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                CheckActivity checkActivity = (CheckActivity) this.owner;
                // Not handled while the remark field (listInput) is visible; "next" moves to it
                if (checkActivity.binding.listInput.getVisibility() == 0) {
                    return false;
                }
                // Focus is cleared and the keyboard hidden before the check starts.
                textView.clearFocus();
                AppUtils.hideKeyboard(textView);
                checkActivity.startCheck();
                // Returning true consumes the action, so the system applies no default handling of
                // its own.
                return true;
            // Same as type 0, but without the listInput check.
            case 1: {
                CheckActivity checkActivity2 = (CheckActivity) this.owner;
                textView.clearFocus();
                AppUtils.hideKeyboard(textView);
                checkActivity2.startCheck();
                return true;
            }
            // The owner must be an OperatorActivity here; the action is always consumed.
            default: {
                ((OperatorActivity) this.owner).addOperator();
                return true;
            }
        }
    }
}
