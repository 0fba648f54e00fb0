/*
 * b() marks the listener cancelled, and c() calls ActionBarContextView.a on the view and clears
 * that mark; a() acts on the view only while the mark is clear.
 */
package app.actionmode;

import P.m0_2;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionModeCloseListener implements m0_2 {
    public final View view;
    public boolean cancelled = false;
    public int originalVisibility = 0;

    public ActionModeCloseListener(ContextBarHost actionMode) {
        // The host is cast straight to View, so it must be one, and a() later needs it to be an
        // ActionBarContextView as well.
        this.view = (View) actionMode;
    }

    @Override
    public void a() {
        if (cancelled) return;
        ActionBarContextView v = (ActionBarContextView) view;
        v.f = null;
        ActionBarContextView.b(v, originalVisibility);
    }

    @Override
    public void b() {
        cancelled = true;
    }

    @Override
    public void c() {
        ActionBarContextView.a((ActionBarContextView) view);
        cancelled = false;
    }

    public ActionModeCloseListener(ActionBarContextView view) {
        this.view = view;
        cancelled = false;
    }
}
