/*
 * Builds a settings intent for this package from whichever Context is reachable and starts it;
 * when no activity handles the intent, a toast is shown instead.
 */
package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mz.ssreader.R;

import app.utils.AppUtils;

/**
 * 权限被永久拒绝时对话框的“去设置”按钮：打开本应用的系统设置页，由用户手动授权
 */
public final class PermissionClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // A dialog's context is used when there is one; any other DialogInterface falls back to
        // the application.
        Context context = dialogInterface instanceof Dialog ? ((Dialog) dialogInterface).getContext() : AppUtils.getApplication();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // Started from the application context when the dialog gives none, which needs a new task.
        if (!(dialogInterface instanceof Dialog)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // startActivity throws when nothing resolves the intent; the failure is reported by toast
        // rather than left to propagate.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AppUtils.showToastResId(R.string.open_settings_failed, 0);
        }
    }
}
