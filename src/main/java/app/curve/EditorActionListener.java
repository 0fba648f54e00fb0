/*
 * Handles the keyboard's action key for a text field: kinds 0 and 1 both clear focus, hide the
 * keyboard and return true, so the event counts as handled.
 */
package app.curve;

import android.view.KeyEvent;
import android.widget.TextView;

import app.utils.AppUtils;

/**
 * 输入动作完成（对键盘上的回车键点击后的响应）
 *
 * <ol>
 * <li>曲线界面：清除焦点并收起键盘 </li>
 * <li>记录界面：清除焦点并收起键盘 </li>
 * <li>其它：只收起键盘，不消耗事件 </li>
 * </ol>
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;

    public EditorActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.kind) {
            case 0: {
                v.clearFocus();
                AppUtils.hideKeyboard(v);
                return true;
            }
            case 1: {
                v.clearFocus();
                AppUtils.hideKeyboard(v);
                return true;
            }
            default: {
                AppUtils.hideKeyboard(v);
                // Returning false lets the field's default action for the key still run.
                return false;
            }
        }
    }
}
