// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart). R8 name the app
// writes: a = mEnabled.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    public boolean a = true;
    public float textSize = Utils.c(10f);
    public int textColor = Color.BLACK;

    public boolean isEnabled() {
        return a;
    }

    public void setEnabled(boolean enabled) {
        a = enabled;
    }
}
