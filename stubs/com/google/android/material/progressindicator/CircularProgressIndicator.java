// Stand-in for com.google.android.material.progressindicator.CircularProgressIndicator: a framework ProgressBar
// that shows a determinate ring unless app:indeterminate is set.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Uses the framework progressBarStyle and reads no Material indicator or track attributes.
 */
public class CircularProgressIndicator extends ProgressBar {
    static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        boolean indeterminate = attrs != null
                && (attrs.getAttributeBooleanValue(APP_NS, "indeterminate", false)
                || attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "indeterminate", false));
        setIndeterminate(indeterminate);
    }
}
