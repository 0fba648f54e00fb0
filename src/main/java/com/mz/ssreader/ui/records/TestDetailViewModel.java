/*
 * Loads one result row by its rid through a Room invalidation-tracked LiveData that watches the
 * result_detail and result tables. primaryDetail and secondaryDetail are built from that LiveData
 * with two RluResultMapper instances. exportResult wraps the currently loaded row in a one-item
 * list and runs PdfExportTask through an IO and main-thread scheduling chain, with the outcome
 * going to FileResultObserver.
 */
package com.mz.ssreader.ui.records;

import app.view.RluResultMapper;

import app.check.callback.FileResultObserver;

import app.utils.AppUtils;

import records.ui.PdfExportTask;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.B_2;
import androidx.lifecycle.O_2;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.logic.db.AppDatabase;

import operators.CallableSingle;

import java.util.ArrayList;
import java.util.List;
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

import io.reactivex.rxjava3.core.Scheduler;

public class TestDetailViewModel extends BaseViewModel {

    public final B_2 primaryDetail, secondaryDetail;
    public final RoomLiveData resultDetails;

    public TestDetailViewModel(long rId) {
        ResultRepository repository = (ResultRepository) ServiceLocator.getInstance().repository;
        RoomSqlQuery query = RoomSqlQuery.acquire(1, "SELECT * FROM result WHERE rid=?");
        // Binds the id to the single placeholder, which Room numbers from 1.
        query.bindLong(1, rId);
        resultDetails = ((AppDatabase) repository.owner).invalidationTracker.createLiveData(
                new String[]{"result_detail", "result"}, true, new ResultQuery(repository, query, 2));
        primaryDetail = O_2.h(resultDetails, new RluResultMapper(7));
        secondaryDetail = O_2.h(resultDetails, new RluResultMapper(8));
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        clearDisposables();
    }

    public final void exportResult(boolean pdf) {
        // The value is null until the query has delivered a row, and in that case the export does
        // nothing.
        SqlJoinClause result = (SqlJoinClause) resultDetails.getValue();
        if (result == null) return;
        List<SqlJoinClause> results = new ArrayList<>();
        results.add(result);
        // Only the non-PDF path needs external storage to be mounted before it starts.
        if (!pdf) {
            if (!AppUtils.isExternalStorageMounted()) {
                AppUtils.showToastResId(R.string.storage_not_ready, Toast.LENGTH_SHORT);
                return;
            }
        }
        // The user is told an export has started before the task is built.
        postEvent(pdf ? R.string.preparing_single_page_pdf :
                R.string.generating_pdf);
        PdfExportTask task = new PdfExportTask(1, results, pdf);
        DelayedSource single = new CallableSingle(1, task).toSingle(TimeUnit.SECONDS);
        Scheduler scheduler = Schedulers.IO;
        Objects.requireNonNull(scheduler, "scheduler is null");
        SchedulingOperator subscribed = new SchedulingOperator(single, scheduler, 1);
        SchedulingOperator unsubscribed = new SchedulingOperator(subscribed, scheduler, 2);
        Scheduler mainThread = MainSchedulers.mainThread();
        // Uses the same scheduling chain as RecordsViewModel.exportRecords, so the task runs on
        // the IO scheduler and its result is handled on the main thread.
        new SchedulingOperator(unsubscribed, mainThread, 0)
                .subscribe(new FileResultObserver(this, pdf, 2));
    }
}
