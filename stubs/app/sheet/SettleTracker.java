// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior.StateSettlingTracker: while the sheet settles,
// posts the behaviour's continue-settling step on the sheet view once per frame (settlingPosted = one is posted)
// until the drag helper has arrived, then the sheet takes targetState.
package app.sheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public class SettleTracker {
    public final Object behavior;
    public int targetState;
    public boolean settlingPosted;
    /** The step posted each frame (the app's continue-settling runnable). */
    public Runnable continueSettlingRunnable;

    public SettleTracker(SideSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public void settleTo(int targetState) {
        SideSheetBehavior sheet = (SideSheetBehavior) behavior;
        View view = sheet.view;
        if (view == null || continueSettlingRunnable == null) {
            sheet.x(targetState);
            return;
        }
        this.targetState = targetState;
        if (!settlingPosted) {
            view.postOnAnimation(continueSettlingRunnable);
            settlingPosted = true;
        }
    }
}
