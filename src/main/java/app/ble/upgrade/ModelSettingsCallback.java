/*
 * Handles clicks and text changes on the model settings screen, with one action per type. Type 0
 * turns operation mode off in DebugConfig, AppApplication and MMKV, then closes the screen. Type 1
 * shows the password layout, and type 2 shows the clear button only while the given text is
 * non-empty. Any other type hashes the password input with MD5 and, if it equals a fixed digest,
 * turns operation mode on and closes the screen.
 */
package app.ble.upgrade;

import com.mz.ssreader.R;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.mz.ssreader.AppApplication;
import com.mz.ssreader.ui.setting.ModelSettingsActivity;
import com.tencent.mmkv.MMKV;

import config.DebugConfig;
import functions.ClickConsumer;
import app.utils.AppUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 型号设置回调
 * <ul>
 *   <li>type 0: 退出运维模式</li>
 *   <li>type 1: 显示密码输入框</li>
 *   <li>type 2: 根据输入内容显示/隐藏清除按钮</li>
 *   <li>其他: 校验密码并进入运维模式</li>
 * </ul>
 */
public final class ModelSettingsCallback implements ClickConsumer {

    public final int type;
    public final ModelSettingsActivity activity;

    public ModelSettingsCallback(ModelSettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        switch (type) {
            case 0:
                DebugConfig.setOperationMode(false);
                AppApplication.operationMode = false;
                // Stores 0 under "operation_model", so the disabled state persists.
                MMKV.i().k(0, "operation_model");
                AppUtils.showToastResId(R.string.exit_operation_mode, 0);
                activity.finish();
                break;

            case 1:
                activity.binding.passwordLayout.setVisibility(View.VISIBLE);
                break;

            case 2:
                // For type 2, result must be a CharSequence; null or empty text hides the button.
                CharSequence text = (CharSequence) result;
                activity.binding.clearButton
                        .setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                break;

            default:
                // 比对输入密码的 MD5
                Editable input = activity.binding.passwordInput.getText();
                // Null input skips the check and falls through to the password-error toast.
                if (input != null) {
                    String str = input.toString();
                    byte[] b;
                    try {
                        b = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
                    } catch (NoSuchAlgorithmException e) {
                        // NoSuchAlgorithmException is rethrown unchecked.
                        throw new RuntimeException(e);
                    }
                    String md5;
                    if (b == null) {
                        md5 = "";
                    } else {
                        // Each digest byte becomes two hex characters, high nibble first, so a
                        // 16-byte digest gives 32 characters. The & 15 mask removes sign extension
                        // from negative bytes.
                        StringBuilder sb = new StringBuilder(b.length * 2);
                        for (byte value : b) {
                            sb.append(AppUtils.HEX_DIGITS[value >> 4 & 15]);
                            sb.append(AppUtils.HEX_DIGITS[value & 15]);
                        }
                        md5 = sb.toString();
                    }
                    // The comparison is exact and case-sensitive, so the case of HEX_DIGITS must
                    // match the stored digest.
                    if (TextUtils.equals(md5, "bebda4a346ae3ab975770b2e3abc9c7a")) {
                        DebugConfig.setOperationMode(true);
                        MMKV.i().k(1, "operation_model");
                        AppUtils.showToastResId(R.string.enter_operation_mode, 0);
                        activity.finish();
                        // Returning here skips the password-error toast below.
                        return;
                    }
                }
                AppUtils.showToastResId(R.string.password_error, 0);
                break;
        }
    }
}
