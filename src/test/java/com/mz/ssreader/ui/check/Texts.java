package com.mz.ssreader.ui.check;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Test helper: the texts a view tree or the latest dialog shows. */
public final class Texts {
    private Texts() {
    }

    /** Runs the looper (and lets background work finish) until the condition holds; false after max ms. */
    static boolean until(java.util.function.BooleanSupplier condition, long max) {
        long end = System.currentTimeMillis() + max;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            com.mz.ssreader.Screens.idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    static String of(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The shown texts of the latest dialog, or "" when none is showing. */
    static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : of(d.getWindow().getDecorView());
    }

    /** Taps the view (or its tappable row) that shows the given text in the latest dialog. */
    static void tapInDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the view (or its tappable row) that shows the given text under root. */
    static void tap(View root, String text) {
        View b = find(root, text);
        while (b != null && !b.isClickable() && b.getParent() instanceof View) {
            b = (View) b.getParent();
        }
        if (b == null || !b.isClickable()) {
            throw new AssertionError("nothing to tap for " + text + " in " + of(root));
        }
        b.performClick();
    }

    /** The label shown in front of a value of the form, or null when none is shown. */
    public static String label(View value) {
        ViewGroup row = (ViewGroup) value.getParent();
        View label = row.getChildAt(row.indexOfChild(value) - 1);
        return label.getVisibility() == View.VISIBLE ? String.valueOf(((TextView) label).getText()) : null;
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
