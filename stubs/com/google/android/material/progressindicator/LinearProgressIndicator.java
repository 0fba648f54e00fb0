// Stand-in for com.google.android.material.progressindicator.LinearProgressIndicator: a framework horizontal ProgressBar.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Framework horizontal bar, and Material indicator and track attributes are not read.
 */
public class LinearProgressIndicator extends ProgressBar {
    public LinearProgressIndicator(Context context) {
        this(context, null);
    }

    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        if (attrs != null && attrs.getAttributeBooleanValue(CircularProgressIndicator.APP_NS, "indeterminate", false)) {
            setIndeterminate(true);
        }
    }
}
