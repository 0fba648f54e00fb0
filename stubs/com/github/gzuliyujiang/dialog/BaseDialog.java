// Stand-in for com.github.gzuliyujiang.dialog.BaseDialog (AndroidPicker Common): a Dialog that builds its
// content view in createContentView() and dismisses itself when its activity goes away.
// R8 name the app reads: c (a static int of the class, read only to load it).
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {
    public static int c = 0;
    protected final Activity activity;
    protected View contentView;
    private boolean initialized;

    public BaseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        super.setOnShowListener(this);
        super.setOnDismissListener(this);
    }

    /** Builds the dialog's view. */
    protected abstract View createContentView();

    /** Called once after the content view is built. */
    protected void initView() {
    }

    protected void initData() {
    }

    private void ensureContent() {
        if (!initialized) {
            initialized = true;
            contentView = createContentView();
            setContentView(contentView);
            initView();
        }
    }

    @Override
    public void show() {
        ensureContent();
        initData();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public final View getContentView() {
        ensureContent();
        return contentView;
    }
}
