/*
 * Filters text typed into an RluActivity field. An insertion is kept when the pattern occurs
 * anywhere in it; otherwise it is dropped and reported through the activity's CheckStartCallback.
 */
package rlu;

import android.text.InputFilter;
import android.text.Spanned;

import com.mz.ssreader.ui.rlu.RluActivity;

import app.signal.CheckStartCallback;

import java.util.regex.Pattern;

import app.signal.CheckStartCallback;

public final class RluInputFilter implements InputFilter {
    public final RluActivity activity;
    public final Pattern pattern;

    public RluInputFilter(RluActivity rluActivity, Pattern pattern) {
        this.activity = rluActivity;
        this.pattern = pattern;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int destStart, int destEnd) {
        RluActivity rluActivity = this.activity;
        // find looks for a match anywhere in the inserted text, not across all of it. Returning
        // null keeps the text as typed.
        if (this.pattern.matcher(charSequence).find()) {
            return null;
        }
        // Rejected input is reported with the current time
        CheckStartCallback inputCallback = rluActivity.checkStartCallback;
        Long now = System.currentTimeMillis();
        inputCallback.onRejectedInput(now);
        // Returning the empty string discards the insertion.
        return "";
    }
}
