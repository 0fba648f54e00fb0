// Stand-in for com.github.gzuliyujiang.dialog.ModalDialog (AndroidPicker Common): a dialog with a header of
// cancel button, title and OK button above a body view.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a header of cancel, title and OK above a body view; OK or cancel runs onOk or onCancel and
 * then dismisses, as in the library. Unlike the library, which inflates its header from layouts
 * chosen by the dialog style, this stub builds the header in code with a fixed 12dp padding and
 * the platform's cancel and OK strings.
 */
public abstract class ModalDialog extends BaseDialog implements View.OnClickListener {
    public TextView cancelView;
    public TextView titleView;
    public TextView okView;
    protected View bodyView;

    public ModalDialog(Activity activity) {
        super(activity);
    }

    /** The view below the header. */
    protected abstract View createBodyView();

    /** Called when OK is tapped, before the dialog is dismissed. */
    protected abstract void onOk();

    protected void onCancel() {
    }

    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        cancelView = new TextView(activity);
        cancelView.setText(android.R.string.cancel);
        cancelView.setOnClickListener(this);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        okView = new TextView(activity);
        okView.setText(android.R.string.ok);
        okView.setOnClickListener(this);
        header.addView(cancelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(okView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        bodyView = createBodyView();
        root.addView(bodyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void setTitle(CharSequence title) {
        getContentView();
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        getContentView();
        titleView.setText(titleId);
    }

    @Override
    public void onClick(View v) {
        if (v == okView) {
            onOk();
            dismiss();
        } else if (v == cancelView) {
            onCancel();
            dismiss();
        }
    }
}
