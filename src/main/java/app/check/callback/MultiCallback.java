/*
 * One class serves five callback interfaces, and kind together with the method called decides how
 * target and payload are cast. accept either writes a byte payload to the device (kind 5) or
 * switches an update dialog to its progress view and forwards the chosen file. produce runs a
 * packet through CalibrationProcessor and builds an RLU measurement record (kind 3) or a
 * self-check record. perform grades a check against item thresholds, saves it, advances the mark
 * number and stores the last check info. onItemClick opens a product's curve detail, and start
 * checks that the selected product and batch still exist.
 */
package app.check.callback;

import com.mz.ssreader.R;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.dispatch.UpdateDialog;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mz.ssreader.logic.db.AppDatabase;
import com.mz.ssreader.ui.check.CheckViewModel;
import com.mz.ssreader.ui.curve.CurveDetailActivity;
import com.mz.ssreader.ui.rlu.RluViewModel;
import com.mz.ssreader.ui.selfcheck.SelfCheckViewModel;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;
import com.tencent.mmkv.MMKV;

import functions.ClickConsumer;
import app.curve.SelectionAdapter;
import app.curve.TextItemAdapter;
import app.dao.ProductQueries;
import app.dao.ResultRepository;
import app.model.BookmarkInfo;
import app.model.FileEntry;
import app.model.LastCheckInfo;
import app.model.ProductRecord;
import app.utils.AppUtils;
import app.waveform.CalibrationProcessor;
import common.ListUtils;
import app.check.CheckResultCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.di.ServiceLocator;
import app.signal.CheckStartCallback;
import app.ble.BleListCmd;
import record.MeasurementRecord;
import record.SelfCheckRecord;
import app.records.RecordCallback;
import task.CompletableTask;
import app.task.ValidateTask;
import app.task.ResultCallback;
import text.StringUtils;
import upgrade.UpgradeFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class MultiCallback implements CompletableTask, ValidateTask, OnItemClickListener, ResultCallback, ClickConsumer {
    public final int kind;
    /**
     * perform, onItemClick and start ignore kind and cast target and payload directly; a pairing
     * that does not fit the method throws ClassCastException.
     */
    public final Object target;
    public final Object payload;

    public MultiCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void accept(Object o) {
        // Kind 5 writes the byte[] payload to the device. Every other kind treats `target` as the
        // UpdateDialog binding and `o` as an UpgradeFile.
        switch (kind) {
            case 5:
                {
                    BleUpgradeViewModel viewModel = (BleUpgradeViewModel) target;
                    int deviceType = viewModel.upgradeState;
                    // 按升级状态选择升级写入特征
                    String characteristic;
                    // Upgrade state 1 uses ff05, states 2, 7 and 8 use ff04, and states 3 to 6 use
                    // ff01. Any other state leaves the characteristic null.
                    if (deviceType == 1) {
                        characteristic = "02f00000-0000-0000-0000-00000000ff05";
                    } else if (deviceType != 2 && deviceType != 7 && deviceType != 8) {
                        if (deviceType != 3 && deviceType != 4 && deviceType != 5 && deviceType != 6) {
                            characteristic = null;
                        } else {
                            characteristic = "02f00000-0000-0000-0000-00000000ff01";
                        }
                    } else {
                        characteristic = "02f00000-0000-0000-0000-00000000ff04";
                    }
                    // For an unknown state nothing is written and no callback fires, so the
                    // data is dropped silently.
                    if (characteristic != null) {
                        bledata.BleDevice device = viewModel.device;
                        byte[] data = (byte[]) payload;
                        // The fe00 UUID is passed unchanged for every state. Only the
                        // characteristic varies.
                        viewModel.bleController.j(device, "02f00000-0000-0000-0000-00000000fe00", characteristic, data, viewModel.retryHandler);
                    }
                    return;
                }
            default:
                {
                    UpgradeFile file = (UpgradeFile) o;
                    UpdateDialog binding = (UpdateDialog) target;
                    // 4 is View.INVISIBLE and 0 is View.VISIBLE. The progress text and bar are
                    // reset to 0% before the file is handed to the payload consumer.
                    binding.f.setVisibility(4);
                    binding.g.setVisibility(4);
                    TextView progressText = binding.e;
                    progressText.setVisibility(0);
                    LinearProgressIndicator progressBar = binding.d;
                    progressBar.setVisibility(0);
                    progressText.setText("0%");
                    progressBar.setProgress(0);
                    ((ClickConsumer) payload).accept(file);
                    return;
                }
        }
    }

    @Override
    public void produce(RecordCallback callback) {
        switch (kind) {
            case 3:
                {
                    RluViewModel viewModel = (RluViewModel) target;
                    BleListCmd packet = (BleListCmd) payload;
                    CalibrationProcessor processor = new CalibrationProcessor();
                    // The processor's outputs are read from its fields after calibrate returns, so
                    // calibrate must run first. The record copies them as written under different
                    // names; for example, minValue takes scaleList and peakPosition takes
                    // startPoint.
                    processor.calibrate(viewModel.caliModel, viewModel.caliData, packet.decodeShortList());
                    String deviceName = viewModel.device.c();
                    String sampleName = viewModel.sampleNameLiveData.d();
                    int pointCount = processor.pointCount;
                    int peakPosition = processor.startPoint;
                    List rawPoints = processor.pathIndices;
                    int windowSize = processor.smoothWindow;
                    float minValue = processor.scaleList;
                    float maxValue = processor.offsetList;
                    ArrayList xValues = processor.pageIndices;
                    ArrayList yValues = processor.inputValues;
                    ArrayList peakStarts = processor.measuredErrors;
                    ArrayList peakEnds = processor.modelErrors;
                    ArrayList peakAreas = processor.lastFit;
                    ArrayList results = processor.finalCurve;
                    ArrayList peakHeights = processor.averagedFit;
                    ArrayList ratios = processor.adjustedMeasure;
                    int baseline = processor.curveType;
                    ArrayList smoothPoints = processor.squaredCurve;
                    MeasurementRecord record = new MeasurementRecord();
                    record.deviceName = deviceName;
                    record.sampleName = sampleName;
                    record.pointCount = pointCount;
                    record.peakPosition = peakPosition;
                    record.rawPoints = rawPoints;
                    record.windowSize = windowSize;
                    record.minValue = minValue;
                    record.maxValue = maxValue;
                    record.xValues = xValues;
                    record.yValues = yValues;
                    record.peakStarts = peakStarts;
                    record.peakEnds = peakEnds;
                    record.peakAreas = peakAreas;
                    record.results = results;
                    record.peakHeights = peakHeights;
                    record.ratios = ratios;
                    record.baseline = baseline;
                    record.smoothPoints = smoothPoints;
                    // A random UUID and the current time are set on each call, so two records from
                    // identical packets still differ.
                    record.id = UUID.randomUUID().toString();
                    record.createTime = System.currentTimeMillis();
                    callback.onResult(record);
                    return;
                }
            default:
                {
                    SelfCheckViewModel viewModel = (SelfCheckViewModel) target;
                    BleListCmd packet = (BleListCmd) payload;
                    CalibrationProcessor processor = new CalibrationProcessor();
                    processor.calibrate(viewModel.caliModel, viewModel.caliData, packet.decodeShortList());
                    String deviceName = viewModel.deviceModel.c();
                    int pointCount = processor.pointCount;
                    int peakPosition = processor.startPoint;
                    ArrayList results = processor.finalCurve;
                    ArrayList controlValues = processor.adjustedCurve;
                    // The self-check record keeps only the point count, start point, device name,
                    // finalCurve and adjustedCurve.
                    callback.onResult(new SelfCheckRecord(pointCount, peakPosition, deviceName, results, controlValues));
                    return;
                }
        }
    }

    @Override
    public void perform(CheckResultCallback emitter) {
        CheckViewModel viewModel = (CheckViewModel) target;
        BleListCmd packet = (BleListCmd) payload;
        CalibrationProcessor processor = new CalibrationProcessor();
        processor.calibrate(viewModel.caliModel, viewModel.caliData, packet.decodeShortList());
        ArrayList items = viewModel.checkItems;
        ArrayList results = processor.finalCurve;
        int passed = 1;
        // Values and items are paired by index and the loop stops at the shorter list. Unmatched
        // items keep their old fields and do not affect passed, and an empty result list leaves
        // passed at 1.
        for (int index = 0; index < results.size(); index++) {
            float value = (Float) results.get(index);
            if (index >= items.size()) {
                break;
            }
            BookmarkInfo item = (BookmarkInfo) items.get(index);
            float upper = item.scaleX;
            float lower = item.scaleY;
            float min = Math.min(upper, lower);
            float max = Math.max(upper, lower);
            // 按阈值区间判定状态
            int status;
            // scaleX and scaleY may come in either order. Example: 10 and 5 give min 5 and max 10;
            // a value of 4 gives 2, 7 gives 1, and 10 or 12 give 0. Status 3 is reached only by
            // NaN, for which every comparison is false.
            if (value <= min) {
                status = 2;
            } else if (value < max) {
                status = 1;
            } else if (value >= max) {
                status = 0;
            } else {
                status = 3;
            }
            item.sampleRate = status;
            item.pitch = value;
            item.startTime = 0L;
            item.endTime = 0L;
            // Any status other than 0 clears passed, which is then stored in chapterIndex along
            // with the current time.
            if (status != 0) {
                passed = 0;
            }
        }
        FileEntry info = viewModel.checkInfo;
        info.chapterIndex = passed;
        info.lastReadTime = System.currentTimeMillis();
        ResultRepository repository = (ResultRepository) ServiceLocator.getInstance().resultRepository;
        AppDatabase database = (AppDatabase) repository.owner;
        // saveRecord runs after database.c(). database.s() is reached only if saveRecord returns,
        // and database.n() runs in finally either way.
        database.c();
        try {
            ResultRepository.saveRecord(repository, info, items);
            database.s();
        } finally {
            database.n();
        }
        if (viewModel.showMarkNo) {
            String markNo = info.publisher;
            if (!TextUtils.isEmpty(markNo)) {
                // 检测编号末尾数字自增
                StringBuilder builder = new StringBuilder();
                // Digits are collected from the end until the first non-digit, so they come out
                // reversed and are turned back below. Example: "A-0099" collects "9900", reverses
                // to "0099", parses to 99 and gives 100, formatted by a pattern built from the
                // digit count 4. A run of more than 18 digits can exceed a long and make parseLong
                // throw.
                for (int index = markNo.length() - 1; index >= 0; index--) {
                    char charAt = markNo.charAt(index);
                    if (charAt > '9' || charAt < '0') {
                        break;
                    }
                    builder.append(charAt);
                }
                // A mark number with no trailing digits, or an empty one, stays unchanged.
                if (builder.length() != 0) {
                    int length = builder.length();
                    builder.reverse();
                    long next = Long.parseLong(builder.toString()) + 1L;
                    markNo = ListUtils.concat(StringUtils.substringHead(length, 0, markNo),
                            String.format(StringUtils.formatPattern(length, "%0", "d"), Long.valueOf(next)));
                }
            }
            // Runs whenever showMarkNo is set. It stores markNo under check_mark_no and hands it
            // to markNoLiveData even when it did not change.
            MMKV.i().m("check_mark_no", markNo);
            viewModel.markNoLiveData.i(markNo);
        }
        StringBuilder builder = new StringBuilder();
        for (BookmarkInfo item : (ArrayList<BookmarkInfo>) items) {
            builder.append(item.name);
            builder.append(",");
        }
        String productName = info.title;
        int bookId = info.bookId;
        String itemName = info.filePath;
        // Joins item names with commas, so "Pb" and "Cd" give "Pb,Cd". With no items the builder
        // is empty and substring(0, -1) throws StringIndexOutOfBoundsException.
        String itemNames = builder.substring(0, builder.length() - 1);
        String operator = info.thumbnailPath;
        // 保存最近一次检测信息
        LastCheckInfo lastInfo = new LastCheckInfo();
        lastInfo.remark = "";
        lastInfo.note = "";
        lastInfo.productName = productName;
        lastInfo.bookId = bookId;
        lastInfo.filePath = itemName;
        lastInfo.items = itemNames;
        lastInfo.operator = operator;
        MMKV.i().p(lastInfo);
        emitter.onComplete();
    }

    @Override
    public void onItemClick(int position) {
        SelectionAdapter adapter = (SelectionAdapter) target;
        ProductRecord product = (ProductRecord) ((TextItemAdapter) payload).getItemOrNull(position);
        if (product != null) {
            View recyclerView = adapter.n;
            if (recyclerView == null) {
                throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
            }
            Context context = recyclerView.getContext();
            Intent intent = new Intent(context, CurveDetailActivity.class);
            intent.putExtra("extra_product", product);
            context.startActivity(intent);
        }
    }

    @Override
    public void start(CheckStartCallback emitter) {
        CheckViewModel viewModel = (CheckViewModel) target;
        ProductQueries queries = (ProductQueries) ServiceLocator.getInstance().productQueries;
        FileEntry info = viewModel.checkInfo;
        ArrayList list = queries.queryBatches(info.title);
        // The product must have batches, and the chosen batch must be empty or one of them.
        // Otherwise the check info is reset.
        if (!list.isEmpty() && (info.filePath.isEmpty() || list.contains(info.filePath))) {
            Set products = (Set) payload;
            // If the set is null or lacks the title, no emitter method is called on this path.
            if (products != null && products.contains(info.title)) {
                // An empty batch selects the product afresh. Otherwise the items of that batch
                // are loaded.
                if (info.filePath.isEmpty()) {
                    viewModel.selectProduct(info.title, emitter);
                } else {
                    viewModel.refreshItems(info.title, info.filePath, true, emitter);
                }
            }
        } else {
            // 产品不存在，重置检测信息
            emitter.onMessage(AppUtils.getString(R.string.product_not_found));
            // The fields are reset to -1 and empty strings, resetProgress runs and the items are
            // cleared, all after onMessage and before onFinish.
            info.bookId = -1;
            info.title = "";
            info.author = "";
            info.fileType = -1;
            info.filePath = "";
            info.readCount = -1;
            info.sortIndex = -1;
            info.flags = -1;
            info.resetProgress();
            viewModel.checkItems.clear();
            emitter.onFinish();
        }
    }
}
