/*
 * Drives a connected reader through phases (restart, reset, info read, calibration and record
 * collection), each marked by its own boolean flag, and turns the reader's replies into stored
 * calibration data and a text report. Replies arrive in onResponse and errors in onError, and each
 * is handled according to whichever flag is set. The handler must clear that flag, or an error
 * must, before the next phase can take the replies. Collected records build up in records until
 * the requested count is reached, then they get a shared batch id and move into allRecords.
 * saveResults then hands the current batch to ExportTask.
 */
package com.mz.ssreader.ui.rlu;

import app.ble.BleCommand;
import app.check.callback.BleGattCallbackHandler;
import app.check.callback.ExportTask;
import app.check.callback.FileResultObserver;
import app.check.callback.MultiCallback;

import rlu.CaliDataMapper;
import rlu.RluCallbackHandler;

import app.curve.ViewModelCallback;

import app.utils.AppUtils;

import config.DebugConfig;

import T2.c_2;

import U2.l_2;

import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.O_2;
import androidx.lifecycle.t_2;

import com.google.gson.Gson;
import com.mz.ssreader.R;
import com.mz.ssreader.bean.CaliData;
import com.mz.ssreader.bean.CaliModel;
import com.mz.ssreader.ble.BleViewModel;

import common.ListHelper;

import d3.M_2;

import bledata.BleDevice;

import entity.CollectRecord;
import result.CheckResult;

import g3.j_2;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import l3.e_2;

import app.ble.BleConnectionManager;
import app.ble.BleTextResponse;
import app.ble.BleTextCmd;
import app.ble.BleStatusCmd;

import q0.w_2;

import app.di.ServiceLocator;

import operators.CallableSingle;

import text.ArrayText;

import app.dao.DeviceHelper;
import app.dao.DeviceQueryTask;

public class RluViewModel extends BleViewModel {
    public final B_2<String> noticeEvent = new B_2<>(1);
    public boolean noticeShown = false;
    public final C_2<Integer> progress = new C_2<>();
    /**
     * onError posts a CheckResult built from the current device and the error message here.
     */
    public final B_2 errorEvent = new B_2(1);
    //重启设备
    public boolean restarting = false;
    //重置设备
    public boolean resetting = false;
    //读取信息
    public boolean readingInfo = false;
    //校准参数
    public boolean calibrating = false;
    //获取校准
    public boolean collecting = false;

    /**
     * Set by connectDevice and loadCalibration; onError and the calibration save read its name and
     * MAC.
     */
    public BleDevice device;
    /**
     * Filled from a BleTextResponse while calibrating; a later BleTextCmd reply overwrites its
     * data list and level fields before it is saved.
     */
    public CaliModel caliModel;
    public CaliData caliData;

    /**
     * Receives each finished batch in checkCollection and is never cleared in this class, unlike
     * records.
     */
    public final ArrayList<CollectRecord> allRecords = new ArrayList<>();
    public final ArrayList<CollectRecord> records = new ArrayList<>();
    public final C_2<ArrayList<CollectRecord>> recordsData = new C_2<>();
    public final C_2<String> reportText = new C_2<>();
    public final C_2<Integer> modeIndex = new C_2<>(0);
    public final C_2<String> account = new C_2<>(AppUtils.testBuild ? "test@sample" : "test");
    public final C_2<String> password = new C_2<>();
    /**
     * Number of records wanted per batch; checkCollection replaces empty text with 1 and raises
     * values below 1 to 1, writing the result back.
     */
    public final C_2<String> countText = new C_2<>("1");
    // Calibration of the reader last used (the toolbar shows its name); set by RluCallbackHandler.
    public final C_2<app.model.DeviceCalibration> calibrationLiveData = new C_2<>();
    // T-line count "1".."5" of the form's dropdown.
    public final C_2<String> detailLiveData = new C_2<>("1");
    // CaliDataMapper yields nothing until the stored calibration has been looked up.
    public boolean calibrationLoaded = false;
    // Whether the form's calibration values come from a stored calibration.
    public final C_2<Boolean> hasCalibration = new C_2<>(false);
    // Location switched on (true/false) after the permissions are granted, or null to go on.
    public final B_2<Boolean> locationState = new B_2<>(1);
    // Sample name and remark of the form; the remark becomes the CSV file name suffix.
    public final C_2<String> sampleNameLiveData = new C_2<>();
    public final C_2<String> remarkLiveData = new C_2<>();
    public final C_2<Boolean> modeEnabled = O_2.h(modeIndex, new CaliDataMapper(this, 0));
    public final C_2<Boolean> busy = new C_2<>(false);
    public final B_2<Boolean> modeVisible = O_2.h(modeEnabled, new CaliDataMapper(this, 1));
    /**
     * Installed as the connection manager's listener in a() and removed in e().
     */
    public final BleGattCallbackHandler dataListener = new BleGattCallbackHandler(this, 2);

    /**
     * Picks the starting device: the client's entry for targetAddress if it has one, otherwise the
     * stored device row with the newest update_time.
     */
    public RluViewModel() {
        BleConnectionManager client = BleConnectionManager.getInstance();
        BleDevice lastDevice = client.findConnectedDevice(client.targetAddress);
        DeviceHelper dao = (DeviceHelper) ServiceLocator.getInstance().dao;
        M_2 single;
        // With no connected entry, the query below returns at most one row, the one with the
        // newest update_time.
        if (lastDevice == null) {
            w_2 query = w_2.G(0,
                    "SELECT `device`.`mac` AS `mac`, `device`.`update_time` AS `update_time`, `device`.`data` AS `data`, `device`.`name` AS `name` FROM device ORDER BY update_time DESC LIMIT 1");
            DeviceQueryTask callable = new DeviceQueryTask(dao, query, 2);
            CallableSingle source = new CallableSingle(16, callable);
            single = new M_2(1, source);
        } else {
            single = dao.queryByMac(lastDevice.getMac());
        }
        // The same three wrappers around a single also appear in onResponse, saveResults and
        // loadCalibration; only the final handler differs.
        j_2 io = e_2.b;
        // Throws NullPointerException with this message if e_2.b is null, before any wrapper is
        // built.
        Objects.requireNonNull(io, "scheduler is null");
        e3.d_2 onIo = new e3.d_2(single, io, 1);
        e3.d_2 offIo = new e3.d_2(onIo, io, 2);
        l_2 main = c_2.a();
        // RluCallbackHandler with mode 0 receives the looked-up device row.
        new e3.d_2(offIo, main, 0).c(new RluCallbackHandler(this, 0));
        // A new T-line count also rebuilds the calibration data shown in the form.
        modeVisible.l(detailLiveData, new androidx.lifecycle.W_2(modeVisible, new CaliDataMapper(this, 1)));
    }

    @Override
    public final void a(t_2 t_2Var) {
        //数据监听
        BleConnectionManager.getInstance().listener = dataListener;
    }

    @Override
    public final void e(t_2 t_2Var) {
        // The shared field is set to null without checking which listener it holds.
        BleConnectionManager.getInstance().listener = null;
    }

    @Override
    public final void f(t_2 t_2Var) {
        super.f(t_2Var);
        // All five phase flags are cleared after disconnecting, so a late reply or error is not
        // routed into a phase that no longer runs.
        disconnect();
        restarting = false;
        resetting = false;
        readingInfo = false;
        calibrating = false;
        collecting = false;
    }

    @Override
    public final void onError(String string) {
        // An error that arrives while only restarting is set, or while no flag is set, changes
        // nothing here.
        if (resetting || readingInfo || calibrating) {
            resetting = false;
            readingInfo = false;
            calibrating = false;
            clearEvent();
            errorEvent.k(CheckResult.of(device, string));
        } else if (collecting) {
            collecting = false;
            clearEvent();
            errorEvent.k(CheckResult.of(device, string));
        }
    }

    @Override
    public final void onResponse(BleCommand command) {
        // Flags are tested in this order and only the first one set handles the reply; restarting
        // is not tested.
        if (resetting) {
            resetting = false;
            // loadCalibration either starts an info read, if no version is known yet, or looks up
            // the stored device.
            loadCalibration(device);
        } else if (readingInfo) {
            try {
                // A reply of another type throws ClassCastException, which the catch below reports
                // through onError; that call also clears readingInfo.
                BleStatusCmd response = (BleStatusCmd) command;
                response.parseFields();
                // With deviceVersion now set, the loadCalibration call below goes straight to the
                // stored lookup instead of asking for info again.
                BleConnectionManager.getInstance().deviceVersion = response.version;
                response.toString();
                // Cleared before loadCalibration, which sets it again and sends another info read
                // if response.version was null.
                readingInfo = false;
                loadCalibration(device);
            } catch (Exception e) {
                String msg = AppUtils.getString(R.string.error_parse_response);
                // The exception text is appended only in debug builds; otherwise the user sees
                // only the localized parse error.
                if (DebugConfig.debug) msg += "\n" + e.getMessage();
                onError(msg);
            }
        } else if (calibrating) {
            try {
                String s;
                // A BleTextResponse carries the full model and leads to sendCommand(3); any other
                // reply is cast to BleTextCmd, and its lists are merged into that model. If no
                // model was parsed first, caliModel is null, and the resulting exception is
                // reported as a parse error.
                if (command instanceof BleTextResponse) {
                    s = ((BleTextResponse) command).decodeText();
                    boolean debug = DebugConfig.debug;
                    caliModel = new Gson().fromJson(s, CaliModel.class);
                    sendCommand(3);
                } else {
                    s = ((BleTextCmd) command).decodeText();
                    boolean debug = DebugConfig.debug;
                    CaliModel write = new Gson().fromJson(s, CaliModel.class);
                    caliModel.setDataList(write.getDataList());
                    caliModel.setDataLevelCdis(write.getDataLevelCdis());
                    // RluCallbackHandler with mode 2 receives the outcome of the save.
                    ServiceLocator.getInstance().saveCalibration(device.getName(), device.getMac(), caliModel, new RluCallbackHandler(this, 2));//保存校准数据
                }
            } catch (Exception e) {
                String msg = AppUtils.getString(R.string.error_parse_response);
                if (DebugConfig.debug) msg += "\n" + e.getMessage();
                onError(msg);
            }
        } else if (collecting) { //获取校准信息
            // Each collection response goes to MultiCallback, and its outcome is delivered to
            // RluCallbackHandler with mode 1.
            MultiCallback task = new MultiCallback(3, this, command);
            M_2 single = new M_2(1, task);
            j_2 io = e_2.b;
            Objects.requireNonNull(io, "scheduler is null");
            e3.d_2 onIo = new e3.d_2(single, io, 1);
            e3.d_2 offIo = new e3.d_2(onIo, io, 2);
            l_2 main = c_2.a();
            new e3.d_2(offIo, main, 0).c(new RluCallbackHandler(this, 1));
        }
    }

    /**
     * Only the current batch is cleared; allRecords keeps earlier batches.
     */
    public final void clearBatch() {
        records.clear();
        recordsData.k(records);
        reportText.k("");
    }


    public final void connectDevice(BleDevice device) {
        this.device = device;
        this.restarting = true;
        postEvent(R.string.model_restart);
        // restarting is set and the notice posted before the connect call, so replies from this
        // point on are seen while the flag is set.
        BleConnectionManager.getInstance().connect(this.device.getMac());
    }

    public final void checkCollection() {
        String str = countText.d();
        // Non-numeric text makes Integer.parseInt throw NumberFormatException, which is not caught
        // here.
        int n = !(str == null || str.length() == 0) ? Integer.parseInt(str) : 1;
        if (n < 1) n = 1;
        countText.k(String.valueOf(n));

        // Example: with countText "3" and one record held, the tip is posted with 2 and
        // sendCommand(4) asks for another record. Only when three records are held does the code
        // go on to build the report.
        if (records.size() != n) {
            postEvent(String.format(AppUtils.getString(R.string.model_collect_tip), Integer.valueOf(records.size() + 1)));
            sendCommand(4);
            return;
        }
        this.collecting = false;
        clearEvent();

        if (records.isEmpty()) {
            recordsData.k(records);
            reportText.k("");
            return;
        }
        // One random UUID is shared by every record of the batch before the batch is copied into
        // allRecords.
        String uuid = UUID.randomUUID().toString();
        for (CollectRecord data : records) {
            data.batchId = uuid;
        }
        allRecords.addAll(records);
        recordsData.k(records);

        // The cell count is taken from the first record. Every record must have at least that many
        // entries in each per-cell list, or get(j) throws IndexOutOfBoundsException.
        int col = records.get(0).cellCount;
        int rows = records.size();
        float[] ccc = new float[rows];
        float[] rsrp = new float[rows];
        float[] csq = new float[rows];
        // Per-cell arrays are indexed [cell][record]. Example: with 2 records and 3 cells,
        // cellBand is 3 by 2, and each report line lists one cell's values across the batch.
        float[][] cellBand = new float[col][], earfcn = new float[col][],
                pci = new float[col][], cellRsrp = new float[col][], sc = new float[col][],
                sinr = new float[col][], rsrq = new float[col][], snr = new float[col][];
        for (int i = 0; i < col; i++) {
            cellBand[i] = new float[rows];
            earfcn[i] = new float[rows];
            pci[i] = new float[rows];
            cellRsrp[i] = new float[rows];
            sc[i] = new float[rows];
            sinr[i] = new float[rows];
            rsrq[i] = new float[rows];
            snr[i] = new float[rows];
        }
        for (int i = 0; i < records.size(); i++) {
            CollectRecord data = records.get(i);
            ccc[i] = data.ccc;
            rsrp[i] = data.rsrp;
            csq[i] = data.csq;

            for (int j = 0; j < col; j++) {
                // Band entries are unboxed as Integer and widened to float; every other list must
                // hold Float, or the cast throws ClassCastException.
                cellBand[j][i] = (Integer) data.cellBands.get(j);
                earfcn[j][i] = (Float) data.earfcns.get(j);
                pci[j][i] = (Float) data.pcis.get(j);
                cellRsrp[j][i] = (Float) data.cellRsrps.get(j);
                sc[j][i] = (Float) data.scs.get(j);
                sinr[j][i] = (Float) data.sinrs.get(j);
                rsrq[j][i] = (Float) data.rsrqs.get(j);
                snr[j][i] = (Float) data.snrs.get(j);
            }
        }

        // batchId is the same on every record, so only the time shown depends on which record
        // ListHelper.fromEnd returns.
        CollectRecord data = (CollectRecord) ListHelper.fromEnd(1, records);
        StringBuilder builder = new StringBuilder();
        builder.append(AppUtils.getString(R.string.model_collect_id)).append("\n").append(data.batchId).append("\n");
        builder.append(AppUtils.getString(R.string.model_collect_time)).append("\n").append(AppUtils.formatDate(data.time, "yyyy-MM-dd HH:mm:ss")).append("\n\n");
        builder.append(AppUtils.getString(R.string.model_collect_ccc)).append("\n").append(ArrayText.join(ccc)).append("\n\n");
        builder.append(AppUtils.getString(R.string.model_collect_rsrp)).append("\n").append(ArrayText.join(rsrp)).append("\n\n");
        builder.append(AppUtils.getString(R.string.model_collect_csq)).append("\n").append(ArrayText.join(csq)).append("\n\n");
        // Each cell gets its own section, numbered from 1, with the metric groups in a fixed
        // order.
        for (int i = 0; i < col; i++) {
            builder.append(String.format(AppUtils.getString(R.string.model_collect_cell), Integer.valueOf(i + 1))).append("\n");
            builder.append(AppUtils.getString(R.string.model_collect_cellBand)).append("\n").append(ArrayText.join(cellBand[i])).append("\n\n");

            builder.append(AppUtils.getString(R.string.model_collect_earfcn)).append("\n").append(ArrayText.join(earfcn[i])).append("\n\n");
            builder.append(AppUtils.getString(R.string.model_collect_pci)).append("\n").append(ArrayText.join(pci[i])).append("\n\n");
            builder.append(AppUtils.getString(R.string.model_collect_sinr)).append("\n").append(ArrayText.join(sinr[i])).append("\n\n");
            builder.append(AppUtils.getString(R.string.model_collect_cell_rsrp)).append("\n").append(ArrayText.join(cellRsrp[i])).append("\n\n");
            builder.append(AppUtils.getString(R.string.model_collect_rsrq)).append("\n").append(ArrayText.join(rsrq[i])).append("\n\n");
            builder.append(AppUtils.getString(R.string.model_collect_snr)).append("\n").append(ArrayText.join(snr[i])).append("\n\n");
            builder.append(AppUtils.getString(R.string.model_collect_sc)).append("\n").append(ArrayText.join(sc[i])).append("\n\n");
        }

        reportText.k(builder.toString());
    }

    public final void saveResults(boolean temp) {
        if (records.isEmpty()) {
            AppUtils.showToastResId(R.string.model_upload_tip, 0);
            return;
        }
        // The network check runs only when temp is false; a temp save goes ahead offline.
        if (!temp && !AppUtils.isNetworkAvailable()) {
            AppUtils.showToastResId(R.string.error_network, 0);
            return;
        }

        postEvent(temp ? R.string.error_connect_config : R.string.error_connect_cloud);
        // ExportTask and FileResultObserver both receive temp, so the export and its result
        // handling follow the same choice as the notice posted above.
        ExportTask task = new ExportTask(this, temp, 1);
        e3.b_2 delayed = new M_2(1, task).b(TimeUnit.SECONDS);
        j_2 io = e_2.b;
        Objects.requireNonNull(io, "scheduler is null");
        e3.d_2 onIo = new e3.d_2(delayed, io, 1);
        e3.d_2 offIo = new e3.d_2(onIo, io, 2);
        l_2 main = c_2.a();
        new e3.d_2(offIo, main, 0).c(new FileResultObserver(this, temp, 3));
    }

    /**
     * If the device version is unknown, the info read runs first, and its response calls back
     * here with deviceVersion set; otherwise the stored device for this MAC is looked up and handed
     * on with the version.
     */
    public final void loadCalibration(BleDevice device) {
        // The device is stored before the version check so that the info-read reply can call back
        // here with the same device.
        this.device = device;
        String productId = BleConnectionManager.getInstance().deviceVersion;
        // A null version starts the info read instead of the lookup; onResponse calls back here
        // once it has set deviceVersion.
        if (productId == null) {
            readingInfo = true;
            postEvent(R.string.error_read_model);
            sendCommand(1);
            return;
        }

        M_2 single = ((DeviceHelper) ServiceLocator.getInstance().dao).queryByMac(this.device.getMac());
        j_2 io = e_2.b;
        Objects.requireNonNull(io, "scheduler is null");
        e3.d_2 onIo = new e3.d_2(single, io, 1);
        e3.d_2 offIo = new e3.d_2(onIo, io, 2);
        l_2 main = c_2.a();
        // ViewModelCallback receives the stored device row together with the version read above.
        new e3.d_2(offIo, main, 0).c(new ViewModelCallback(this, productId, 1));
    }
}
