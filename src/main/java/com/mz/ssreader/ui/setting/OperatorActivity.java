/*
 * Shows an editable list of operator names and lets the user add new ones from a text field.
 * initViews builds the list from the string Set that the default MMKV instance gives for the
 * check_operators key, then hands that list to an InfoAdapter on the RecyclerView. Item click,
 * long click, the input's end icon and the keyboard action are each handed to a listener that
 * receives this activity. addOperator inserts at the top and passes the whole list back to MMKV as
 * a LinkedHashSet under the same key.
 */
package com.mz.ssreader.ui.setting;

import app.check.callback.EditorActionHandler;

import app.ui.handlers.ClickDispatcher;

import app.curve.InfoAdapter;

import app.ble.upgrade.OperatorListener;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.utils.AppUtils;

import app.databinding.CsvInputBinding;

import base.BaseActivity;

public class OperatorActivity extends BaseActivity<CsvInputBinding, BaseViewModel> {
    public ArrayList<String> operators;
    public InfoAdapter adapter;
    public static final int DEFAULT_TYPE = 0;
    public int type = DEFAULT_TYPE;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_operator;
    }

    @Override
    public final int getTitleRes() {
        return R.string.title_operator;
    }

    @Override
    public final Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public final void initConfig() {
        stateDirty = true;
        // When the intent has no extra_type, type stays DEFAULT_TYPE, which is 0.
        type = getIntent().getIntExtra("extra_type", DEFAULT_TYPE);
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        MMKV kv = MMKV.defaultMMKV();
        Set<String> saved = kv.h("check_operators", null);
        // The Set is copied into an ArrayList because addOperator needs index-based insertion at
        // 0. A null Set gives an empty list, so contains() and the adapter never see null.
        operators = null == saved ? new ArrayList<>() : new ArrayList<>(saved);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(1));
        MaterialDividerItemDecoration itemDecoration = new MaterialDividerItemDecoration(this, null, 1);
        binding.recyclerView.i(itemDecoration);
        adapter = new InfoAdapter(R.layout.setting_item, 4, operators);
        binding.recyclerView.setAdapter(adapter);
        AppUtils.setEmptyView(adapter, R.layout.layout_empty_operator);
        adapter.onItemClickListener = new OperatorListener(this);
        adapter.onItemLongClickListener = new OperatorListener(this);
        binding.inputLayout.setEndIconOnClickListener(new ClickDispatcher(2, this));
        binding.input.setOnEditorActionListener(new EditorActionHandler(this, 2));
    }

    // Adds the typed operator to the top of the list and persists the list.
    public final void addOperator() {
        Editable editable = binding.input.getText();
        if (null == editable) return;
        String operator = editable.toString();
        // An empty field or an exact, case-sensitive duplicate returns with nothing changed. For
        // example, typing "A" when "A" is already listed does nothing.
        if (TextUtils.isEmpty(operator) || operators.contains(operator)) return;
        operators.add(0, operator);
        // A size of 1 means the list was empty before this insert, and that case takes a different
        // adapter call from inserting at position 0 in a non-empty list.
        if (1 == operators.size()) {
            adapter.d();
        }else {
            adapter.a.d(0);
        }
        // A LinkedHashSet keeps the list's newest-first order in the Set it builds. Duplicates
        // were already rejected, so no entry is lost in the conversion.
        MMKV.defaultMMKV().n("check_operators", new LinkedHashSet<>(operators));
        binding.recyclerView.j0(0);
        // Clears the field so the next add starts from empty text.
        binding.input.setText(null);
    }
}
