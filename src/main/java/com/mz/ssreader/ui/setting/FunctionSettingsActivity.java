/*
 * Shows three radio groups for export type, CSV encoding and CSV separator, and checks the buttons
 * that match the stored values. The button is handed to ActionDispatcher index 11.
 */
package com.mz.ssreader.ui.setting;

import app.dispatch.ActionDispatcher;

import android.os.Bundle;
import android.widget.RadioButton;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.tencent.mmkv.MMKV;

import base.BaseActivity;

import app.databinding.ButtonRadioGroupBinding;

import app.utils.AppUtils;

// 功能设置
public class FunctionSettingsActivity extends BaseActivity<ButtonRadioGroupBinding, BaseViewModel> {
    public static final int REQUEST_NONE;

    static {
        REQUEST_NONE = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_function_settings;
    }

    @Override
    public final int getTitleResId() {
        return R.string.function_settings_title;
    }

    @Override
    public final Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        // 恢复已保存的选择
        int resultType = MMKV.i().c(0, "export_type");
        ((RadioButton) binding.thirdGroup.getChildAt(resultType)).setChecked(true);

        // As in the line above, the stored number picks a child by index, so it must be less than
        // the group's child count, and that child must be a RadioButton or the cast fails.
        int coding = MMKV.i().c(1, "csv_encoding");
        ((RadioButton) binding.firstGroup.getChildAt(coding)).setChecked(true);

        int separator = MMKV.i().c(2, "csv_separator");
        ((RadioButton) binding.secondGroup.getChildAt(separator)).setChecked(true);

        // 绑定防抖点击
        AppUtils.bindThrottledClick(binding.button, new ActionDispatcher(11, this));
    }
}
