/*
 * Sets up the model settings form: three throttled buttons and a stream of text changes from
 * modelInput. All four are handled by ModelSettingsCallback, with indexes 0, 1 and 3 for the
 * buttons and 2 for the text.
 */
package com.mz.ssreader.ui.setting;

import checks.AssertUtils;

import app.ble.upgrade.ModelSettingsCallback;

import observers.ConsumerObserver;

import android.os.Bundle;
import android.widget.EditText;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;

import base.BaseActivity;

import app.databinding.ActivityModelSettingsBinding;

import app.utils.AppUtils;

import io.reactivex.rxjava3.core.Observable;

import textwatch.TextChangesObservable;

// 型号设置
public class ModelSettingsActivity extends BaseActivity<ActivityModelSettingsBinding, BaseViewModel> {
    public static final int REQUEST_NONE;

    static {
        REQUEST_NONE = 0;
    }

    @Override
    public final void setStateDirty() {
        stateDirty = true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_model_settings;
    }

    @Override
    public final int getTitleResId() {
        return R.string.model_settings_title;
    }

    @Override
    public final Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        // 绑定防抖点击
        AppUtils.bindThrottledClick(binding.firstButton, new ModelSettingsCallback(this, 0));

        AppUtils.bindThrottledClick(binding.secondButton, new ModelSettingsCallback(this, 1));

        EditText modelInput = binding.modelInput;
        AssertUtils.checkNotNullParameter(modelInput, "$this$textChanges");
        // Text changes of modelInput reach ModelSettingsCallback index 2 through a
        // ConsumerObserver subscribed right away in setupViews.
        Observable textChanges = new TextChangesObservable(modelInput);

        ModelSettingsCallback consumer = new ModelSettingsCallback(this, 2);
        ConsumerObserver observer = new ConsumerObserver(consumer);
        textChanges.subscribe(observer);


        AppUtils.bindThrottledClick(binding.thirdButton, new ModelSettingsCallback(this, 3));
    }
}
