/*
 * Imports scanned text once per scan. onScanned blocks overlapping scans with busy, clears the
 * finished, failed and result fields, beeps, and runs CurveImportTask on the scanned text through
 * an io and main-thread chain into ViewModelCallback. f clears the view model's disposables.
 */
package com.mz.ssreader.ui.curve;

import app.curve.ViewModelCallback;
import app.curve.CurveImportTask;

import app.utils.AppUtils;

import io.reactivex.rxjava3.core.Scheduler;

import config.DebugConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import androidx.lifecycle.B_2;
import androidx.lifecycle.t_2;

import com.mz.ssreader.base.BaseViewModel;

import operators.TransformSource;
import operators.CallableSingle;

import app.operator.SchedulingOperator;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.Objects;

import schedulers.Schedulers;

public class ScanViewModel extends BaseViewModel {
    /**
     * Created once for each view model instance by DebugConfig.createSessionId.
     */
    public final String sessionId = DebugConfig.createSessionId();

    public final B_2 state = new B_2(1);

    public boolean busy = false;

    public boolean finished = false;

    public boolean failed = false;

    public String result = null;

    @Override
    public final void f(t_2 owner) {
        clearDisposables();
    }

    public final void onScanned(String item) {
        // While busy is true, any further scan passed here is dropped before any field changes.
        if (busy) return;
        busy = true;
        finished = false;
        failed = false;
        result = null;
        AppUtils.playBeep();

        Objects.requireNonNull(item, "item is null");
        // The item becomes a CallableSingle in mode 3, then TransformSource mode 2 applies
        // CurveImportTask. The result is wrapped with io in modes 1 and 2 and with the main thread
        // in mode 0 before ViewModelCallback, which also receives the raw item.
        CallableSingle source = new CallableSingle(3, item);
        CurveImportTask task = new CurveImportTask(this);
        TransformSource transformed = new TransformSource(2, source, task);

        Scheduler io = Schedulers.io;
        Objects.requireNonNull(io, "scheduler is null");

        SchedulingOperator scheduled = new SchedulingOperator(transformed, io, 1);
        SchedulingOperator rescheduled = new SchedulingOperator(scheduled, io, 2);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ViewModelCallback callback = new ViewModelCallback(this, item, 0);

        new SchedulingOperator(rescheduled, mainThread, 0).subscribe(callback);
    }
}
