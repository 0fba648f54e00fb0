/*
 * Backs the check screen. The constructor restores a check record, either from the previous
 * screen's bundle or from local storage, and loads its product and batch items off the main
 * thread. It then registers a CheckStateProvider under the same key for later readers. Product and
 * batch selection rewrite the shared checkInfo and checkItems in place, and publishResult hands
 * both over and sets isReady. Device work is a flag-driven exchange. startCheck connects, and
 * readBarcode first requests the firmware version if none is cached. onResponse handles each reply
 * according to the first awaiting flag that is set. onFailure clears those flags and posts a
 * failure result on messageEvent.
 */
package com.mz.ssreader.ui.check;

import android.os.Bundle;
import android.text.TextUtils;

import app.ble.BleCommand;
import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.M_2;
import androidx.lifecycle.t_2;

import asyncsource.AsyncAction;

import bledata.BleDevice;

import app.ble.BleConnectionManager;
import app.ble.BleTextResponse;
import app.ble.BleTextCmd;
import app.ble.BleStatusCmd;

import callbacks.UploadObserver;

import app.check.callback.CheckViewModelObserver;
import app.check.callback.BleGattCallbackHandler;
import app.check.callback.ViewModelObserver;
import app.check.callback.ExportTask;
import app.check.callback.FileResultObserver;
import app.check.callback.TemplateCheckTask;
import app.check.callback.MultiCallback;
import app.check.callback.CheckStateProvider;

import com.google.gson.Gson;
import com.mz.ssreader.R;
import com.mz.ssreader.bean.CaliData;
import com.mz.ssreader.bean.CaliModel;
import com.mz.ssreader.ble.BleViewModel;
import com.tencent.mmkv.MMKV;

import config.DebugConfig;

import app.dao.DeviceHelper;
import app.dao.ProductQueries;
import app.dao.SampleQueries;

import app.dispatch.ResultDispatcher;

import mainthread.MainSchedulers;

import app.model.BookmarkInfo;
import app.model.CheckRecord;
import app.model.FileEntry;
import app.model.ProductBatchItem;
import app.model.ProductRecord;

import result.CheckResult;

import single.TaskSingleStage;
import rxcompletable.TaskCompletable;

import io.reactivex.rxjava3.core.Scheduler;

import app.operator.SchedulingOperator;
import app.reactive.operators.DelayedSource;

import schedulers.Schedulers;

import io.reactivex.rxjava3.core.Scheduler;

import app.signal.CheckStartCallback;
import operators.CallableSingle;
import app.reactive.operators.SubscribeOnSource;

import app.di.ServiceLocator;

import statehelp.StateUtils;

import app.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class CheckViewModel extends BleViewModel {
    public final B_2 finishEvent = new B_2(1);
    public final B_2 refreshEvent = new B_2(1);
    public final C_2 isReady = new C_2(Boolean.FALSE);
    // 单条检测
    public final C_2 checkInfoLiveData = new C_2();
    public final C_2 itemListLiveData = new C_2();
    // 公有
    public final C_2 operatorLiveData = new C_2();
    public final C_2 markNoLiveData = new C_2();
    public final C_2 remarkLiveData = new C_2();
    /**
     * Saved records are checked with String.contains on String.valueOf(bookId), so this is a
     * substring test, not an exact match against a list.
     */
    public final String validTypes = DebugConfig.productTypes();
    // 是否显示编号
    public final boolean showCode = MMKV.i().a("show_code");
    // 操作员
    public final boolean showOperator = MMKV.i().a("show_operator");
    public final boolean showMarkNo = MMKV.i().a("show_mark_no");
    // 备注
    public final boolean showRemark = MMKV.i().a("show_remark");
    // 单条检测
    public final FileEntry checkInfo = new FileEntry();
    /**
     * Holds one BookmarkInfo per product record of the chosen batch, in query order. Each entry's
     * loopCount is set to that record's tid.
     */
    public final ArrayList checkItems = new ArrayList();
    public final B_2 messageEvent = new B_2(1);
    public File photoFile;
    public File tempFile;
    public BleDevice device;
    /**
     * These flags record which device reply is expected next. onResponse tests awaitingCode, then
     * awaitingVersion, awaitingCalibration and awaitingUpload, in that order, so only the first
     * flag that is set is handled.
     */
    public boolean awaitingDeviceRead = false;
    public boolean awaitingCode = false;
    public boolean awaitingVersion = false;
    public boolean awaitingCalibration = false;
    public boolean awaitingUpload = false;
    public CaliModel caliModel;
    public CaliData caliData;
    /**
     * Installed as the connection manager's listener in a() and removed again in e().
     */
    public final BleGattCallbackHandler connectionCallback = new BleGattCallbackHandler(this, 0);

    public CheckViewModel(M_2 handle) {
        // 读取前一界面传递过来的UI数据
        LinkedHashMap regular = handle.a;
        Object dataState;
        // On a ClassCastException the "extra_ui_data" key is removed from all three of the
        // handle's maps, and the code goes on as if no bundle was passed.
        try {
            dataState = regular.get("extra_ui_data");
        } catch (ClassCastException e) {
            // 类型不匹配时移除该键
            regular.remove("extra_ui_data");
            StateUtils.detach(handle.c.remove("extra_ui_data"));
            handle.d.remove("extra_ui_data");
            dataState = null;
        }
        Bundle bundle = (Bundle) dataState;

        CheckRecord dd = null;
        if (bundle != null) {
            dd = bundle.getParcelable("extra_result");
        }
        // A null record means the screen opened without a result. The state then comes from
        // storage instead of the bundle.
        if (dd == null) {
            // markNo
            if (showMarkNo) {
                String markNo = MMKV.i().f("check_mark_no");
                // A null or empty stored mark number becomes "", so the field never receives null.
                if (TextUtils.isEmpty(markNo)) {
                    markNo = "";
                }
                markNoLiveData.k(markNo);
            }
            // 尝试读取上次保存的检测记录
            CheckRecord cd = (CheckRecord) MMKV.i().e();
            // A missing saved record, or one whose type is not in validTypes, publishes the empty
            // checkInfo right away. Otherwise TemplateCheckTask loads it asynchronously.
            if (cd == null) {
                publishResult();
            } else if (!validTypes.contains(String.valueOf(cd.bookId))) {
                publishResult();
            } else {
                // 读取检测相关的数据，并展示到界面上
                runAsync(new AsyncAction(1, new TemplateCheckTask(this, cd, 1)));
            }
        } else {
            // markNo
            if (showMarkNo) {
                markNoLiveData.k(dd.markNo);
            }
            // 操作员
            if (showOperator) {
                operatorLiveData.k(dd.operator);
            }
            // remark
            if (showRemark) {
                remarkLiveData.k(dd.remark);
            }
            // empty check
            if (!dd.productName.isEmpty() && !dd.filePath.isEmpty()) {
                // 读取检测相关的数据，并展示到界面上
                runAsync(new AsyncAction(1, new TemplateCheckTask(this, dd, 0)));
            } else {
                publishResult();
            }
        }

        // 向需要读取的界面提供数据
        handle.b.put("extra_ui_data", new CheckStateProvider(0, this));
    }

    public final void selectProduct(String productName, CheckStartCallback callback) {
        // 校验是否有多个批次
        ArrayList<String> batches = ((ProductQueries) ServiceLocator.getInstance().productQueries).queryBatches(productName);
        // Exactly one batch goes through refreshItems with isUserClick true, which always skips
        // the "unchanged" shortcut and reloads the items from the database.
        if (batches.size() == 1) {
            refreshItems(productName, batches.get(0), true, callback);
        } else {
            // 直接取该名称的第一条产品
            ProductRecord pr = ((ProductQueries) ServiceLocator.getInstance().productQueries).queryOneByName(productName);
            FileEntry fileEntry = checkInfo;
            fileEntry.bookId = pr.productType;
            fileEntry.title = pr.productName;
            fileEntry.author = pr.productCode;
            fileEntry.fileType = pr.dingLiang;
            fileEntry.filePath = "";
            fileEntry.readCount = -1;
            fileEntry.sortIndex = -1;
            fileEntry.flags = -1;
            fileEntry.resetProgress();
            checkItems.clear();
            callback.onComplete();
        }
    }

    /**
     * A lastReadTime of -1 means no check has finished yet, so nothing can be uploaded. The network
     * check applies only when isManual is false.
     */
    public final void uploadCalibration(boolean isManual) {
        if (checkInfo.lastReadTime == -1L) {
            AppUtils.showToastResId(R.string.toast_check_qr, 0);
            return;
        }
        // 没有联网，请联网后重试！
        if (!isManual && !AppUtils.isNetworkAvailable()) {
            AppUtils.showToastResId(R.string.toast_check_upload_network, 0);
            return;
        }
        // The progress message differs between manual and automatic uploads.
        postEvent(isManual ? R.string.toast_check_ongoing : R.string.toast_check_read_c_ongoing);
        ExportTask task = new ExportTask(this, isManual, 0);
        DelayedSource source = new CallableSingle(1, task).timed(TimeUnit.SECONDS);
        Scheduler io = Schedulers.io;
        Objects.requireNonNull(io, "scheduler is null");
        // ExportTask is wrapped with the io scheduler twice and then with the main-thread
        // scheduler. FileResultObserver receives its result last.
        SchedulingOperator subscribed = new SchedulingOperator(source, io, 1);
        SchedulingOperator observed = new SchedulingOperator(subscribed, io, 2);
        Scheduler main = MainSchedulers.get();
        new SchedulingOperator(observed, main, 0).subscribe(new FileResultObserver(this, isManual, 0));
    }

    public final void takePhoto(androidx.activity.result.c_2 launcher) {
        File file = null;
        // Both file references are reset before a new capture, so a failed attempt leaves neither
        // pointing at an earlier file.
        photoFile = null;
        tempFile = null;
        try {
            File dir = AppUtils.getPhotoDir();
            if (dir != null) {
                file = File.createTempFile("JPEG", ".jpg", dir);
            }
        } catch (Exception ignored) {
        }
        // The file is created in the photo directory, and its URI goes to the launcher only if
        // creation succeeded. A missing directory, a failed createTempFile or an exception from
        // the launcher all fall through to the cleanup and the no-space toast.
        if (file != null) {
            try {
                photoFile = file;
                launcher.a(AppUtils.getFileUri(file));
                return;
            } catch (Exception e) {
            }
        }
        deleteTempFiles();
        AppUtils.showToastResId(R.string.file_no_space, 1);
    }

    /**
     * isReady set to TRUE is the gate that startCheck checks, so device checks are ignored until
     * this has run at least once.
     */
    public final void publishResult() {
        checkInfoLiveData.k(checkInfo);
        itemListLiveData.k(checkItems);
        isReady.k(Boolean.TRUE);
    }

    public final void readBarcode(BleDevice device) {
        this.device = device;
        String firmwareVersion = BleConnectionManager.getInstance().deviceVersion;
        // With no cached firmware version, command 1 is sent and awaitingVersion is set. The
        // version reply stores the version in onResponse and calls readBarcode again, which then
        // reaches the MAC lookup below.
        if (firmwareVersion == null) {
            awaitingVersion = true;
            postEvent(R.string.toast_check_qr_ongoing_second);
            sendCommand(1);
            return;
        }
        // Looks up the device by its MAC on the io scheduler. CheckViewModelObserver receives the
        // record on the main scheduler, along with the firmware version read here.
        CallableSingle query = ((DeviceHelper) ServiceLocator.getInstance().deviceHelper).queryByMac(this.device.getMac());
        Scheduler io = Schedulers.io;
        Objects.requireNonNull(io, "scheduler is null");
        SchedulingOperator subscribed = new SchedulingOperator(query, io, 1);
        SchedulingOperator observed = new SchedulingOperator(subscribed, io, 2);
        Scheduler main = MainSchedulers.get();
        new SchedulingOperator(observed, main, 0).subscribe(new CheckViewModelObserver(this, firmwareVersion, 0));
    }

    @Override
    public final void a(t_2 owner) {
        BleConnectionManager.getInstance().listener = connectionCallback;
    }

    @Override
    public final void e(t_2 owner) {
        BleConnectionManager.getInstance().listener = null;
    }

    @Override
    public final void f(t_2 owner) {
        // Besides disposing subscriptions, all five awaiting flags are reset, so a late device
        // reply after this point matches no branch in onResponse.
        super.f(owner);
        clearDisposables();
        awaitingDeviceRead = false;
        awaitingCode = false;
        awaitingVersion = false;
        awaitingCalibration = false;
        awaitingUpload = false;
    }

    @Override
    public final void onFailure(String message) {
        // Acts only while one of these four flags is set. A failure while only awaitingDeviceRead
        // is set posts nothing and leaves that flag unchanged.
        if (awaitingCode || awaitingVersion || awaitingCalibration || awaitingUpload) {
            awaitingCode = false;
            awaitingVersion = false;
            awaitingCalibration = false;
            awaitingUpload = false;
            clearEvent();
            CheckResult result = CheckResult.failure(device, message);
            messageEvent.k(result);
        }
    }

    @Override
    public final void onResponse(BleCommand response) {
        if (awaitingCode) {
            // The flag is cleared before readBarcode runs, so a later reply is not treated as
            // another code reply.
            awaitingCode = false;
            readBarcode(device);
        } else if (awaitingVersion) {
            // A reply that is not a BleStatusCmd, or one that fails to parse, ends in onFailure
            // with read_failed. In debug builds the exception message is added on a new line.
            try {
                BleStatusCmd versionResponse = (BleStatusCmd) response;
                versionResponse.parseFields();
                BleConnectionManager.getInstance().deviceVersion = versionResponse.version;
                versionResponse.toString();
                awaitingVersion = false;
                readBarcode(device);
            } catch (Exception e) {
                onFailure(DebugConfig.debug ? AppUtils.getString(R.string.read_failed) + "\n" + e.getMessage() : AppUtils.getString(R.string.read_failed));
            }
        } else if (awaitingCalibration) {
            try {
                // Calibration takes two replies. A BleTextResponse supplies the base model and
                // triggers command 3. The following BleTextCmd merges its params and
                // records into that model, so caliModel must already be set from the first reply.
                if (response instanceof BleTextResponse) {
                    String text = ((BleTextResponse) response).decodeText();
                    caliModel = new Gson().fromJson(text, CaliModel.class);
                    sendCommand(3);
                    return;
                }
                String text = ((BleTextCmd) response).decodeText();
                CaliModel model = new Gson().fromJson(text, CaliModel.class);
                // If caliModel is still null because the first reply never arrived, the
                // NullPointerException lands in the catch and becomes a read failure.
                caliModel.setDataList(model.getDataList());
                caliModel.setDataLevelCdis(model.getDataLevelCdis());
                ServiceLocator.getInstance().saveCalibration(device.getName(), device.getMac(), caliModel, new ViewModelObserver(0, this));
            } catch (Exception e) {
                onFailure(DebugConfig.debug ? AppUtils.getString(R.string.read_failed) + "\n" + e.getMessage() : AppUtils.getString(R.string.read_failed));
            }
        } else if (awaitingUpload) {
            // The upload reply is processed by MultiCallback on the io scheduler. UploadObserver
            // receives the outcome on the main scheduler.
            MultiCallback task = new MultiCallback(1, this, response);
            TaskCompletable source = new TaskCompletable(0, task);
            Scheduler io = Schedulers.io;
            Objects.requireNonNull(io, "scheduler is null");
            TaskSingleStage subscribed = new TaskSingleStage(source, io, 2);
            TaskSingleStage observed = new TaskSingleStage(subscribed, io, 0);
            Scheduler main = MainSchedulers.get();
            new TaskSingleStage(observed, main, 1).subscribe(new UploadObserver(6, this));
        }
    }

    public final void startCheck(BleDevice device) {
        // Comparing with Boolean.TRUE also treats a null value as not ready.
        if (!Boolean.TRUE.equals(isReady.d())) {
            return;
        }
        this.device = device;
        // awaitingDeviceRead is set before connecting, so a connection callback that arrives
        // immediately already sees the pending read.
        awaitingDeviceRead = true;
        postEvent(R.string.toast_check_qr_ongoing);
        BleConnectionManager.getInstance().connect(this.device.getMac());
    }

    public final void deleteTempFiles() {
        // Each delete is guarded on its own, so a failure on the photo still lets the temp file be
        // deleted. Both references are cleared whatever happens.
        try {
            if (photoFile != null) {
                photoFile.delete();
            }
        } catch (Throwable ignored) {
        }
        try {
            if (tempFile != null) {
                tempFile.delete();
            }
        } catch (Throwable ignored) {
        }
        photoFile = null;
        tempFile = null;
    }

    public final void runAsync(AsyncAction task) {
        Scheduler io = Schedulers.io;
        Objects.requireNonNull(io, "scheduler is null");
        // The task is wrapped twice with the io scheduler before observeOn switches to the main
        // scheduler. ResultDispatcher receives the outcome there.
        SubscribeOnSource subscribed = new SubscribeOnSource(task, io, 0);
        Objects.requireNonNull(io, "scheduler is null");
        new SubscribeOnSource(subscribed, io, 1).observeOn(MainSchedulers.get()).subscribe(new ResultDispatcher(1, this));
    }

    public final void loadItems(CheckRecord data, CheckStartCallback callback) {
        ArrayList<ProductRecord> products = ((ProductQueries) ServiceLocator.getInstance().productQueries).queryProductsByNameAndBatch(data.productName, data.filePath);
        ProductRecord pr1 = products.get(0);
        // 写到单条数据里
        FileEntry cInfo = checkInfo;
        cInfo.copyFrom(pr1);
        // 若批量数目与tNum不等，则作废
        String[] codes = data.items.split(",");
        if (!(products.size() == products.get(0).tNum && products.size() == codes.length)) {
            cInfo.filePath = "";
            callback.onComplete();
            return;
        }
        for (int ii = 0; ii < products.size(); ii++) {
            ProductRecord pr2 = products.get(ii);
            ArrayList<ProductBatchItem> items = ((SampleQueries) ServiceLocator.getInstance().sampleQueries).getSamplesByTid(pr2.tid);
            ProductBatchItem pbi = null;
            for (ProductBatchItem item : items) {
                // The sample at the same index is matched by name. If none of the tid's samples
                // match, the item is created with its item name only.
                if (TextUtils.equals(item.sampleName, codes[ii])) {
                    pbi = item;
                    break;
                }
            }
            BookmarkInfo bi = null;
            if (pbi == null) {
                bi = new BookmarkInfo(pr2.itemName);
            } else {
                bi = new BookmarkInfo(pr2.itemName, pbi.sampleName, pbi.unit, pbi.curveRangeMax, pbi.curveRangeMin);
            }
            bi.loopCount = pr2.tid;
            checkItems.add(bi);
        }
        callback.onComplete();
    }

    public final void refreshItems(String productName, String batchNo, boolean isUserClick, CheckStartCallback callback) {
        ArrayList<BookmarkInfo> items = checkItems;
        FileEntry info = checkInfo;
        // Unless the user clicked, an unchanged name and batch keep the current items. Only the
        // results are reset: sampleRate -1, pitch -1.0, and start and end times 0.
        if (!isUserClick && TextUtils.equals(info.title, productName) && TextUtils.equals(info.filePath, batchNo)) {
            // 名称与批号均未修改时，重置检测结果
            info.resetProgress();
            for (BookmarkInfo item : items) {
                item.sampleRate = -1;
                item.pitch = -1.0f;
                item.startTime = 0;
                item.endTime = 0;
            }
            callback.onComplete();
            return;
        }
        // 产品名称改变
        ArrayList<ProductRecord> products = ((ProductQueries) ServiceLocator.getInstance().productQueries).queryProductsByNameAndBatch(productName, batchNo);
        ProductRecord pr1 = products.get(0);
        info.copyFrom(pr1);
        // The record count must equal tNum of the first record. For example, tNum 4 with 3 records
        // shows batch_less, and with 5 records shows batch_more. Both cases clear the batch and
        // the items.
        if (products.size() < products.get(0).tNum) {
            callback.onMessage(AppUtils.getString(R.string.toast_check_upload_batch_less));
            info.filePath = "";
            items.clear();
            callback.onComplete();
            return;
        }
        if (products.size() > products.get(0).tNum) {
            callback.onMessage(AppUtils.getString(R.string.toast_check_upload_batch_more));
            info.filePath = "";
            items.clear();
            callback.onComplete();
            return;
        }
        items.clear();
        for (ProductRecord pr2 : products) {
            ArrayList<ProductBatchItem> items2 = ((SampleQueries) ServiceLocator.getInstance().sampleQueries).getSamplesByTid(pr2.tid);
            BookmarkInfo bi = null;
            // A sample is attached only when the tid has exactly one sample row. With zero or
            // several rows the item keeps just its name, unlike loadItems, which matches by name.
            if (items2.size() == 1) {
                ProductBatchItem item = items2.get(0);
                bi = new BookmarkInfo(pr2.itemName, item.sampleName, item.unit, item.curveRangeMax, item.curveRangeMin);
            } else {
                bi = new BookmarkInfo(pr2.itemName);
            }
            bi.loopCount = pr2.tid;
            items.add(bi);
        }
        callback.onComplete();
    }
}
