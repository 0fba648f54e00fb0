/*
 * Shows one product's curve detail as a list with a data-bound header. The view model comes from a
 * factory seeded with the ProductRecord from the "extra_product" intent extra. initViews creates
 * the adapter, inflates the header against the RecyclerView and binds it to this activity and the
 * view model. It then adds the header's root above the rows and observes the view model's detail
 * data. onDestroy finishes with the header binding after the base teardown.
 */
package com.mz.ssreader.ui.curve;

import app.curve.InfoAdapter;
import app.curve.ActivityObserver;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.g_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;

import base.BaseActivity;

import app.databinding.AbstractRecyclerBinding;
import databinding.CurveDetailHeaderBinding;

import app.model.ProductRecord;

import viewmodel.ModelProvider;

import factory.ViewModelFactory;

public class CurveDetailActivity extends BaseActivity<AbstractRecyclerBinding, CurveDetailViewModel> {
    public InfoAdapter adapter;
    public CurveDetailHeaderBinding headerBinding;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_curve_detail;
    }

    @Override
    public final int getTitleRes() {
        return R.string.title_curve;
    }

    @Override
    public final BaseViewModel createViewModel() {
        // getParcelableExtra returns null when the extra is absent, and that null record is passed
        // on to the factory unchanged.
        ProductRecord record = getIntent().getParcelableExtra("extra_product");

        ViewModelFactory factory = new ViewModelFactory(8, record);
        // The view model is built here rather than by the base class's default path, so the
        // factory can carry the product record into it.
        return new ModelProvider(this, factory).get(CurveDetailViewModel.class);
    }

    @Override
    public final Class<CurveDetailViewModel> getViewModelClass() {
        return CurveDetailViewModel.class;
    }

    @Override
    public final void initViews(Bundle savedState) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(1));
        // The adapter is created and attached before the header is inflated, so addHeaderView has
        // a target.
        adapter = new InfoAdapter(R.layout.curve_detail_item, 0, null);
        binding.recyclerView.setAdapter(adapter);

        LayoutInflater layoutInflater = getLayoutInflater();
        RecyclerView recyclerView = binding.recyclerView;
        headerBinding = (CurveDetailHeaderBinding) g_2.m0(layoutInflater, R.layout.header_curve_detail, recyclerView);
        headerBinding.s0(this);
        // The header is bound to the same view model instance the activity uses, so both read one
        // source of state.
        headerBinding.setViewModel(viewModel);
        // The header binding's root sits above the adapter's rows.
        adapter.addHeaderView(headerBinding.l);
        // The detail observer is registered last, after the adapter and the header binding are
        // both assigned.
        viewModel.detail.e(this, new ActivityObserver(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This relies on initViews having assigned headerBinding; otherwise this call throws a
        // NullPointerException.
        headerBinding.v0();
    }
}
