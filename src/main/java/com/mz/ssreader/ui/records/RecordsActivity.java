/*
 * Shows a list of stored records with start and end date fields, a debounced text field and a
 * search box, and exports the records the user has selected. initViews connects the list adapter,
 * inputs and buttons to RecordsActionHandler and RecordsFocusListener instances, and feeds
 * endInput text changes through an RxJava debounce chain into queryObserver. observeViewModel
 * passes RecordsViewModel's operators, operatorList and processing to RecordsObserver instances. A
 * DatePicker is built on first use, and its result is written to the view model's startDate or
 * endDate before queryKey is set again so the list query runs once more. Export goes through
 * requestStoragePermission, which checks storage access for the running Android version before
 * handing the adapter's items to exportRecords.
 */
package com.mz.ssreader.ui.records;

import app.curve.EditorActionListener;
import app.curve.SelectionAdapter;

import app.utils.AppUtils;

import app.databinding.RecordsBinding;

import app.permission.PermissionViewModel;

import records.ui.RecordsActionHandler;
import records.ui.RecordsFocusListener;
import records.ui.RecordsObserver;

import selfcheck.ItemClickHandler;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

import textwatch.TextChangesObservable;
import io.reactivex.rxjava3.core.Scheduler;

import observers.ConsumerObserver;

import sources.DebounceObserver;

import io.reactivex.rxjava3.observers.SerializedObserver;

import schedulers.Schedulers;

import textwatch.TextChangesObservable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import errors.ResourceAdapters;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import formatters.DateFormatter;

import display.DisplayUtils;

import app.model.SqlJoinClause;

import base.BaseActivity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.google.android.material.textfield.TextInputEditText;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RecordsActivity extends BaseActivity implements OnDatePickedListener {

    /**
     * Passed to exportRecords as its pdf flag; on Android 11 and later, true also skips the
     * all-files-access check.
     */
    public boolean exportMode = false;
    /**
     * Holds the shown records; refreshSelectAllLabel reads each item's multiKey selection flag,
     * and requestStoragePermission hands the items to exportRecords.
     */
    public SelectionAdapter adapter;
    /**
     * Kept so onDestroy can dispose the debounced text subscription; stays null if subscribing
     * throws.
     */
    public ConsumerObserver queryObserver;
    /**
     * Null until the first showDatePicker call, then reused; onStop and onDestroy both check it
     * for null.
     */
    public DatePicker datePicker;
    public boolean loaded = true;
    /**
     * -1 until a picker is first opened; 0 selects the start date and any other value the end
     * date, and onDatePicked reads it after a pick.
     */
    public int pickTarget = -1;
    public MenuItem menuItem;
    public static final int startIndex;
    /**
     * Created on the first denied request below Android 11 and then reused, so its observer is
     * registered only once.
     */
    public PermissionViewModel permissionRequest;

    static {
        startIndex = 0;
    }

    @Override
    public final void onPrepare() {
        stateDirty = true;
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        menuItem = ((RecordsBinding) binding).toolbar.getMenu().findItem(R.id.menu_export);
        ((RecordsBinding) binding).toolbar.setOnMenuItemClickListener(
                new RecordsActionHandler(this, 0));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_records;
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_records;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // Vertical, not reversed, so items are laid out top to bottom in adapter order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        ((RecordsBinding) binding).recyclerView.setLayoutManager(layoutManager);
        MaterialDividerItemDecoration itemDecoration = new MaterialDividerItemDecoration(this,
                null, layoutManager.getOrientation());
        // A colour of 0 is fully transparent, so this 16 dp divider adds spacing between items
        // without drawing a line.
        itemDecoration.setDividerColor(0);
        itemDecoration.setDividerThickness(DisplayUtils.dpToPx(this, 16));
        ((RecordsBinding) binding).recyclerView.addItemDecoration(itemDecoration);
        adapter = new SelectionAdapter(R.layout.item_detection_item, 1, null);
        // Selection mode is off when the list is first shown.
        adapter.selectionEnabled = false;
        ((RecordsBinding) binding).recyclerView.setAdapter(adapter);
        AppUtils.setEmptyView(adapter, R.layout.layout_empty_records);
        // Click and long click use the same handler class with different selectors, 5 and 8.
        adapter.onItemClickListener = new RecordsActionHandler(this, 5);
        adapter.onItemLongClickListener = new RecordsActionHandler(this, 8);

        ((RecordsBinding) binding).endInput.setOnEditorActionListener(new EditorActionListener(1));
        ((RecordsBinding) binding).endInput.setOnFocusChangeListener(new RecordsFocusListener(this, 1));
        TextInputEditText text = ((RecordsBinding) binding).endInput;
        TextChangesObservable textChanges = new TextChangesObservable(text);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.COMPUTATION;
        // Each argument is checked before subscribing, so a null fails at once with a
        // NullPointerException naming it.
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        ConsumerObserver observer = new ConsumerObserver(new RecordsActionHandler(this, 1));
        Objects.requireNonNull(observer, "observer is null");
        // Text changes reach the observer only after 300 ms without further input
        try {
            // The SerializedObserver between the debounce stage and queryObserver keeps onNext
            // calls from the text source and from the computation worker's timer from overlapping.
            textChanges.subscribeActual(new DebounceObserver(new SerializedObserver(observer), 300L, unit,
                    scheduler.createWorker()));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // Fatal errors are rethrown by throwIfFatal; any other error is first reported to
            // onError and then wrapped as the cause of a NullPointerException, the only exception
            // type this subscribe path is allowed to throw.
            ResourceAdapters.throwIfFatal(e);
            ResourceAdapters.onError(e);
            NullPointerException npe = new NullPointerException(
                    "Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        // Assigned only after subscribing succeeds, so a failed subscription leaves the field null
        // and onDestroy skips disposal.
        queryObserver = observer;
        AppUtils.bindThrottledClick(((RecordsBinding) binding).titleInput, new RecordsActionHandler(this, 2));
        AppUtils.bindThrottledClick(((RecordsBinding) binding).startInput, new RecordsActionHandler(this, 3));
        ((RecordsBinding) binding).searchInput.setOnFocusChangeListener(new RecordsFocusListener(this, 0));
        ((RecordsBinding) binding).searchInput.setOnItemClickListener(
                new ItemClickHandler(this, 2));

        // The label of this button is kept current by refreshSelectAllLabel.
        AppUtils.bindThrottledClick(((RecordsBinding) binding).clearButton, new RecordsActionHandler(this, 4));
        AppUtils.bindThrottledClick(((RecordsBinding) binding).startButton, new RecordsActionHandler(this, 6));
        AppUtils.bindThrottledClick(((RecordsBinding) binding).endButton, new RecordsActionHandler(this, 7));
    }

    @Override
    public final void observeViewModel() {
        ((RecordsViewModel) viewModel).operators.observe(this,
                new RecordsObserver(this, 1));
        ((RecordsViewModel) viewModel).operatorList.observe(this,
                new RecordsObserver(this, 2));
        ((RecordsViewModel) viewModel).processing.observe(this, new RecordsObserver(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing the observer cancels the debounce subscription, so no text event reaches this
        // activity after it is destroyed.
        if (queryObserver != null) DisposableHelper.dispose(queryObserver);
        try {
            // Any exception from the picker's dismiss callback is ignored so that teardown always
            // finishes.
            if (datePicker != null) datePicker.onDismiss(null);
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Hides the loading indicator and any open date picker once the screen is no longer
        // visible.
        dismissLoading();
        if (datePicker != null) datePicker.dismiss();
    }

    @Override
    public final Class<? extends BaseViewModel> getViewModelClass() {
        return RecordsViewModel.class;
    }

    /**
     使用旧版 API，适用于 Android 10 及以下设备。
     使用新版 API，适用于 Android 11 及以上设备。

     @noinspection deprecated
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // With exportMode set, records are exported with pdf true whatever the
            // all-files-access state; otherwise access must already be granted, or the user is
            // sent to grant it and nothing is exported yet.
            if (exportMode) {
                ((RecordsViewModel) viewModel).exportRecords(adapter.items, true);
            } else {
                if (Environment.isExternalStorageManager()) {
                    ((RecordsViewModel) viewModel).exportRecords(adapter.items, exportMode);
                } else {
                    AppUtils.requestAllFilesAccess(this);
                }
            }
        } else {
            // Below Android 11 both storage permissions must already be granted before exporting,
            // and exportMode is passed through unchanged.
            if (AppUtils.hasPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            })) {
                ((RecordsViewModel) viewModel).exportRecords(adapter.items, exportMode);
            } else {
                if (permissionRequest == null) {
                    permissionRequest = new PermissionViewModel(
                            this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, R.string.export_records);
                    permissionRequest.observe(this, new RecordsObserver(
                            this, 0));
                }
                // Runs on every denied call, including the first, after the request object has
                // been created.
                permissionRequest.requestPermissions();
            }
        }
    }

    /**
     * Sets the button to select all as soon as one unselected item is found, and to select none
     * only when every item is selected; an empty list also gives select none. For example, three
     * items with one unselected give select all.
     */
    public final void refreshSelectAllLabel() {
        for (SqlJoinClause result : (List<SqlJoinClause>) adapter.items) {
            if (!result.multiKey) {
                ((RecordsBinding) binding).clearButton.setText(R.string.action_select_all);
                return;
            }
        }
        ((RecordsBinding) binding).clearButton.setText(R.string.action_select_none);
    }

    public final void showDatePicker(int target) {
        // Stored before the picker is built or shown so that onDatePicked, which runs later, knows
        // which date to update.
        pickTarget = target;
        if (datePicker == null) {
            datePicker = new DatePicker(this);
            datePicker.onDatePickedListener = this;
            datePicker.titleView.setTextAppearance(R.style.TextAppearance_Material3_TitleLarge);
            datePicker.cancelView.setTextAppearance(R.style.TextAppearance_Material3_LabelLarge);
            datePicker.okView.setTextAppearance(R.style.TextAppearance_Material3_LabelLarge);
            DateWheelLayout wheelLayout = datePicker.wheelLayout;
            wheelLayout.setDateMode(0);
            wheelLayout.setDateFormatter(new DateFormatter(1));
            // Converts 16 sp to pixels with rounding; a scaledDensity of 2.0 gives 32.5, which the
            // int cast truncates to 32.
            int textSizeSp = 16, textSizePx = (int) (getResources().getDisplayMetrics().scaledDensity * textSizeSp + 0.5);
            wheelLayout.setTextSize(textSizePx);
            wheelLayout.setSelectedTextBold(false);
            wheelLayout.setSelectedTextSize(textSizePx);
            wheelLayout.setCurtainEnabled(false);
            wheelLayout.setCurvedEnabled(true);
            wheelLayout.setCurvedMaxAngle(45);
            wheelLayout.setItemSpace(DisplayUtils.dpToPx(this, 60));
            wheelLayout.setIndicatorEnabled(true);
            wheelLayout.setIndicatorColor(ContextCompat.getColor(AppUtils.getApplication(), R.color.background));
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so add 1 to get 1-12 for DateEntity.target.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The selectable range runs from 1 January ten years before the current year up to
            // today, so future dates cannot be picked.
            wheelLayout.setRange(DateEntity.target(year - 10, 1, 1),
                    DateEntity.target(year, month, day));
            wheelLayout.setResetWhenLinkage(false);
        }
        // Target 0 reads titleInput (bound to startDate) and gets the start_msg title. Any other
        // target reads startInput (bound to endDate) and gets end_msg.
        Editable editable = pickTarget == 0 ?
                ((RecordsBinding) binding).titleInput.getText() : ((RecordsBinding) binding).startInput.getText();
        // A null Editable becomes an empty string before splitting.
        String text = editable == null ? "" : editable.toString();
        // The field must hold three dash-separated integers in year, month, day order, the same
        // form onDatePicked writes.
        String[] yearMonthDay = text.split("-");
        int year = Integer.parseInt(yearMonthDay[0]);
        int month = Integer.parseInt(yearMonthDay[1]);
        int day = Integer.parseInt(yearMonthDay[2]);
        // Called on every opening, so the wheels start at the field's current date rather than the
        // previous pick.
        datePicker.wheelLayout.setDefaultValue(DateEntity.target(year, month, day));
        datePicker.setTitle(pickTarget == 0 ?
                R.string.start_msg : R.string.end_msg);
        datePicker.show();
    }

    /**
     * The picked date goes to the field showDatePicker was opened for (target 0 the start date in
     * titleInput, any other the end date in startInput) in the yyyy-MM-dd form showDatePicker
     * reads back, and the list is queried again with it.
     */
    @Override
    public final void onDatePicked(int year, int month, int day) {
        // Locale.US keeps the digits ASCII, and the zero padding turns month 3 and day 5 into 03
        // and 05, which showDatePicker can split and parse again.
        String date = String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day);
        RecordsViewModel recordsViewModel = (RecordsViewModel) viewModel;
        if (pickTarget == 0) {
            recordsViewModel.startDate.setValue(date);
        } else {
            recordsViewModel.endDate.setValue(date);
        }
        // Setting queryKey to its own value still notifies its observers, because LiveData does
        // not skip repeated values, so operatorList's switchMap runs again with the new date.
        recordsViewModel.queryKey.setValue(recordsViewModel.queryKey.getValue());
    }
}
