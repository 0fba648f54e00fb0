/*
 * Edit form that fills three inputs (note, name, value) from the default MMKV instance, using
 * DebugConfig's key and default pairs. Confirm and cancel are bound as throttled clicks to
 * UpdateSettingsListener with codes 0 and 1.
 */
package com.mz.ssreader.ui.setting;

import app.ble.upgrade.UpdateSettingsListener;

import android.os.Bundle;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.tencent.mmkv.MMKV;

import app.utils.AppUtils;

import base.BaseActivity;

import config.DebugConfig;

import app.databinding.EditFormBindingBase;

public class UpdateSettingsActivity extends BaseActivity<EditFormBindingBase, BaseViewModel> {
    public final MMKV kv = MMKV.defaultMMKV();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_update_settings;
    }

    @Override
    public final int getTitleRes() {
        return R.string.title_update_settings;
    }

    @Override
    public final Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public final void initConfig() {
        stateDirty = true;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        binding.noteInput.setText(kv.g(DebugConfig.noteKey, DebugConfig.noteDefault));
        binding.nameInput.setText(kv.g(DebugConfig.nameKey, DebugConfig.nameDefault));
        binding.valueInput.setText(kv.g(DebugConfig.valueKey, DebugConfig.valueDefault));
        // These calls must follow setText, since they place the cursor at the end of the filled-in
        // text. For example, a 12-character value gets its cursor at 12.
        binding.noteInput.setSelection(binding.noteInput.length());
        binding.nameInput.setSelection(binding.nameInput.length());
        binding.valueInput.setSelection(binding.valueInput.length());
        // The note field wraps onto new lines instead of scrolling sideways, with no limit on line
        // count.
        binding.noteInput.setHorizontallyScrolling(false);
        binding.noteInput.setMaxLines(Integer.MAX_VALUE);
        AppUtils.bindThrottledClick(binding.confirmButton, new UpdateSettingsListener(this, 0));
        AppUtils.bindThrottledClick(binding.cancelButton, new UpdateSettingsListener(this, 1));
    }
}
