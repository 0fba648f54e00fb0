/*
 * Settings screen for check types and for which form fields are shown, plus a static entry point
 * that picks between this screen and CheckActivity. start keeps a first-visit flag under
 * "check_ever" in MMKV; initViews sets switch states from DebugConfig's valid types and from MMKV
 * flags. Switch E and F changes go to SettingChangeListener tags 0 and 1, and the action button to
 * tag 2.
 */
package com.mz.ssreader.ui.check;

import app.check.callback.SettingChangeListener;

import observers.ConsumerObserver;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.tencent.mmkv.MMKV;

import base.BaseActivity;

import config.DebugConfig;

import app.databinding.SettingsSwitchesBinding;

import io.reactivex.rxjava3.core.Observable;

import app.utils.AppUtils;

import viewevents.CheckedChangeObservable;

public class CheckSettingActivity extends BaseActivity {

    /**
     * 跳转到品检设置页面；已进入过品检且类型为 1 时直接打开品检页面
     *
     * @param activity 当前 Activity
     * @param type     当前类型
     */
    public static void start(BaseActivity activity, int type) {
        // The flag is read before it is written, so the first call with type 1 still opens
        // settings and a later call with type 1 opens CheckActivity; type 0 always opens settings
        // with extra_type 0.
        int currentMode = MMKV.i().c(0, "check_ever");
        // 首次进入品检页面
        if (currentMode == 0) {
            MMKV.i().k(1, "check_ever");
        }
        Intent intent;
        // 直接开启品检页面
        if (type == 1 && currentMode == 1) {
            intent = new Intent(activity, CheckActivity.class);
        } else {
            intent = new Intent(activity, CheckSettingActivity.class);
            intent.putExtra("extra_type", type);
        }
        activity.startActivity(intent);
    }

    public static final int DEFAULT_TYPE = 0;
    public int type = DEFAULT_TYPE;

    @Override
    public final void setupWindow() {
        // Only the type extra is read here; a missing extra gives DEFAULT_TYPE.
        type = getIntent().getIntExtra("extra_type", DEFAULT_TYPE);
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // Uses substring matching on the type string: "015" checks C, E and F, and "10" checks
        // both C and E.
        String types = DebugConfig.getValidTypes();
        ((SettingsSwitchesBinding) contentBinding).mSwitchC.setChecked(types.contains(String.valueOf(0)));
        ((SettingsSwitchesBinding) contentBinding).mSwitchE.setChecked(types.contains(String.valueOf(1)));
        ((SettingsSwitchesBinding) contentBinding).mSwitchF.setChecked(types.contains(String.valueOf(5)));
        // Switch 监听
        SwitchMaterial switchE = ((SettingsSwitchesBinding) contentBinding).mSwitchE;
        // Changes to switches E and F are turned into an observable stream and handled by
        // SettingChangeListener tags 0 and 1.
        Observable changesE = new CheckedChangeObservable(switchE);
        SettingChangeListener listenerE = new SettingChangeListener(this, 0);
        changesE.subscribe(new ConsumerObserver(listenerE));
        SwitchMaterial switchF = ((SettingsSwitchesBinding) contentBinding).mSwitchF;
        Observable changesF = new CheckedChangeObservable(switchF);
        SettingChangeListener listenerF = new SettingChangeListener(this, 1);
        changesF.subscribe(new ConsumerObserver(listenerF));
        ((SettingsSwitchesBinding) contentBinding).mSwitchD.setChecked(MMKV.i().a("show_code"));
        ((SettingsSwitchesBinding) contentBinding).mSwitchB.setChecked(MMKV.i().a("show_operator"));
        ((SettingsSwitchesBinding) contentBinding).mSwitchA.setChecked(MMKV.i().a("show_mark_no"));
        ((SettingsSwitchesBinding) contentBinding).mSwitchG.setChecked(MMKV.i().a("show_remark"));
        // 确定按钮
        ((SettingsSwitchesBinding) contentBinding).mActionButton.setText(type == DEFAULT_TYPE ? R.string.char_done : R.string.action_continue);
        AppUtils.bindThrottledClick(((SettingsSwitchesBinding) contentBinding).mActionButton, new SettingChangeListener(this, 2));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_check_settings;
    }

    @Override
    public final int getTitleRes() {
        return R.string.title_setting;
    }

    @Override
    public final Class getViewModelClass() {
        return BaseViewModel.class;
    }
}
