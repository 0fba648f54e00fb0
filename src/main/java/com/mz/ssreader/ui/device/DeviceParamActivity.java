/*
 * Lists device parameters in a RecyclerView with a radio group and a toolbar menu. initMenu hides
 * the select-device menu item and routes toolbar clicks to ActionDispatcher 4. initView sets up
 * the list, its empty layout and a hidden header, and attaches DeviceParamRadioListener to the
 * radio group. DeviceParamObserver instances 0 and 1 watch the view model's deviceList and
 * mappedDevices.
 */
package com.mz.ssreader.ui.device;

import com.mz.ssreader.R;
import app.dispatch.ActionDispatcher;

import app.curve.InfoAdapter;

import app.device.callback.DeviceParamObserver;
import app.device.callback.DeviceParamRadioListener;

import app.databinding.RecyclerRadioBinding;

import app.utils.AppUtils;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.divider.MaterialDividerItemDecoration;

import androidx.activity.result.ActivityResultLauncher;

import base.BaseActivity;

public class DeviceParamActivity extends BaseActivity {
    public InfoAdapter adapter;
    public MaterialDividerItemDecoration divider;
    public ActivityResultLauncher resultLauncher;
    public MenuItem menuItem;
    public MaterialDivider headerDivider;
    /**
     * Holds the inflated header_device_param view, not the adapter's empty layout.
     */
    public View emptyView;
    public alert.AppAlertDialog deviceDialog;

    @Override
    public final Class getViewModelClass() {
        return DeviceParamViewModel.class;
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_device_param;
    }

    @Override
    public final void initMenu() {
        super.initMenu();
        menuItem = ((RecyclerRadioBinding) viewBinding).toolbar.getMenu().findItem(R.id.action_select_device);
        // Hidden at start; the item is looked up once and kept in menuItem.
        menuItem.setVisible(false);
        ((RecyclerRadioBinding) viewBinding).toolbar.setOnMenuItemClickListener(new ActionDispatcher(4, this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_device_param;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        ((RecyclerRadioBinding) viewBinding).recyclerView.setLayoutManager(layoutManager);
        divider = new MaterialDividerItemDecoration(this, null, layoutManager.p);
        divider.d(0);
        ((RecyclerRadioBinding) viewBinding).recyclerView.i(divider);
        adapter = new InfoAdapter(R.layout.item_device_param, 3, null);
        ((RecyclerRadioBinding) viewBinding).recyclerView.setAdapter(adapter);
        // layout_empty_param goes to the adapter as its empty layout, separate from the header set
        // up below.
        AppUtils.setEmptyView(adapter, R.layout.layout_empty_param);
        ((RecyclerRadioBinding) viewBinding).radioGroup.setOnCheckedChangeListener(new DeviceParamRadioListener(this));

        adapter.headerEnabled = true;
        // Inflated with attachToRoot false: the RecyclerView supplies layout params, but the view
        // is placed in the list only through the adapter.
        emptyView = getLayoutInflater().inflate(R.layout.header_device_param, ((RecyclerRadioBinding) viewBinding).recyclerView, false);
        headerDivider = (MaterialDivider) emptyView.findViewById(R.id.header_divider);
        adapter.setHeaderView(emptyView);
        // The header starts hidden; headerDivider is kept so the divider inside it can be reached
        // later without another lookup.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public final void observeEvents() {
        ((DeviceParamViewModel) viewModel).deviceList.e(this, new DeviceParamObserver(this, 0));
        ((DeviceParamViewModel) viewModel).mappedDevices.e(this, new DeviceParamObserver(this, 1));
    }
}
