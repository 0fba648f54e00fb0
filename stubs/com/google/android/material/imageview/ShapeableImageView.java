// Stand-in for com.google.android.material.imageview.ShapeableImageView: a framework ImageView (no corner shaping).
package com.google.android.material.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Ignores shapeAppearance attributes, so images keep square, unclipped corners.
 */
public class ShapeableImageView extends ImageView {
    public ShapeableImageView(Context context) {
        super(context);
    }

    public ShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
