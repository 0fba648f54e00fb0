/*
 * Routes many unrelated callbacks through one class. The int kind picks which behaviour runs, and
 * target holds the object that behaviour acts on, cast to whatever type that case expects. Each
 * interface method either switches on kind or assumes a single target type. The cases persist
 * export settings, show permission-denied dialogs, run database work inside paired calls, copy an
 * HTTP body into a file, build a filtered records query, return a picked option to the caller, and
 * forward received content to a view. A caller must pair kind with a target of the matching type,
 * or the cast in that method throws ClassCastException.
 */
package app.dispatch;

import com.mz.ssreader.R;
import K3.H_2;

import P.d0_2;

import Q.t_2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.d1_2;
import androidx.fragment.app.F_2;

import app.ble.upgrade.BleUpgradeGattCallback;
import app.callback.Mapper;
import app.check.CheckResultCallback;
import app.dao.ResultQuery;
import app.dao.ResultRepository;
import app.dao.SharedDeviceStatement;
import app.databinding.ButtonRadioGroupBinding;
import app.device.callback.DialogClickListener;
import app.di.ServiceLocator;
import app.error.EmptyResultException;
import app.grant.PermissionResult;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import task.CompletableTask;
import app.model.DeviceCalibration;
import app.model.FileEntry;
import app.model.ProductBatchItem;
import app.permission.PermissionClickListener;
import app.permission.PermissionDismissListener;
import app.permission.PermissionViewModel;
import app.permission.ResponseThrowable;
import app.records.RecordCallback;
import app.settings.CheckSettings;
import app.sql.SqlBuilderUtil;
import app.state.PermissionState;
import app.storage.SaveCallback;
import app.task.CallbackSource;
import functions.ClickConsumer;
import app.ui.handlers.DeviceStateUpdater;
import app.utils.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.search.SearchBar;
import com.huawei.hms.framework.common.IoUtils;
import com.mz.ssreader.logic.db.AppDatabase;
import com.mz.ssreader.ui.check.CheckViewModel;
import com.mz.ssreader.ui.check.OptionsActivity;
import com.mz.ssreader.ui.check.OptionsViewModel;
import com.mz.ssreader.ui.device.DeviceParamActivity;
import com.mz.ssreader.ui.device.DeviceParamViewModel;
import com.mz.ssreader.ui.records.RecordsViewModel;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;
import com.mz.ssreader.ui.setting.FunctionSettingsActivity;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import q.k_2;

public final class ActionDispatcher implements CallbackSource, CompletableTask, SaveCallback, Mapper, d1_2, OnItemClickListener, ClickConsumer, t_2 {
    /**
     * Selects the switch branch in accept, subscribe, apply and applyFocusState; methods without a
     * switch ignore it and rely only on the target's type.
     */
    public final int kind;
    public final Object target;

    /**
     * The caller must match kind to target: for example, kind 11 needs a FunctionSettingsActivity
     * when accept runs, and kind 1 needs a CheckViewModel when subscribe runs.
     */
    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 7 has no case of its own in any switch here, so this instance always takes the default
     * branch of each switching method.
     */
    public ActionDispatcher() {
        this.kind = 7;
        this.target = K3.b_2.d;
    }

    /**
     * The type of res follows kind: a Long for kinds 9 and 10, a CheckSettings for 11 and 12, and
     * a PermissionResult for every other kind.
     */
    @Override
    public final void accept(Object res) {
        switch (kind) {
            case 9: {
                // The value is not used. Its arrival alone triggers the MTU request.
                Long value = (Long) res;
                // The view model is reached through the GATT callback's model field, and its own
                // device and dataHandler are what get passed to setMtu.
                BleUpgradeViewModel vm = ((BleUpgradeGattCallback) this.target).model;
                vm.bleController.setMtu(vm.device, vm.dataHandler);
                break;
            }
            case 10: {
                // The target is a DeviceStateUpdater whose own target field holds the
                // BleUpgradeViewModel; it reports the done-status text with false.
                Long value = (Long) res;
                ((BleUpgradeViewModel) ((DeviceStateUpdater) this.target).target).onUpgradeFailed(AppUtils.getString(R.string.upgrade_status_done), false);
                break;
            }
            case 11: {
                CheckSettings settings = (CheckSettings) res;
                FunctionSettingsActivity act = (FunctionSettingsActivity) this.target;
                ButtonRadioGroupBinding b = act.binding;
                // Each group needs a checked button whose tag is a decimal string. If no button is
                // checked, the id is -1 and the lookup finds no view; a non-numeric tag makes
                // parseInt throw NumberFormatException.
                RadioGroup rg2 = b.thirdGroup;
                int typeSec = Integer.parseInt(rg2.findViewById(rg2.getCheckedRadioButtonId()).getTag().toString());
                // The tags are stored as ints under export_type, csv_encoding and csv_separator.
                // So tag "2" on the checked export button stores 2.
                MMKV.i().k(typeSec, "export_type");
                b = act.binding;
                RadioGroup rg1 = b.firstGroup;
                int enc = Integer.parseInt(rg1.findViewById(rg1.getCheckedRadioButtonId()).getTag().toString());
                MMKV.i().k(enc, "csv_encoding");
                b = act.binding;
                RadioGroup rg3 = b.secondGroup;
                int sep = Integer.parseInt(rg3.findViewById(rg3.getCheckedRadioButtonId()).getTag().toString());
                MMKV.i().k(sep, "csv_separator");
                // finish runs only after all three writes, so the screen closes only once every
                // choice has been stored.
                act.finish();
                break;
            }
            case 12: {
                CheckSettings settings = (CheckSettings) res;
                ((UpdateDialog) this.target).a();
                break;
            }
            default: {
                PermissionResult result = (PermissionResult) res;
                PermissionViewModel vm = (PermissionViewModel) this.target;
                // When permission is granted, the state becomes GRANTED and no dialog is shown.
                // Otherwise, a dialog is built from the view model's fragment, with requestCode
                // passed to m.
                if (result.granted) {
                    vm.i(PermissionState.GRANTED);
                } else {
                    boolean deniedPermissions = result.shouldShowRationale;
                    int reason = vm.requestCode;
                    F_2 p = vm.fragment;
                    // When the rationale may still be shown, dismissCount is reset. The
                    // dialog's positive action then goes to DialogClickListener rather than
                    // PermissionClickListener. The dismiss listener gets 1 here and 0 in the other
                    // branch, so it can tell the two cases apart.
                    if (deniedPermissions) {
                        vm.dismissCount = 0;
                        y1.b_2 builder = new y1.b_2(p);
                        builder.m(reason);
                        builder.j(R.string.permission_denied_tip);
                        // The cancel button gets a null listener, so it carries no action beyond
                        // what the dialog does by default.
                        builder.k(R.string.cancel, null);
                        builder.l(R.string.go_settings, new DialogClickListener(2, vm));
                        PermissionDismissListener p1 = new PermissionDismissListener(vm, 1);
                        builder.b.n = p1;
                        builder.g();
                    } else {
                        y1.b_2 builder = new y1.b_2(p);
                        builder.m(reason);
                        builder.j(R.string.permission_denied_tip);
                        builder.k(R.string.cancel, null);
                        builder.l(R.string.go_settings, new PermissionClickListener());
                        PermissionDismissListener p1 = new PermissionDismissListener(vm, 0);
                        builder.b.n = p1;
                        builder.g();
                    }
                }
                break;
            }
        }
    }

    /**
     * Kind 1 first calls deleteImage on the current checkInfo, then binds checkInfo.totalReadTime
     * as parameter 1 of the shared statement. For example, a totalReadTime of 42 binds 42. The int
     * returned by s() is then reported as the success value.
     */
    @Override
    public final void subscribe(final RecordCallback callback) {
        switch (kind) {
            case 1: {
                CheckViewModel cvm = (CheckViewModel) target;
                final ResultRepository resultRepo = ((ResultRepository) ServiceLocator.getInstance().repository);
                FileEntry checkInfo = cvm.checkInfo;
                ResultRepository.deleteImage(checkInfo);
                final long resultId = checkInfo.totalReadTime;
                final AppDatabase database = (AppDatabase) resultRepo.owner;
                database.b();
                final k_2 stmtPool = (SharedDeviceStatement) resultRepo.state;
                final u0.f stmt = stmtPool.a();
                stmt.n(1, resultId);
                int rowsAffected;
                try {
                    // database.s() runs only if stmt.s() returns normally, while database.n() and
                    // stmtPool.m(stmt) run through finally even when it throws.
                    database.c();
                    try {
                        rowsAffected = stmt.s();
                        database.s();
                    } finally {
                        database.n();
                    }
                } finally {
                    stmtPool.m(stmt);
                }
                // Reached only when nothing escaped the try blocks; an exception there propagates
                // out of subscribe and the callback hears nothing.
                callback.onSuccess(rowsAffected);
                break;
            }
            default: {
                // The Callable's result goes to onSuccess. Only EmptyResultException goes to
                // onError; any other exception, checked or not, is rethrown unchanged through
                // rethrow.
                Callable<?> callable = (Callable<?>) this.target;
                try {
                    Object result = callable.call();
                    callback.onSuccess(result);
                } catch (EmptyResultException e) {
                    callback.onError(e);
                } catch (Exception e) {
                    throw rethrow(e);
                }
                break;
            }
        }
    }

    /**
     * Streams the response body into the target file and returns that same File object. Any
     * failure while opening or copying becomes a ResponseThrowable carrying the file_read_failed
     * text, with the original as its cause.
     */
    @Override
    public final Object convert(Object response) {
        File file = (File) this.target;
        H_2 httpResponse = (H_2) response;
        // Both streams start as null so that finally can pass whichever ones were opened, even if
        // opening failed partway.
        FileOutputStream os2 = null;
        InputStream is = null;
        try {
            is = httpResponse.G().R();
            os2 = new FileOutputStream(file);
            IoUtils.copy(is, os2);
            return file;
        } catch (Exception e) {
            throw rethrow(new ResponseThrowable(AppUtils.getString(R.string.file_read_failed), e));
        } finally {
            IoUtils.closeSecure(os2);
            IoUtils.closeSecure(is);
        }
    }

    /**
     * The list is saved between db.c() and db.s(). db.n() runs through finally, and onComplete is
     * called only if saveItems and the surrounding calls did not throw.
     */
    @Override
    public final void execute(final CheckResultCallback callback) {
        List<FileEntry> list = (List<FileEntry>) target;
        final ResultRepository repo = ((ResultRepository) ServiceLocator.getInstance().repository);
        final AppDatabase db = (AppDatabase) repo.owner;
        db.c();
        try {
            ResultRepository.saveItems(repo, list);
            db.s();
        } finally {
            db.n();
        }
        callback.onComplete();
    }

    /**
     * The ordinal of pageType decides the extra: 0 sends the product name, 1 the batch number, and
     * 2 the Parcelable at the same position in optionList. A null name or any other ordinal leaves
     * the activity open with no result set. The result code -1 is Activity.RESULT_OK.
     */
    @Override
    public final void onItemClick(int position) {
        OptionsActivity act = (OptionsActivity) target;
        String name = (String) act.adapter.getItem(position);
        if (name != null) {
            final android.content.Intent result = new android.content.Intent();
            switch (SqlBuilderUtil.ordinal(act.pageType)) {
                case 0: {
                    result.putExtra("extra_product_name", name);
                    act.setResult(-1, result);
                    act.finish();
                    break;
                }
                case 2: {
                    // This relies on optionList and the adapter's names sharing the same order,
                    // which the kind 3 branch of apply guarantees.
                    android.os.Parcelable item = (android.os.Parcelable) ((OptionsViewModel) act.viewModel).optionList.get(position);
                    result.putExtra("extra_sample_name", item);
                    act.setResult(-1, result);
                    act.finish();
                    break;
                }
                case 1: {
                    result.putExtra("extra_batch_no", name);
                    act.setResult(-1, result);
                    act.finish();
                    break;
                }
            }
        }
    }

    /**
     * Returns whatever c() reports on the drag handle view held as target.
     */
    @Override
    public final boolean f(View v) {
        int j = BottomSheetDragHandleView.j;
        return ((BottomSheetDragHandleView) target).c();
    }

    /**
     * Kind 3 replaces optionList with the new items, then returns their sample names in the same
     * order, so index i in the names matches index i in optionList.
     */
    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 3: {
                List<ProductBatchItem> raw = (List<ProductBatchItem>) o;
                OptionsViewModel vm = (OptionsViewModel) target;
                ArrayList<ProductBatchItem> display = vm.optionList;
                // Clearing first keeps optionList equal to the latest response only; without it,
                // older items would pile up and positions would no longer line up with the names.
                display.clear();
                display.addAll(raw);
                List<String> names = new ArrayList<>();
                for (ProductBatchItem item : display) {
                    names.add(item.sampleName);
                }
                return names;
            }
            default: {
                String unused = (String) o;
                RecordsViewModel vm = (RecordsViewModel) target;
                String kw = AppUtils.getValueOrEmpty(vm.pending);
                String startDate = AppUtils.getValueOrEmpty(vm.startDate);
                String endDate = AppUtils.getValueOrEmpty(vm.endDate);
                long startTs = AppUtils.parseDate(startDate).getTime();
                // Adding 86399999 ms, which is one day minus one millisecond, stretches the end to
                // the last millisecond of that day. If endDate parses to 00:00:00.000, endTs
                // becomes 23:59:59.999 of the same day, and BETWEEN includes both ends.
                long endTs = AppUtils.parseDate(endDate).getTime() + 86399999L;
                String operator = AppUtils.getValueOrEmpty(vm.header);
                ResultRepository repo = ((ResultRepository) ServiceLocator.getInstance().repository);
                // Choosing the "all" label turns the operator into an empty string, which makes
                // ?='' true and switches off the operator filter.
                if (TextUtils.equals(operator, AppUtils.getString(R.string.all))) {
                    operator = "";
                }
                // The seven parameters are: 1 to 3 for the keyword against name, code and batch; 4
                // and 5 for the time range; 6 and 7 for the operator, used twice. An empty keyword
                // builds the pattern '%%', which matches any non-null column value.
                room.RoomSqlQuery query = room.RoomSqlQuery.acquire(7, "SELECT * FROM result WHERE (product_name LIKE '%'||?||'%' OR product_code LIKE '%'||?||'%' OR batch LIKE '%'||?||'%') AND create_time BETWEEN ? AND ? AND (?='' OR operator=?) ORDER BY create_time DESC");
                if (kw == null) query.B(1); else query.m(1, kw);
                if (kw == null) query.B(2); else query.m(2, kw);
                if (kw == null) query.B(3); else query.m(3, kw);
                query.n(4, startTs);
                query.n(5, endTs);
                if (operator == null) query.B(6); else query.m(6, operator);
                if (operator == null) query.B(7); else query.m(7, operator);
                return ((AppDatabase) repo.owner).e_3.b(new String[]{"result_detail", "result"}, true, new ResultQuery(repo, query, 1));
            }
        }
    }

    /**
     * The device dialog is built on the first click that finds devices, then cached in
     * deviceDialog and reused on later clicks. An empty or null list shows the no_data toast and
     * caches nothing, so the next click checks the list again. Both paths return true.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        DeviceParamActivity act = (DeviceParamActivity) this.target;
        if (act.deviceDialog == null) {
            List<DeviceCalibration> devices = (List<DeviceCalibration>) ((DeviceParamViewModel) act.viewModel).deviceList.d();
            if (devices == null || devices.isEmpty()) {
                AppUtils.showToastResId(R.string.no_data, 0);
                return true;
            }
            // names is parallel to devices, and the same devices list goes to the click listener,
            // so a chosen index maps straight to its DeviceCalibration.
            String[] names = new String[devices.size()];
            for (int i = 0; i < devices.size(); ++i) {
                names[i] = devices.get(i).getDisplayName();
            }
            y1.b_2 dlg = new y1.b_2(act);
            dlg.m(R.string.select_device);
            app.curve.DialogClickListener click = new app.curve.DialogClickListener(act, devices, 2);
            e.d_2 params = dlg.b;
            params.p = names;
            params.r = click;
            act.deviceDialog = dlg.a();
        }
        act.deviceDialog.show();
        return true;
    }

    /**
     * Kind 8 makes the SearchBar focusable in touch mode exactly while focused. Every other kind
     * only acts when the helper's TextView exists and has input type TYPE_NULL: it then hides
     * helper.d from accessibility while focused and restores it when focus is lost.
     */
    public final void applyFocusState(boolean focused) {
        switch (kind) {
            default: {
                T1.i_2 helper = (T1.i_2) this.target;
                TextView tv = helper.h;
                if (tv != null && tv.getInputType() == InputType.TYPE_NULL) {
                    int accessibility = focused ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
                    WeakHashMap viewMap = d0_2.a;
                    helper.d.setImportantForAccessibility(accessibility);
                }
                break;
            }
            case 8: {
                SearchBar sb = (SearchBar) target;
                sb.setFocusableInTouchMode(focused);
                break;
            }
        }
    }

    /**
     * When SDK is 25 or higher and flag bit 1 is set, sink.b's a() is called first; if that
     * throws, the method returns false and forwards nothing. Otherwise, e()'s Parcelable is added
     * under the INPUT_CONTENT_INFO key. The method returns true only when d0_2.k returns null for
     * the target view.
     */
    public final boolean performReceiveContent(C.b_2 sink, int flags, Bundle extras) {
        int sdk = Build.VERSION.SDK_INT;
        boolean inspect = false;
        if ((sdk >= 25) && (flags & 1) != 0) {
            try {
                ((U.g_2)sink.b).a();
            } catch (Exception e) {
                return inspect;
            }
            android.os.Parcelable parcel = (android.os.Parcelable) ((U.g_2)sink.b).e();
            // Copying extras into a new Bundle adds the key without changing the caller's bundle;
            // a null extras starts from an empty one.
            Bundle merged = extras == null ? new Bundle() : new Bundle(extras);
            merged.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcel);
            extras = merged;
        }
        U.g_2 info = (U.g_2)sink.b;
        ClipDescription desc = info.d();
        // The clip holds exactly one item, built from f(), with d() as its description.
        ClipData.Item item = new ClipData.Item(info.f());
        ClipData clip = new ClipData(desc, item);
        P.e_2 builder;
        // On SDK 31 and above, a C.b_2 builder is used; below that, a P.f is filled directly. Both
        // receive the same clip and the value 2, and both then get c() and the extras.
        if (sdk >= 31) {
            builder = new C.b_2(clip, 2);
        } else {
            P.f fb = new P.f();
            fb.b = clip;
            fb.c = 2;
            builder = fb;
        }
        builder.n(info.c());
        builder.m(extras);
        P.h_2 payload = builder.h();
        android.view.View res = (View) this.target;
        Object result = d0_2.k(res, payload);
        if (result == null) return true;
        return false;
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // rethrow(e) where a statement must end.
        throw (T) thrown;
    }
}
