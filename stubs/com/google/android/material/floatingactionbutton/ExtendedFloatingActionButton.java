// Stand-in for com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton: a framework Button.
// R8 fields: A = extended padding start, z = extended padding end, G / H = the layout width / height it was given
// (0 until it has layout params).
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

public class ExtendedFloatingActionButton extends Button {
    public int A;
    public int z;
    public int G;
    public int H;

    public ExtendedFloatingActionButton(Context context) {
        this(context, null);
    }

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        A = getPaddingStart();
        z = getPaddingEnd();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params != null) {
            G = params.width;
            H = params.height;
        }
        super.setLayoutParams(params);
    }
}
