/*
 * Settings menu with ten text rows. Each row gets a throttled click bound to a
 * SettingsNavigationListener that holds this activity and an index from 0 to 9. On every resume,
 * four rows and their dividers are shown or hidden from DebugConfig.debug and
 * AppApplication.multiDexInstalled. Rows not touched there keep the visibility set in the layout.
 */
package com.mz.ssreader.ui.setting;

import app.ble.upgrade.SettingsNavigationListener;

import android.os.Bundle;
import android.view.View;

import com.mz.ssreader.AppApplication;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;

import app.utils.AppUtils;

import base.BaseActivity;

import config.DebugConfig;

import app.databinding.ReportDetailBinding;

public class SettingsActivity extends BaseActivity<ReportDetailBinding, BaseViewModel> {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public final int getTitleRes() {
        return R.string.title_settings;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // Indexes follow the order of these calls, not the textView numbers: textView8 gets 0 and
        // textView1 gets 9. Moving a row means keeping its index with the right view.
        AppUtils.bindThrottledClick(binding.textView8, new SettingsNavigationListener(this, 0));
        AppUtils.bindThrottledClick(binding.textView3, new SettingsNavigationListener(this, 1));
        AppUtils.bindThrottledClick(binding.textView4, new SettingsNavigationListener(this, 2));
        AppUtils.bindThrottledClick(binding.textView9, new SettingsNavigationListener(this, 3));
        AppUtils.bindThrottledClick(binding.textView2, new SettingsNavigationListener(this, 4));
        AppUtils.bindThrottledClick(binding.textView10, new SettingsNavigationListener(this, 5));
        AppUtils.bindThrottledClick(binding.textView7, new SettingsNavigationListener(this, 6));
        AppUtils.bindThrottledClick(binding.textView5, new SettingsNavigationListener(this, 7));
        AppUtils.bindThrottledClick(binding.textView6, new SettingsNavigationListener(this, 8));
        AppUtils.bindThrottledClick(binding.textView1, new SettingsNavigationListener(this, 9));
    }

    @Override
    public final Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public final void onResume() {
        // Visibility is set here and not in initViews, so both flags are read again each time the
        // screen returns to the foreground.
        super.onResume();
        // Most extra rows need debug mode; the textView7 row also shows when multiDexInstalled is set.
        boolean debug = DebugConfig.debug;
        boolean debugOrMultiDex = debug || AppApplication.multiDexInstalled;
        // Each optional row is switched together with its divider (textView4/divider1,
        // textView9/divider3, textView10/divider4, textView7/divider2), so a hidden row leaves no
        // stray separator.
        binding.textView4.setVisibility(debug ? View.VISIBLE : View.GONE);
        binding.divider1.setVisibility(debug ? View.VISIBLE : View.GONE);
        binding.textView9.setVisibility(debug ? View.VISIBLE : View.GONE);
        binding.divider3.setVisibility(debug ? View.VISIBLE : View.GONE);
        binding.textView10.setVisibility(debug ? View.VISIBLE : View.GONE);
        binding.divider4.setVisibility(debug ? View.VISIBLE : View.GONE);
        binding.textView7.setVisibility(debugOrMultiDex ? View.VISIBLE : View.GONE);
        binding.divider2.setVisibility(debugOrMultiDex ? View.VISIBLE : View.GONE);
    }
}
