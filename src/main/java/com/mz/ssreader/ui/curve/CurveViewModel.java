/*
 * Runs a product search for the current keyword off the main thread and observes it with
 * ViewModelObserver. loading holds a flag that setLoading updates only when it changes.
 */
package com.mz.ssreader.ui.curve;

import app.check.callback.ViewModelObserver;

import app.curve.ProductSearchTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Scheduler;

import android.text.TextUtils;

import androidx.lifecycle.C_2;

import com.mz.ssreader.base.BaseViewModel;

import operators.CallableSingle;

import app.operator.SchedulingOperator;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.Objects;

import schedulers.Schedulers;

public class CurveViewModel extends BaseViewModel {
    public final C_2 loading = new C_2(false);

    public String keyword;

    public final C_2 results = new C_2();

    public CurveViewModel() {
        // keyword is still null here, so the first search runs with an empty keyword.
        search(keyword);
    }

    public final void setLoading(boolean active) {
        C_2 liveData = loading;
        Boolean d = (Boolean) liveData.d();
        // A null current value, or one different from active, triggers k. For example, a stored
        // true with active true changes nothing.
        if (d == null || d != active) {
            liveData.k(active);
        }
    }

    public final void search(String data) {
        // Null or empty input is stored as "", so keyword is never null after a search.
        keyword = TextUtils.isEmpty(data) ? "" : data;

        ProductSearchTask task = new ProductSearchTask(this);
        CallableSingle source = new CallableSingle(1, task);
        Scheduler io = Schedulers.io;
        Objects.requireNonNull(io, "scheduler is null");

        SchedulingOperator scheduled = new SchedulingOperator(source, io, 1);
        // The source is wrapped with Schedulers.io in modes 1 and 2, then with the main-thread
        // scheduler in mode 0, before ViewModelObserver subscribes.
        SchedulingOperator rescheduled = new SchedulingOperator(scheduled, io, 2);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        new SchedulingOperator(rescheduled, mainThread, 0).subscribe(new ViewModelObserver(1, this));
    }
}
