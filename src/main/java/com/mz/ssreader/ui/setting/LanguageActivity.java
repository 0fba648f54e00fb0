/*
 * Lets the user pick one of three languages. The stored choice is loaded when the activity is
 * constructed and shown by selecting one of three text views. Taps on those views change it, and
 * the toolbar menu acts on it through LanguageRestartListener.
 */
package com.mz.ssreader.ui.setting;

import app.ble.upgrade.LanguageRestartListener;

import android.os.Bundle;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.tencent.mmkv.MMKV;

import base.BaseActivity;

import app.databinding.ToolbarTextBinding;

import app.utils.AppUtils;

// 语言设置Activity
public class LanguageActivity extends BaseActivity<ToolbarTextBinding, BaseViewModel> {
    public static final int REQUEST_NONE;
    /**
     * Read at construction, before setupViews, which passes it to selectLanguage to mark the
     * starting text.
     */
    public int selectedLanguage = MMKV.i().c(0, "language");

    static {
        REQUEST_NONE = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_language_settings;
    }

    @Override
    public final int getTitleResId() {
        return R.string.settings_language;
    }

    @Override
    public final Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public final void setupToolbar() {
        super.setupToolbar();
        // The menu uses LanguageRestartListener index 0; the three texts use indexes 1 to 3.
        binding.toolbar.setOnMenuItemClickListener(new LanguageRestartListener(this, 0));
    }

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        selectLanguage(selectedLanguage);
        // 设置点击事件，并添加防抖
        AppUtils.bindThrottledClick(binding.firstText, new LanguageRestartListener(this, 1));
        AppUtils.bindThrottledClick(binding.secondText, new LanguageRestartListener(this, 2));
        AppUtils.bindThrottledClick(binding.thirdText, new LanguageRestartListener(this, 3));
    }

    /**
     * 选择语言并更新UI
     *
     * @param selectedLanguage 选择的语言 0 1 2
     */
    public final void selectLanguage(int selectedLanguage) {
        // Only the values 0, 1 and 2 select a text; any other value is still stored but leaves all
        // three unselected.
        this.selectedLanguage = selectedLanguage;
        // 更新文本选中状态
        binding.firstText.setSelected(selectedLanguage == 0);
        binding.secondText.setSelected(selectedLanguage == 1);
        binding.thirdText.setSelected(selectedLanguage == 2);
    }
}
