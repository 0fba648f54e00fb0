/*
 * Loads and saves three configuration strings (note, name, value) on the update settings screen.
 * Type 0 fills the inputs from DebugConfig and puts each cursor at the end. Any other type checks
 * that all three inputs are non-empty after trimming, writes them to the activity's MMKV under the
 * DebugConfig keys, and closes the screen.
 */
package app.ble.upgrade;

import com.mz.ssreader.R;
import android.text.Editable;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.mz.ssreader.ui.setting.UpdateSettingsActivity;
import com.tencent.mmkv.MMKV;

import config.DebugConfig;
import functions.ClickConsumer;
import app.utils.AppUtils;

/**
 * 更新设置监听器
 * <ul>
 *   <li>type 0: 加载当前设置值</li>
 *   <li>其他: 校验输入并保存设置</li>
 * </ul>
 */
public final class UpdateSettingsListener implements ClickConsumer {

    public final int type;
    public final UpdateSettingsActivity activity;

    public UpdateSettingsListener(UpdateSettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        switch (type) {
            // The values come from the DebugConfig fields, not straight from MMKV.
            case 0:
                // 从配置加载设置值
                activity.binding.noteInput.setText(DebugConfig.note);
                activity.binding.nameInput.setText(DebugConfig.name);
                activity.binding.valueInput.setText(DebugConfig.value);
                // 设置光标到末尾
                TextInputEditText noteInput = activity.binding.noteInput;
                // Each cursor is moved to the end of its text so that editing continues after the
                // loaded value.
                noteInput.setSelection(noteInput.length());
                TextInputEditText nameInput = activity.binding.nameInput;
                nameInput.setSelection(nameInput.length());
                TextInputEditText valueInput = activity.binding.valueInput;
                valueInput.setSelection(valueInput.length());
                break;

            default:
                // 保存设置到 MMKV
                Editable noteEdit = activity.binding.noteInput.getText();
                // Null text counts as empty and the values are trimmed, so "  x " is saved as "x".
                // Checks stop at the first empty field, in the order note, name, value, each with
                // its own toast.
                String noteStr = "";
                if (noteEdit != null) {
                    noteStr = noteEdit.toString().trim();
                }
                if (TextUtils.isEmpty(noteStr)) {
                    AppUtils.showToastResId(R.string.toast_note_empty, 0);
                } else {
                    Editable nameEdit = activity.binding.nameInput.getText();
                    String nameStr = "";
                    if (nameEdit != null) {
                        nameStr = nameEdit.toString().trim();
                    }
                    if (TextUtils.isEmpty(nameStr)) {
                        AppUtils.showToastResId(R.string.toast_name_empty, 0);
                    } else {
                        Editable timeEdit = activity.binding.valueInput.getText();
                        String timeStr = "";
                        if (timeEdit != null) {
                            timeStr = timeEdit.toString().trim();
                        }
                        if (TextUtils.isEmpty(timeStr)) {
                            AppUtils.showToastResId(R.string.toast_value_empty, 0);
                        } else {
                            // The three values are written only after all three pass, so a failed
                            // check saves none of them.
                            String noteKey = DebugConfig.noteKey;
                            MMKV kv = activity.kv;
                            kv.m(noteKey, noteStr);
                            kv.m(DebugConfig.nameKey, nameStr);
                            kv.m(DebugConfig.valueKey, timeStr);
                            AppUtils.showToastResId(R.string.saved, 0);
                            // The screen closes only after a successful save; every failed check
                            // keeps it open.
                            activity.finish();
                        }
                    }
                }
                break;
        }
    }
}
