/*
 * Selectable list of FileNode items with a debounced search box. setupWindow stores the launching
 * curve_tag in MMKV. initViews wires the input field, the list adapter and three throttled buttons
 * to CurveActions modes, and observeData renders results and loading through CurveObserver. Text
 * typed into the field flows through a 300 ms debounce to CurveActions mode 2, and onDestroy
 * disposes that subscription through the stored observer.
 */
package com.mz.ssreader.ui.curve;

import app.curve.CurveActions;
import app.curve.CurveFocusListener;
import app.curve.CurveObserver;
import app.curve.EditorActionListener;
import app.curve.SelectionAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import observers.ConsumerObserver;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.T_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.TextInputEditText;
import com.mz.ssreader.R;
import com.tencent.mmkv.MMKV;

import sources.DebounceObserver;

import io.reactivex.rxjava3.observers.SerializedObserver;

import errors.ResourceAdapters;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import schedulers.Schedulers;

import textwatch.TextChangesObservable;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import base.BaseActivity;

import app.databinding.AbstractToolbarFormBinding;

import app.model.FileNode;

import app.utils.AppUtils;

public class CurveActivity extends BaseActivity<AbstractToolbarFormBinding, CurveViewModel> {

    public static final int initialFlag = 0;
    public ConsumerObserver observer;
    public boolean autoRefresh = true;

    public SelectionAdapter adapter;

    /**
     * Registered as a field so it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher pickLauncher = registerForActivityResult(new T_2(2), new CurveActions(this, 0));

    @Override
    public final int getTitleRes() {
        return R.string.title_magic;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_curve;
    }

    @Override
    public final Class<CurveViewModel> getViewModelClass() {
        return CurveViewModel.class;
    }

    @Override
    public final void setupWindow() {
        stateDirty = true;
        // A missing extra stores 0, so MMKV holds the tag of the most recent launch.
        int tag = getIntent().getIntExtra("curve_tag", 0);
        MMKV.i().putInt("curve_tag", tag);
    }

    @Override
    public final void setupToolbar() {
        super.setupToolbar();
        binding.toolbar.setOnMenuItemClickListener(new CurveActions(this, 1));
    }

    @Override
    public final void initViews(Bundle saved) {
        binding.inputField.setOnFocusChangeListener(new CurveFocusListener(this));

        binding.inputField.setOnEditorActionListener(new EditorActionListener(0));

        TextInputEditText text = binding.inputField;
        Observable changes = new TextChangesObservable(text);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");

        ConsumerObserver observer = new ConsumerObserver(new CurveActions(this, 2));
        Objects.requireNonNull(observer, "observer is null");

        try {
            // Text changes are debounced by 300 ms on the computation scheduler, so only the last
            // edit in each quiet 300 ms window reaches observer. SerializedObserver serializes the
            // calls into it.
            changes.subscribe(new DebounceObserver(new SerializedObserver(observer), 300L, unit, scheduler.createWorker()));
        } catch (NullPointerException e) {
            // A NullPointerException from subscribe passes through unchanged. Any other Throwable
            // is reported and logged, then rethrown wrapped in a NullPointerException whose cause
            // is the original error.
            throw e;
        } catch (Throwable error) {
            ResourceAdapters.reportError(error);
            ResourceAdapters.logError(error);
            NullPointerException wrapped = new NullPointerException("Actually not, but can\'t throw other exceptions due to RS");
            wrapped.initCause(error);

            throw wrapped;
        }
        // Stored only after subscribing succeeds, so onDestroy disposes exactly this subscription.
        this.observer = observer;

        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        binding.itemList.setLayoutManager(layoutManager);

        adapter = new SelectionAdapter(R.layout.list_item, 0, null);
        // The adapter starts outside selection mode, and an empty list shows the list_empty
        // layout.
        adapter.selectionMode = false;

        binding.itemList.setAdapter(adapter);
        AppUtils.setEmptyView(adapter, R.layout.list_empty);

        // Item taps use CurveActions mode 3 and long presses mode 4; the three buttons below use
        // modes 5, 6 and 7.
        adapter.onItemClickListener = new CurveActions(this, 3);

        adapter.onItemLongClickListener = new CurveActions(this, 4);

        AppUtils.bindThrottledClick(binding.thirdButton, new CurveActions(this, 5));

        AppUtils.bindThrottledClick(binding.secondButton, new CurveActions(this, 6));

        AppUtils.bindThrottledClick(binding.firstButton, new CurveActions(this, 7));
    }

    @Override
    public final void observeData() {
        viewModel.results.e(this, new CurveObserver(this, 0));
        viewModel.loading.e(this, new CurveObserver(this, 1));
    }

    /**
     * Sets the third button's label from the selection. The loop stops at the first unselected
     * item and offers select all; a list where every item is selected, including an empty list,
     * gets deselect all. For example [selected, unselected] gives select all, while [] or
     * [selected] gives deselect all.
     */
    public final void updateTitle() {
        Iterator iter = adapter.items.iterator();
        while (true) {
            if (!iter.hasNext()) {
                binding.thirdButton.setText(R.string.action_deselect_all);
                return;
            }
            if (!((FileNode) iter.next()).selected) {
                break;
            }
        }
        binding.thirdButton.setText(R.string.action_select_all);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing stops the debounced text stream, so CurveActions mode 2 gets no further input
        // once the activity is destroyed.
        DisposableHelper.dispose(observer);
    }
}
