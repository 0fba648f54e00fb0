/*
 * Runs small deferred actions: each CallbackTask pairs an integer kind with a payload object, and
 * run() casts the payload to the type that kind expects and performs one action on it. The actions
 * include reporting download progress, recreating an activity, resizing a chart, leaving the
 * splash screen, settling a side sheet, loading a font and starting a Bluetooth connection. The
 * task holds no state beyond its two final fields, so the same instance can be run more than once.
 * ProgressSource creates kind 0 tasks and either runs them at once or posts them.
 */
package app.dispatch;

import app.compat.ActivityCallbacks;
import app.compat.DeferredInvoke;
import app.compat.RecreateCompat;

import textfield.DropdownHelper;
import textfield.DropdownView;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.activity.k_2;
import androidx.activity.l_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.q_2;
import androidx.lifecycle.I_2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.mz.ssreader.ui.main.MainActivity;
import com.mz.ssreader.ui.rlu.RluChartActivity;
import com.mz.ssreader.ui.splash.SplashActivity;

import app.provider.FontFetcher;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

import app.databinding.ChartBinding;

import kotlin.Triple;

import app.action.PendingAction;
import base.BaseActivity;
import app.ble.BleConnectionManager;
import blemanager.BleManager;
import app.callback.ResourceAdapters;
import checks.AssertUtils;
import bledata.BleDevice;
import app.drag.DragHelper;
import app.emoji.ServiceLocator;
import app.font.FontResult;
import app.io.ContextHelper;
import app.selection.SelectionItem;
import app.selection.SelectionManager;
import app.sheet.SettleTracker;
import app.typeface.TypefaceHelper;
import app.utils.AppUtils;

// Runs one of several posted actions on its payload, chosen by kind.
public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 17 have their own branches, and every other
     * value, negative ones included, reaches the default carousel call.
     */
    public final int kind;
    /**
     * Object the selected branch acts on. Its runtime type must match what that branch casts to,
     * or run() fails with a ClassCastException.
     */
    public final Object payload;

    public CallbackTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Case 3 reuses one as a landscape flag and zero as the chart height, so these are not
        // constants.
        int one = 1;
        int zero = 0;
        switch (this.kind) {
            case 0:
                // Kind 0 forwards the latest percentage to the listener held by the response body.
                // The value is read when the task runs, not when it was created.
                ProgressSource src = (ProgressSource) this.payload;
                ((DownloadListener) src.body.listener).onProgress(src.lastPercent);
                return;

            case 1:
                // Kind 1 recreates the activity unless it is already finishing. Below API 28 it
                // first tries a reflective path and falls back to a plain recreate.
                Activity activityToRecreate = (Activity) this.payload;
                if (!activityToRecreate.isFinishing()) {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 28) {
                        Class cls = RecreateCompat.activityThreadClass;
                        activityToRecreate.recreate();
                    } else {
                        Class cls = RecreateCompat.activityThreadClass;
                        // On API 26 and 27 the reflective path needs relaunchMethod. Without it,
                        // control goes straight to the plain recreate at the end.
                        boolean shortcutApi = sdk == 26 || sdk == 27;
                        Method targetMethod = RecreateCompat.relaunchMethod;
                        if (!shortcutApi || targetMethod != null) {
                            // At least one of the two stop methods must have been resolved,
                            // otherwise the reflective path is skipped.
                            if (RecreateCompat.stopMethod != null || RecreateCompat.stopMethodLegacy != null) {
                                try {
                                    // The token and the main thread are read from the activity by
                                    // reflection. If either is null, the plain recreate runs
                                    // instead.
                                    Object mToken = RecreateCompat.tokenField.get(activityToRecreate);
                                    if (mToken != null) {
                                        Object mThread = RecreateCompat.mainThreadField.get(activityToRecreate);
                                        if (mThread != null) {
                                            ActivityCallbacks cb = new ActivityCallbacks(activityToRecreate);
                                            Application application = activityToRecreate.getApplication();
                                            // The lifecycle callbacks are registered before the
                                            // recreate so they can observe it. The first
                                            // DeferredInvoke carries the token and runs on the
                                            // main handler after this task returns.
                                            application.registerActivityLifecycleCallbacks(cb);
                                            Handler mainHandler = RecreateCompat.mainHandler;

                                            try {
                                                mainHandler.post(new DeferredInvoke(0, cb, mToken));
                                                try {
                                                    if (sdk != 26 && sdk != 27) {
                                                        activityToRecreate.recreate();
                                                    } else {
                                                        // On API 26 and 27 the relaunch method is invoked on
                                                        // the main thread object with the token and fixed
                                                        // zero, false and null arguments, instead of calling
                                                        // recreate().
                                                        targetMethod.invoke(mThread,
                                                                new Object[]{mToken, null, null,
                                                                        Integer.valueOf(0),
                                                                        Boolean.FALSE, null, null,
                                                                        Boolean.FALSE,
                                                                        Boolean.FALSE});
                                                    }
                                                } finally {
                                                    Handler mainHandler2 = RecreateCompat.mainHandler;
                                                    // This post sits in finally, so the second
                                                    // DeferredInvoke with the application and callbacks
                                                    // is queued even when the relaunch throws.
                                                    mainHandler2.post(new DeferredInvoke(application, cb, 1, false));
                                                }
                                                return;
                                            } catch (Throwable th) {
                                                // fall back to a plain recreate below
                                            }

                                        }
                                    }
                                } catch (Throwable th2) {
                                    // fall back to a plain recreate below
                                }

                            }
                        }
                        // Reached when the reflective path is unavailable or any step of it
                        // throws, because every Throwable above is swallowed.
                        activityToRecreate.recreate();
                    }
                }
                return;
            case 2:
                // Kind 2 takes the manager, the item and the view from the Triple. A null manager
                // makes this a no-op.
                Triple holder = (Triple) this.payload;
                SelectionManager selectionManager = (SelectionManager) holder.getFirst();
                if (selectionManager != null) {
                    selectionManager.select((SelectionItem) holder.getSecond(), (View) holder.getThird(), true);
                }
                return;
            case 3:
                RluChartActivity chartActivity = (RluChartActivity) this.payload;
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the height
                // stays 0; otherwise it is 60 percent of the chart's current width, so a width of
                // 1000 gives a height of 600.
                int orientation = chartActivity.getResources().getConfiguration().orientation;
                if (orientation != 2) {
                    one = 0;
                }
                ChartBinding binding = (ChartBinding) chartActivity.binding;
                // The params object is changed in place and then set back, so the new height takes
                // effect.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.chart.getLayoutParams();
                if (one == 0) {
                    zero = (int) (binding.chart.getWidth() * 0.6f);
                }
                params.height = zero;
                ((ChartBinding) chartActivity.binding).chart.setLayoutParams(params);
                return;
            case 4:
                SplashActivity activity = (SplashActivity) this.payload;
                // Kind 4 opens MainActivity, then finishes the splash activity.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return;
            // Kind 5 releases the MediaPlayer, after which it cannot be used again.
            case 5:
                ((MediaPlayer) this.payload).release();
                return;
            case 6:
                SettleTracker tracker = (SettleTracker) this.payload;
                // Kind 6 clears the flag first, so a new settle run can be posted, including one
                // requested by settleTo below.
                tracker.settlingPosted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) tracker.behavior;
                DragHelper viewDragHelper = sideSheetBehavior.i;
                // While the drag helper still reports settling, the tracker settles to the same
                // target again. Otherwise x is called with the target state, but only when h
                // equals 2.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState);
                    return;
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.x(tracker.targetState);
                    return;
                } else {
                    return;
                }
            case 7:
                ((PendingAction) this.payload).execute();
                return;
            case 8:
                ((DropdownView) this.payload).setShowing(true);
                return;
            case 9:
                DropdownHelper dropdownHelper = (DropdownHelper) this.payload;
                // Kind 9 reads the popup's current showing state from the text view, passes it to
                // setPopupShowing and records it in popupWasShowing, so the two agree afterwards.
                boolean collapsed = dropdownHelper.autoCompleteView.isPopupShowing();
                dropdownHelper.setPopupShowing(collapsed);
                dropdownHelper.popupWasShowing = collapsed;
                return;
            case 10:
                ((TextInputLayout) this.payload).d.requestLayout();
                return;
            case 11:
                ((ComponentActivity) this.payload).invalidateMenu();
                return;
            case 12:
                k_2 r = (k_2) this.payload;
                // Kind 12 runs the stored Runnable at most once per stored value and clears the
                // field only after run returns.
                Runnable pending = r.b;
                if (pending != null) {
                    pending.run();
                    r.b = null;
                    return;
                }
                return;
            case 13:
                l_2.a((l_2) this.payload);
                return;
            case 14:
                q_2 emojiLoader = (q_2) this.payload;
                // Kind 14 first checks h under the lock held in d. If h is null, nothing is
                // fetched.
                synchronized (emojiLoader.d) {
                    if (emojiLoader.h == null) {
                        return;
                    }
                }
                try {
                    // Fetches the fonts. Any result code other than 0 becomes a RuntimeException
                    // and is reported through onFailed below.
                    FontResult fontsResult = emojiLoader.d();
                    int resultCode = fontsResult.resultCode;
                    if (resultCode == 2) {
                        synchronized (emojiLoader.d) {
                        }
                    }
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    ServiceLocator architectureComponentsInitialization;
                    try {
                        // The trace sections nest. On each failure path the inner section is ended
                        // in its own catch and the outer one in the enclosing catch, so begin and
                        // end calls stay balanced on success and on failure.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontFetcher factory = emojiLoader.c;
                        Context context = emojiLoader.a;
                        factory.getClass();
                        // The typeface is built from the single fetched font, and the font file is
                        // memory-mapped so its metadata can be read. A null from either step
                        // aborts with an exception.
                        Typeface typeface = TypefaceHelper.impl.createFromFonts(context, new FontResult[]{fontsResult}, 0);
                        MappedByteBuffer buffer = ContextHelper.mapFile(emojiLoader.a, fontsResult.uri);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            architectureComponentsInitialization = new ServiceLocator(typeface, ContextHelper.readMetadata(buffer));
                        } catch (Throwable e) {
                            Trace.endSection();
                            throw e;
                        }
                        Trace.endSection();
                    } catch (Throwable e) {
                        Trace.endSection();
                        throw e;
                    }
                    Trace.endSection();
                    // h is read again under the lock after the unlocked fetch. The result is
                    // delivered only if h is still set.
                    synchronized (emojiLoader.d) {
                        ResourceAdapters glideExecutor = emojiLoader.h;
                        if (glideExecutor != null) {
                            glideExecutor.onLoaded(architectureComponentsInitialization);
                        }
                    }
                    // b is called after both the success path and the failure path.
                    emojiLoader.b();
                } catch (Throwable th) {
                    // Any Throwable from the fetch or the build, including the RuntimeExceptions
                    // raised above, goes to onFailed while h is still set.
                    synchronized (emojiLoader.d) {
                        ResourceAdapters glideExecutor2 = emojiLoader.h;
                        if (glideExecutor2 != null) {
                            glideExecutor2.onFailed(th);
                        }
                    }
                    emojiLoader.b();
                }
                return;
            case 15:
                I_2 owner = (I_2) this.payload;
                // Kind 15 dispatches ON_PAUSE first when b is 0 and sets c. The ON_STOP check
                // below therefore sees c in the same run; ON_STOP also needs a to be 0, and then
                // sets d.
                AssertUtils.checkParameterNotNull(owner, "this$0");
                if (owner.b == 0) {
                    owner.c = true;
                    owner.f.e(androidx.lifecycle.m_2.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    owner.f.e(androidx.lifecycle.m_2.ON_STOP);
                    owner.d = true;
                    return;
                }
                return;
            case 16:
                BaseActivity baseActivity = (BaseActivity) this.payload;
                View currentFocus = baseActivity.getCurrentFocus();
                float fl_touchX = baseActivity.touchX;
                float fl_touchY = baseActivity.touchY;
                // Kind 16 handles only a focused EditText. If the last recorded touch lies outside
                // its window bounds, focus is cleared and the keyboard is hidden.
                if ((currentFocus instanceof EditText)) {
                    EditText editText = (EditText) currentFocus;
                    int[] scrCoords = new int[2];
                    editText.getLocationInWindow(scrCoords);
                    // The comparisons are strict, so a touch exactly on an edge counts as outside.
                    // For a field at x 100 with width 200, touchX 150 is inside and 300 is
                    // outside.
                    boolean isInside = fl_touchX > ((float) scrCoords[0]) && fl_touchX < ((float) (scrCoords[0] + editText.getWidth())) && fl_touchY > ((float) scrCoords[1]) && fl_touchY < ((float) (scrCoords[1] + editText.getHeight()));
                    if (!isInside) {
                        editText.clearFocus();
                        AppUtils.hideKeyboard(currentFocus);
                        return;
                    }
                    return;
                }
                return;
            case 17:
                BleConnectionManager manager = (BleConnectionManager) this.payload;
                BleManager state = manager.bluetoothState;
                // Kind 17 looks up the device by the stored address and wraps it with 0, null and
                // 0L values. It then connects, passing the manager as the second argument.
                BluetoothDevice device = state.bluetoothAdapter.getRemoteDevice(manager.targetAddress);
                BleDevice bleDevice = new BleDevice(device, 0, null, 0L);
                state.connect(bleDevice, manager);
                return;
            // Every kind without its own case lands here, so the payload must then be a
            // CarouselLayoutManager.
            default:
                ((CarouselLayoutManager) this.payload).W0();
                return;
        }
    }
}
