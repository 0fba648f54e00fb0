package app.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mz.ssreader.R;
import com.mz.ssreader.bean.VersionData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.api.ApiClient;
import app.http.HttpBody;
import app.settings.CheckSettings;
import app.utils.AppUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import service.UpdateService;

/**
 * 应用更新对话框：显示新版本号，"升级"开始下载并在同一对话框中显示进度，"取消"关闭对话框。
 *
 * d is the progress bar and e the percentage text, both hidden until the download starts; f is the
 * upgrade button, which hands the click to the listener given to the constructor (that listener
 * starts the download, see download), and g the cancel button. The dialog is built once per
 * screen and shown again by j for each new version.
 */
public final class UpdateDialog {
    public final Activity c;
    public final LinearProgressIndicator d;
    public final TextView e;
    public final Button f;
    public final Button g;
    public final TextView h;
    public final AlertDialog b;
    public final X2.a_2 listener;

    public UpdateDialog(Activity activity, X2.a_2 onUpgrade) {
        this.c = activity;
        this.listener = onUpgrade;
        int pad = (int) (activity.getResources().getDisplayMetrics().density * 24);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        h = new TextView(activity);
        root.addView(h, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        d = new LinearProgressIndicator(activity);
        d.setIndeterminate(false);
        d.setMax(100);
        d.setProgress(0);
        d.setVisibility(View.GONE);
        root.addView(d, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        e = new TextView(activity);
        e.setGravity(Gravity.END);
        e.setText("0%");
        e.setVisibility(View.GONE);
        root.addView(e, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        g = new Button(activity);
        g.setText(R.string.cancel);
        buttons.addView(g);
        f = new Button(activity);
        f.setText(R.string.upgrade);
        buttons.addView(f);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        b = new AlertDialog.Builder(activity)
                .setTitle(R.string.check_update)
                .setView(root)
                .setCancelable(false)
                .create();

        // 升级：切换到进度显示，再交给监听器开始下载
        f.setOnClickListener(v -> {
            f.setVisibility(View.INVISIBLE);
            g.setVisibility(View.INVISIBLE);
            d.setProgress(0);
            d.setVisibility(View.VISIBLE);
            e.setText("0%");
            e.setVisibility(View.VISIBLE);
            try {
                // The click streams' event value (the app's kotlin.Unit), which the handlers cast to.
                listener.accept(CheckSettings.INSTANCE);
            } catch (Throwable t) {
                a();
                AppUtils.showToast(1, String.valueOf(t.getMessage()));
            }
        });
        // 取消
        g.setOnClickListener(v -> a());
    }

    /**
     * Dismisses the dialog if it is showing. Safe to call at any time, e.g. from onStop.
     */
    public final void a() {
        if (b.isShowing()) {
            b.dismiss();
        }
    }

    /**
     * Shows the dialog for versionData: the new version name, with the upgrade and cancel buttons
     * (progress hidden again if an earlier download had shown it).
     */
    public final void j(VersionData versionData) {
        h.setText(c.getString(R.string.settings_version, versionData.getNewestVersion()));
        d.setProgress(0);
        d.setVisibility(View.GONE);
        e.setText("0%");
        e.setVisibility(View.GONE);
        f.setVisibility(View.VISIBLE);
        g.setVisibility(View.VISIBLE);
        if (!c.isFinishing() && !b.isShowing()) {
            b.show();
        }
    }

    /**
     * Downloads the package of versionData into the apks directory (AppUtils.createApkFile) on the
     * io thread. listener gets the task handle (onStart) at once, the percentage while the body is
     * read (ProgressResponseBody), then the file (onFinished) or a message (onError) on the main
     * thread.
     */
    public static void download(VersionData versionData, DownloadListener listener) {
        UpdateService service = (UpdateService) ApiClient.getInstance().service;
        service.download(versionData.getDownLoadUrl())
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    File file = AppUtils.createApkFile(versionData.getNewestVersion());
                    HttpBody progressBody = new ProgressResponseBody(HttpBody.of(body), listener);
                    InputStream in = progressBody.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                        progressBody.close();
                    }
                    return file;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDispatcher(0, listener));
    }
}
