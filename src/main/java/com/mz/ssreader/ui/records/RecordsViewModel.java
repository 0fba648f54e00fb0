/*
 * Holds the records screen's state as LiveData: start and end dates set to today in yyyy-MM-dd
 * form, a header label, a processing flag and a pending holder. operators comes from a Room
 * invalidation-tracked query for distinct, non-empty operator values in the result table, and it
 * is rerun whenever that table changes. operatorList is switched from queryKey through
 * ActionDispatcher, so each new queryKey value replaces the list's source. exportRecords keeps
 * only the selected records and runs PdfExportTask through an IO and main-thread scheduling chain,
 * with the outcome going to FileResultObserver.
 */
package com.mz.ssreader.ui.records;

import app.dispatch.ActionDispatcher;

import app.check.callback.FileResultObserver;

import records.ui.PdfExportTask;

import app.utils.AppUtils;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.logic.db.AppDatabase;

import operators.CallableSingle;

import io.reactivex.rxjava3.core.Scheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import schedulers.Schedulers;

import room.RoomLiveData;
import room.RoomSqlQuery;

import app.di.ServiceLocator;

import app.model.SqlJoinClause;

import app.dao.ResultQuery;
import app.dao.ResultRepository;

import mainthread.MainSchedulers;

import io.reactivex.rxjava3.core.Scheduler;

import app.operator.SchedulingOperator;
import app.reactive.operators.DelayedSource;

public class RecordsViewModel extends BaseViewModel {

    public final RoomLiveData operators;
    public final MediatorLiveData operatorList;
    public final MutableLiveData queryKey;
    public final MutableLiveData header;
    /**
     * pending starts with no value, so its getValue returns null until something is set.
     */
    public final MutableLiveData processing, pending = new MutableLiveData();
    public final MutableLiveData startDate, endDate;
    public RecordsViewModel() {
        startDate = new MutableLiveData(new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date()));
        endDate = new MutableLiveData(new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date()));
        header = new MutableLiveData(AppUtils.getString(R.string.all));
        processing = new MutableLiveData(false);
        ResultRepository repository = (ResultRepository) ServiceLocator.getInstance().repository;
        RoomSqlQuery query = RoomSqlQuery.acquire(0,
                "SELECT DISTINCT operator FROM result WHERE LENGTH(operator)>0");
        // Registered on the result table, so any write to that table runs the query again for
        // active observers.
        operators = ((AppDatabase) repository.owner).invalidationTracker.createLiveData(
                new String[]{"result"}, false, new ResultQuery(repository, query, 0));
        // Initial key; operatorList's switchMap first runs with this value once observed.
        queryKey = new MutableLiveData("RESULT-QUERY");
        operatorList = (MediatorLiveData) Transformations.switchMap(queryKey,
                v -> (androidx.lifecycle.LiveData) new ActionDispatcher(5, this).apply(v));
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        clearDisposables();
    }

    public final void setProcessing(boolean control) {
        // Notifies observers only when the value changes or is still unset; calling
        // setProcessing(false) while it is already false does nothing.
        if (processing.getValue() == null ||
                ((boolean) processing.getValue()) != control) {
            processing.setValue(control);
        }
    }

    public final void exportRecords(List<SqlJoinClause> allRecords, boolean pdf) {
        // Only records whose multiKey flag is set are exported, in list order.
        List<SqlJoinClause> results = new ArrayList<>();
        for (SqlJoinClause result : allRecords) {
            if (result.multiKey) results.add(result);
        }
        // Without a selected record the user is told to choose some, and no task starts.
        if (results.isEmpty()) {
            AppUtils.showToastResId(R.string.choose_records, Toast.LENGTH_SHORT);
            return;
        }
        // Only the non-PDF path needs external storage to be mounted before it starts.
        if (!pdf) {
            if (!AppUtils.isExternalStorageMounted()) {
                AppUtils.showToastResId(R.string.storage_not_ready, Toast.LENGTH_SHORT);
                return;
            }
        }
        postEvent(pdf ? R.string.preparing_single_page_pdf :
                R.string.generating_pdf);
        PdfExportTask task = new PdfExportTask(0, results, pdf);
        DelayedSource single = new CallableSingle(1, task).toSingle(TimeUnit.SECONDS);
        Scheduler scheduler = Schedulers.IO;
        Objects.requireNonNull(scheduler, "scheduler is null");
        // The task is wrapped in three SchedulingOperator layers, two on the IO scheduler and the
        // outermost on the main thread, whose result reaches FileResultObserver.
        SchedulingOperator subscribed = new SchedulingOperator(single, scheduler, 1);
        SchedulingOperator unsubscribed = new SchedulingOperator(subscribed, scheduler, 2);
        Scheduler mainThread = MainSchedulers.mainThread();
        new SchedulingOperator(unsubscribed, mainThread, 0)
                .subscribe(new FileResultObserver(this, pdf, 1));
    }
}
