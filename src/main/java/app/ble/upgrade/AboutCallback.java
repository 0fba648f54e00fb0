/*
 * Handles clicks on the About screen and runs the update check. accept switches on kind. The check
 * branch posts a checking message and calls checkUpdate with the view model's version name and
 * code. checkUpdate builds the request from settings stored in MMKV and subscribes a
 * ViewModelObserver, created with code 2 on the view model, to receive the result. The same static
 * checkUpdate can be called without an AboutCallback instance.
 */
package app.ble.upgrade;

import android.text.TextUtils;

import com.mz.ssreader.AppApplication;
import com.mz.ssreader.R;
import com.mz.ssreader.bean.UpdateBean;
import com.mz.ssreader.ui.setting.AboutActivity;
import com.mz.ssreader.ui.setting.AboutViewModel;
import com.mz.ssreader.ui.setting.BleUpgradeActivity;
import com.tencent.mmkv.MMKV;

import java.util.Objects;

import app.dispatch.UpdateDialog;
import app.api.ApiClient;
import app.check.callback.ViewModelObserver;
import app.utils.AppUtils;
import config.DebugConfig;
import functions.ClickConsumer;
import mainthread.MainSchedulers;
import app.operator.SchedulingOperator;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import schedulers.Schedulers;
import service.UpdateService;
import app.settings.CheckSettings;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * One click handler for the About screen. Kind picks the action: 0 reveals the hidden settings
 * entry, 1 checks for an update, 2 opens the BLE upgrade screen, and anything else downloads the
 * offered update.
 */
public final class AboutCallback implements ClickConsumer {
    /**
     * Set only in the constructor, so each instance always takes the same branch of accept.
     */
    public final int kind;
    public final AboutActivity activity;

    public AboutCallback(AboutActivity aboutActivity, int kind) {
        this.kind = kind;
        this.activity = aboutActivity;
    }

    @Override
    public final void accept(Object obj) {
        AboutActivity aboutActivity = this.activity;
        switch (kind) {
            case 0: {
                Integer clicks = (Integer) obj;
                AppUtils.showToastResId(R.string.about_setting_menu_hidden_tip, 0);
                AppApplication.multiDexInstalled = true;
                // 0 is View.VISIBLE, so the hidden label row and its divider appear together.
                aboutActivity.binding.labelText1.setVisibility(0);
                aboutActivity.binding.divider.setVisibility(0);
                return;
            }
            case 1: {
                CheckSettings settings = (CheckSettings) obj;
                AboutViewModel viewModel = aboutActivity.viewModel;
                viewModel.postEvent(R.string.checking_update);
                // The observer gets code 2 and the view model, so the check's outcome goes back to
                // this screen's view model.
                checkUpdate(viewModel.versionName, viewModel.versionCode, new ViewModelObserver(2, viewModel));
                return;
            }
            case 2: {
                CheckSettings settings = (CheckSettings) obj;
                AppUtils.startActivityOf(aboutActivity, BleUpgradeActivity.class);
                return;
            }
            default: {
                CheckSettings settings = (CheckSettings) obj;
                // versionData is read from the activity at click time, so the dialog gets whatever
                // the last check stored there.
                UpdateDialog.download(aboutActivity.versionData, aboutActivity);
                return;
            }
        }
    }

    /** The update check that About's "check for updates" and Home's start run. */
    public static void checkUpdate(String versionName, long versionCode, ViewModelObserver observer) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Each setting falls back to its DebugConfig default when the MMKV key is absent, so
        // stored values replace the built-in URL and product.
        String updateUrl = mmkv.decodeString(DebugConfig.KEY_UPDATE_URL, DebugConfig.DEFAULT_UPDATE_URL);
        String product = mmkv.decodeString(DebugConfig.KEY_PRODUCT, DebugConfig.DEFAULT_PRODUCT);
        String suffix = mmkv.decodeString(DebugConfig.KEY_PRODUCT_SUFFIX, DebugConfig.DEFAULT_PRODUCT_SUFFIX);
        // A null or empty suffix leaves the product as it is; product "X" with suffix "Y" gives
        // "X!Y".
        String productName = !TextUtils.isEmpty(suffix) ? product + "!" + suffix : product;
        // The service comes from the ApiClient singleton and is cast to UpdateService; two fixed
        // strings are sent with every request along with the version and product name.
        Observable<UpdateBean> observable = ((UpdateService) ApiClient.getInstance().service)
                .checkUpdate(updateUrl, versionName, versionCode, productName,
                        "\u4fbf\u643a\u5f0f\u8ff7\u4f60\u8bd5\u7eb8\u6761\u8bfb\u6570\u4eea",
                        "SSR960");
        observable.getClass();
        // Run the update check off the main thread and deliver the result on it
        Scheduler ioScheduler = Schedulers.IO;
        // Throws NullPointerException here if the IO scheduler is null, before any operator is
        // built.
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        SchedulingOperator subscribed = new SchedulingOperator(observable, ioScheduler, 1);
        SchedulingOperator unsubscribed = new SchedulingOperator(subscribed, ioScheduler, 2);
        Scheduler mainScheduler = MainSchedulers.mainThread();
        // The result is delivered to the view model through the observer.
        new SchedulingOperator(unsubscribed, mainScheduler, 0).subscribe(observer);
    }
}
