// Stand-in for com.google.android.material.progressindicator.CircularProgressIndicator: a framework ProgressBar
// (the determinate horizontal style) drawn as a ring that fills with the progress, unless app:indeterminate is set.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressIndicator extends ProgressBar {
    static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.RING);
        ring.setUseLevel(true);
        // The ring colour is fixed here, and no colour attribute is read. Material's indicator
        // takes its colour from app:indicatorColor or from the theme's colorPrimary.
        ring.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        setProgressDrawable(ring);
        boolean indeterminate = attrs != null
                && (attrs.getAttributeBooleanValue(APP_NS, "indeterminate", false)
                || attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "indeterminate", false));
        setIndeterminate(indeterminate);
    }
}
