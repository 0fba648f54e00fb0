/*
 * Drives a measurement screen that shows a form header and a result list, starts a Bluetooth LE
 * reading and exports the results. initView builds the list, attaches the form and an empty view,
 * wires the input controls and starts a timed source. The view model's state is observed through
 * RluStateObserver instances. startMeasurement checks the connection, then Bluetooth, then
 * permissions, and ends in loadRluData, which either asks the view model for calibration or opens
 * a device picker. exportWithPermission picks a storage path by SDK level before calling
 * saveResults. onStop and onDestroy release the dialogs and the timer subscription.
 */
package com.mz.ssreader.ui.rlu;

import base.BaseActivity;

import adapter.RluSpinnerAdapter;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.g_2;
import androidx.fragment.app.T_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.AbstractRluFormBinding;
import app.databinding.RluBinding;

import app.ble.BleConnectionManager;
import app.ble.BleDeviceListDialog;

import bluetooth.BluetoothChecker;

import com.mz.ssreader.R;

import app.curve.EditorActionListener;

import bledata.BleDevice;

import dialog.AlertDialogBuilder;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import asyncsource.AsyncAction;

import functions.ActionConsumer;

import app.utils.AppUtils;

import mainthread.MainSchedulers;

import observers.ConsumerObserver;

import app.permission.PermissionViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observable;

import rlu.RluActivityCallback;
import rlu.RluInputFilter;
import rlu.RluItemClickListener;
import rlu.RluResultAdapter;
import rlu.RluStateObserver;

import io.reactivex.rxjava3.core.Scheduler;

import schedulers.Schedulers;

import timing.RluTimedSource;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class RluActivity extends BaseActivity {
    public MenuItem exportMenuItem;
    public RluResultAdapter adapter;
    public AbstractRluFormBinding binding;
    public ConsumerObserver timerObserver;
    public Observable sourceHandle;
    public TextView emptyText;
    public PermissionViewModel blePermission;
    public BleDeviceListDialog deviceDialog;
    public PermissionViewModel storagePermission;
    public boolean useAppStorage = false;
    public boolean exportEnabled = false;
    public boolean loading = false;
    /**
     * The three launchers are registered in field initializers, so they exist before the activity
     * reaches STARTED, which AndroidX requires for registerForActivityResult. Each launcher gets
     * its own index into RluActivityCallback.
     */
    public final ActivityResultLauncher manageStorageLauncher = registerForActivityResult(new T_2(2), new RluActivityCallback(this, 0));
    public final ActivityResultLauncher legacyStorageLauncher = registerForActivityResult(new T_2(2), new RluActivityCallback(this, 3));
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(new T_2(2), new RluActivityCallback(this, 4));
    // Receives the rejected-input reports of the remark filter (RluInputFilter).
    public app.signal.CheckStartCallback checkStartCallback;

    @Override
    public final void initOptions() {
        stateDirty = true;
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        // Export starts hidden. The item is kept in a field so other code can show it later
        // without looking it up again.
        exportMenuItem = ((RluBinding) viewBinding).toolbar.getMenu().findItem(R.id.action_export);
        exportMenuItem.setVisible(false);

        ((RluBinding) viewBinding).toolbar.setOnMenuItemClickListener(new RluActivityCallback(this, 8));
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        ((RluBinding) viewBinding).recyclerView.setLayoutManager(layoutManager);
        adapter = new RluResultAdapter();
        ((RluBinding) viewBinding).recyclerView.setAdapter(adapter);
        // The header form is inflated with the recycler view as its parent, and the root is
        // attached as the adapter header further down. Binding it to this activity and the view
        // model lets the form's expressions read view-model state.
        binding = (AbstractRluFormBinding) g_2.m0(getLayoutInflater(), R.layout.header_rlu, ((RluBinding) viewBinding).recyclerView);
        binding.s0(this);
        binding.setViewModel((RluViewModel) viewModel);

        // Timed source observed on the main thread
        AsyncAction timer = new AsyncAction(1, new RluActivityCallback(this, 1));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation;
        // These arguments are constants, so the checks always pass.
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // The source is created and subscribed here, in initView, so it runs for the whole life of
        // the view.
        Observable source = new RluTimedSource(timer, 3500L, unit, scheduler).observeOn(MainSchedulers.get());
        ConsumerObserver observer = new ConsumerObserver(new ActionConsumer(9));
        source.subscribe(observer);
        // The observer is kept so onDestroy can dispose it. The callback holds this activity, so a
        // live subscription would keep the activity referenced after it is destroyed.
        timerObserver = observer;

        // Whole-string match allowing only ASCII letters, digits and the range 4e00 to 9fa5.
        // Because of "*" the empty string also matches. For example, "ab12" fits the pattern and
        // "a-b" does not, because of "-".
        Pattern pattern = Pattern.compile("^[A-Za-z0-9\\u4e00-\\u9fa5]*$");
        binding.tagInput.setFilters(new InputFilter[]{new RluInputFilter(this, pattern)});
        binding.urlInput.setOnEditorActionListener(new EditorActionListener(2));

        // The same array backs both the adapter and the click listener, so a clicked position maps
        // to the label shown at that position.
        final String[] items = {"1", "2", "3", "4", "5"};
        RluSpinnerAdapter spinnerAdapter = new RluSpinnerAdapter(this, items);
        binding.dropdownField.setAdapter(spinnerAdapter);
        binding.dropdownField.setOnItemClickListener(new RluItemClickListener(this, items));

        adapter.addHeaderView(binding.l);
        // The form stays shown above the empty view (RluStateObserver hides its result rows).
        adapter.headerEnabled = true;

        // attachToRoot is false because the adapter decides where the empty view goes. The
        // recycler view is passed only so the layout parameters resolve.
        View emptyView = getLayoutInflater().inflate(R.layout.rlu_item_empty, ((RluBinding) viewBinding).recyclerView, false);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        adapter.setEmptyView(emptyView);
        adapter.onItemClickListener = new RluActivityCallback(this, 5);

        AppUtils.bindThrottledClick(((RluBinding) viewBinding).backButton, new RluActivityCallback(this, 6));

        AppUtils.bindThrottledClick(((RluBinding) viewBinding).saveButton, new RluActivityCallback(this, 7));
    }

    @Override
    public final void observeViewModel() {
        // The base class observers are registered first, then the two for this screen.
        super.observeViewModel();

        ((RluViewModel) viewModel).errorEvent.observe(this, new RluStateObserver(this, 5));
        ((RluViewModel) viewModel).locationState.observe(this, new RluStateObserver(this, 0));
    }

    @Override
    public final void observeSecondaryState() {
        ((RluViewModel) viewModel).recordsData.observe(this, new RluStateObserver(this, 3));
        ((RluViewModel) viewModel).progress.observe(this, new RluStateObserver(this, 4));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_rlu;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding.v0();
        // This cancels the timed source. Disposing an observer that is already disposed has no
        // further effect.
        DisposableHelper.dispose(timerObserver);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Loading and the device dialog are dismissed when the screen stops, so neither stays on
        // screen over a hidden activity.
        dismissLoading();
        if (deviceDialog != null) {
            deviceDialog.dismissDialog();
        }
    }

    @Override
    public final int getThemeId() {
        return R.string.title_rlu;
    }

    @Override
    public final Class getViewModelClass() {
        return RluViewModel.class;
    }

    /**
     * The batch is cleared on every call, even when the method then stops at the Bluetooth alert
     * or the permission request.
     */
    public final void startMeasurement() {
        ((RluViewModel) viewModel).clearBatch();
        if (BleConnectionManager.getInstance().isReady()) {
            loadRluData();
            return;
        }
        if (!BluetoothChecker.INSTANCE.isEnabled()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.txt_permission_ble_turn_on);
            builder.setMessage(R.string.txt_permission_ble_turn_on_info);
            // A null listener means OK only closes the alert, and no measurement starts.
            builder.setPositiveButton(R.string.dialog_ok, null);
            builder.show();
            return;
        }
        // The permission model is created and observed once and then reused. Repeated taps call
        // only requestPermissions and add no further observers.
        if (blePermission == null) {
            blePermission = PermissionViewModel.create(this);
            blePermission.observe(this, new RluStateObserver(this, 2));
        }
        blePermission.requestPermissions();
    }

    public final void exportWithPermission() {
        // From API 30 (R) the legacy storage permissions are not checked. Writing outside app
        // storage needs all-files access instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // With app storage selected, saving skips the all-files check entirely.
            if (useAppStorage) {
                ((RluViewModel) viewModel).saveResults(true);
                return;
            }
            if (Environment.isExternalStorageManager()) {
                ((RluViewModel) viewModel).saveResults(useAppStorage);
            } else {
                // This opens the all-files access request instead of saving. No export happens in
                // this call.
                AppUtils.requestAllFilesAccess(this);
            }
        } else if (AppUtils.hasPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            ((RluViewModel) viewModel).saveResults(useAppStorage);
        } else {
            // Below API 30 both legacy permissions are needed even when useAppStorage is true. For
            // example, on API 29 without them this branch requests permission and saves nothing
            // yet.
            if (storagePermission == null) {
                String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                storagePermission = new PermissionViewModel(this, permissions, R.string.txt_permission_storage);
                storagePermission.observe(this, new RluStateObserver(this, 1));
            }
            storagePermission.requestPermissions();
        }
    }

    public final void showDeviceDialog() {
        // The dialog is built once and reused, and onStop dismisses this same instance.
        if (deviceDialog == null) {
            deviceDialog = new BleDeviceListDialog(this, new RluActivityCallback(this, 2));
        }
        deviceDialog.showDialog();
    }

    public final void loadRluData() {
        BleConnectionManager manager = BleConnectionManager.getInstance();
        BleDevice targetDevice = manager.findConnectedDevice(manager.targetAddress);
        // A null result means no connected device matches the manager's target address, so the
        // user is asked to pick one. Otherwise calibration loads for that device.
        if (targetDevice == null) {
            showDeviceDialog();
        } else {
            ((RluViewModel) viewModel).loadCalibration(targetDevice);
        }
    }
}
