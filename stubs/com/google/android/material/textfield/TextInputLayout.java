// Stand-in for com.google.android.material.textfield.TextInputLayout: a vertical container with a hint label
// (android:hint / app:hint) above an input frame (field d, Material's obfuscated inputFrame) that holds the
// EditText child, and an optional end icon (app:endIconMode / app:endIconDrawable; password_toggle shows and
// hides the password).
package com.google.android.material.textfield;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Routes an EditText child into frame d and shows the hint as a fixed small label above it, only
 * when it is non-empty, instead of the library's floating hint inside the field.
 */
public class TextInputLayout extends LinearLayout {
    static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** The input frame: holds the EditText and the end icon. */
    public final FrameLayout d;
    private final TextView hintView;
    private final ImageButton endIconView;
    private EditText editText;
    private boolean passwordToggle;
    private boolean clearText;
    private View.OnClickListener endIconOnClickListener;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        hintView.setVisibility(GONE);
        super.addView(hintView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        d = new FrameLayout(context);
        super.addView(d, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        endIconView = new ImageButton(context);
        endIconView.setBackground(null);
        endIconView.setVisibility(GONE);
        endIconView.setOnClickListener(v -> onEndIconClicked());
        d.addView(endIconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        if (attrs != null) {
            CharSequence hint = text(context, attrs, APP_NS, "hint");
            if (hint == null) hint = text(context, attrs, ANDROID_NS, "hint");
            if (hint != null) setHint(hint);
            String mode = attrs.getAttributeValue(APP_NS, "endIconMode");
            int icon = attrs.getAttributeResourceValue(APP_NS, "endIconDrawable", 0);
            if (icon != 0) endIconView.setImageResource(icon);
            if (mode != null && !mode.equals("none") && !mode.equals("-1")) {
                passwordToggle = mode.equals("password_toggle") || mode.equals("1");
                clearText = mode.equals("clear_text") || mode.equals("2");
                if (icon == 0) {
                    endIconView.setImageResource(passwordToggle ? android.R.drawable.ic_menu_view
                            : clearText ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.arrow_down_float);
                }
                endIconView.setVisibility(VISIBLE);
            } else if (icon != 0) {
                endIconView.setVisibility(VISIBLE);
            }
        }
    }

    private static CharSequence text(Context context, AttributeSet attrs, String ns, String name) {
        int res = attrs.getAttributeResourceValue(ns, name, 0);
        if (res != 0) return context.getText(res);
        return attrs.getAttributeValue(ns, name);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Drops the child's own layout params and adds any later EditText beside the first,
        // whereas the library copies the params and throws when it already has an EditText.
        if (child instanceof EditText && d != null) {
            editText = (EditText) child;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            d.addView(child, 0, lp);
        } else {
            super.addView(child, index, params);
        }
    }

    private void onEndIconClicked() {
        if (passwordToggle && editText != null) {
            int selection = editText.getSelectionEnd();
            boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
            editText.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
            if (selection >= 0) editText.setSelection(Math.min(selection, editText.length()));
        } else if (clearText && endIconOnClickListener == null && editText != null) {
            editText.setText(null);
        }
        // The listener runs after the password toggle, while in the library a listener set this
        // way replaces the mode's own click action.
        if (endIconOnClickListener != null) endIconOnClickListener.onClick(endIconView);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
        hintView.setVisibility(hint == null || hint.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getHint() {
        return hintView.getText();
    }

    public void setEndIconOnClickListener(View.OnClickListener listener) {
        endIconOnClickListener = listener;
        // Also makes the icon visible and gives it a default image, which the library's setter
        // does not do.
        if (endIconView.getDrawable() == null) endIconView.setImageResource(android.R.drawable.ic_menu_more);
        endIconView.setVisibility(VISIBLE);
    }
}
