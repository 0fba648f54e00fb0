/*
 * Shows a single list of options, whose kind is chosen by the "extra_type" intent extra. That
 * extra sets pageType, which selects the title. pageType, the tid and the product name go to the
 * factory that builds OptionsViewModel. The list is filled by observing optionsLiveData, and item
 * clicks go to an ActionDispatcher.
 */
package com.mz.ssreader.ui.check;

import strings.StringUtils;

import app.dispatch.ActionDispatcher;

import app.check.callback.ActivityObserver;
import app.check.callback.PaddingInsetsFactory;

import app.curve.InfoAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;

import base.BaseActivity;

import app.databinding.RecyclerBinding;

import dao.ViewModelFactoryHelper;

import app.utils.AppUtils;

public class OptionsActivity extends BaseActivity {
    public int pageType;
    public String productName;
    public int tId;
    public InfoAdapter adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_options;
    }

    @Override
    public final void parseIntent() {
        Intent intent = getIntent();
        int type = intent.getIntExtra("extra_type", 0);
        // Types 0, 1 and 2 map to pageType 1, 2 and 3. Any other value leaves pageType at 0 and
        // productName at null.
        if (type == 0) {
            pageType = 1;
        } else if (type == 1) {
            pageType = 2;
            productName = intent.getStringExtra("extra_product_name");
            // A missing or empty product name is stored as "", so the factory never receives null
            // for type 1.
            if(TextUtils.isEmpty(productName)){
                productName = "";
            }
        } else if (type == 2) {
            pageType = 3;
            // A missing "extra_t_id" gives a tId of 0.
            tId = intent.getIntExtra("extra_t_id", 0);
        }
    }

    @Override
    public final BaseViewModel createViewModel() {
        // The factory reads pageType, tId and productName, so parseIntent must have filled them
        // before this runs.
        return new ViewModelFactoryHelper(this, new PaddingInsetsFactory(pageType,tId,productName)).get(OptionsViewModel.class);
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // layout
        RecyclerView recyclerView = ((RecyclerBinding) binding).recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.i(new MaterialDividerItemDecoration(this, null, MaterialDividerItemDecoration.VERTICAL));
        // adapter
        adapter = new InfoAdapter(R.layout.list_item, 4, null);
        recyclerView.setAdapter(adapter);
        // The common_empty layout is set as the adapter's empty view.
        AppUtils.setEmptyView(adapter, R.layout.common_empty);
        // on item clicked
        adapter.onItemClickListener = new ActionDispatcher(2,this);
    }

    @Override
    public final void observe() {
        ((OptionsViewModel) viewModel).optionsLiveData.e(this, new ActivityObserver(this, 0));
    }

    @Override
    public final int getTitleId() {
        return StringUtils.getTitleRes(pageType);
    }

    @Override
    public final Class getViewModelClass() {
        return OptionsViewModel.class;
    }
}
