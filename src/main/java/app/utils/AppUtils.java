/*
 * Static Android helpers that mostly rely on one shared Application reference, used for resources,
 * system services, toasts and starting activities. setApplication stores that reference, and
 * getApplication otherwise recovers it by reflection. Export starts in exportData, which calls
 * createExportFile and then either writeCsv followed by zipFiles, or writePdf. writeCsv and
 * zipFiles number images in the same order, so the CSV image names match the ZIP entry names.
 * Export type, CSV separator, CSV encoding and language are read through MMKV each time they are
 * needed. buildCommand and buildFrame assemble little-endian byte frames, and the remaining
 * methods map codes to strings, icons, locales, permissions and content URIs.
 */
package app.utils;

import com.mz.ssreader.R;
import common.ListUtils;
import app.dao.DeviceHelper;
import app.dispatch.CallbackTask;
import record.MeasurementRecord;
import app.model.BookmarkInfo;
import app.model.FileEntry;
import app.model.SqlJoinClause;
import text.StringUtils;
import config.DebugConfig;
import app.util.FutureUtils;

import U2.h_2;
import U2.l_2;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;
import androidx.lifecycle.C_2;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.framework.common.IoUtils;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontSelector;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.tencent.mmkv.MMKV;

import d3.O_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 应用工具类。
 */
public abstract class AppUtils {

    public static boolean initialized = false;

    /**
     * Lowercase hexadecimal digits indexed by nibble value 0 to 15; for example, index 10 gives
     * 'a'.
     */
    public static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Within this class it is assigned only through setApplication, which getApplication also
     * calls after its reflective lookup.
     */
    public static Application application;

    /** 测试版构建（RLU 账号默认值）。 */
    public static boolean testBuild;

    /** 调试日志开关（启动时关闭）。 */
    public static boolean debug;

    /**
     * Keeps the ActivityTracker singleton registered with the current Application. The first call
     * registers it. A different Application clears the tracked activities, unregisters the tracker
     * from the old one and registers it on the new one. Passing the same instance again changes
     * nothing.
     */
    public static void setApplication(@NonNull Application app) {
        if (application == null) {
            application = app;
            app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        } else if (!application.equals(app)) {
            ActivityTracker tracker = ActivityTracker.getInstance();
            // The tracked activities belong to the old Application and are dropped before
            // switching. getTopActivity then rebuilds its list instead of returning them.
            tracker.getActivities().clear();
            application.unregisterActivityLifecycleCallbacks(tracker);
            application = app;
            app.registerActivityLifecycleCallbacks(tracker);
        }
    }

    public static void installApk(File file) {
        // getFileUri gives a content URI on Android 7.0 (N) and later, and a plain file URI before
        // that.
        Uri uri = getFileUri(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The activity is started from the Application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 设置Uri和类型
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // 对目标应用临时授权该Uri所代表的文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // 通过Intent安装APK文件
        getApplication().startActivity(intent);
    }

    /**
     * 判断外部存储是否可用。
     *
     * @return 可用--true
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts. A read-only mount and every other state give false.
        String state = Environment.getExternalStorageState();
        return TextUtils.equals(state, Environment.MEDIA_MOUNTED);
    }

    public static boolean hasPermissions(@NonNull String[] permissions) {
        // An empty array returns true. The loop stops at the first permission that U2.a_2.m does
        // not report as PERMISSION_GRANTED.
        for (String permission : permissions) {
            if (U2.a_2.m(getApplication(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true-表示开启
     */
    public static boolean isLocationEnabled() {
        // From Android 12 (S) the providers are not checked and true is returned. On those
        // versions getLocationPermissions asks for Bluetooth scan and connect instead of location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        }

        LocationManager locationManager =
                (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager is treated as enabled instead of blocking the caller.
        if (locationManager == null) {
            return true;
        }

        boolean isGpsOn = locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER);
        boolean isNetOn = locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER);
        // Either the GPS provider or the network provider being on is enough.
        return isGpsOn || isNetOn;
    }

    /**
     * 格式化日期时间。
     */
    public static String formatDate(long time, String pattern) {
        // A new formatter is created on each call, so no SimpleDateFormat state is shared between
        // threads. time is in epoch milliseconds and is rendered in the default time zone and
        // locale.
        SimpleDateFormat formatter =
                new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(new Date(time));
    }

    /**
     * 播放一次提示音。
     */
    public static void playBeep() {
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared. The resulting
            // exception, like any other failure here, is swallowed, so a beep never breaks the
            // caller.
            MediaPlayer mFeedbackPlayer =
                    MediaPlayer.create(getApplication(), R.raw.beep);
            mFeedbackPlayer.start();
            // The player is handed to a CallbackTask that the shared handler runs 500 ms after
            // playback starts.
            CallbackTask task = new CallbackTask(5, mFeedbackPlayer);
            HandlerHolder.handler.postDelayed(task, 500L);
        } catch (Exception e) {

        }
    }

    /**
     * 转至 Android 11 以适配的访问所有文件授权页面。
     */
    public static void requestAllFilesAccess(Context activity) {
        try {
            // First tries the per-app all-files page addressed by a package: URI. If starting it
            // throws, for example because no activity handles that action, the general all-files
            // page without a URI is used instead. The fallback start has no catch, so its failure
            // reaches the caller.
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
            // NEW_TASK lets a non-Activity context be passed in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Maps a command code to bytes. 0x05 and 0x07 get a 9-byte frame with address 0x09, mod in the
     * 32-bit field and span in the 16-bit field, followed by data. 0x00 and 0x01 get a 9-byte
     * frame with address 0x03 and zero fields. 0x03 gets a 7-byte frame with address 0x07 and mod.
     * 0x09 becomes the single byte 0x09. data is read only for 0x05 and 0x07.
     */
    public static byte[] buildCommand(int cmd, int mod, int span,
                                      byte[] data) {
        byte[] ret = new byte[1];
        byte[] cmdData;

        switch (cmd) {
            case 0x05:
            case 0x07:
                cmdData = buildFrame(cmd, 0x09, mod, span);
                break;

            case 0x01:
            case 0x00:
                cmdData = buildFrame(cmd, 0x03, 0x00, 0x00);
                break;

            case 0x03:
                cmdData = buildFrame(cmd, 0x07, mod, 0x00);
                break;

            default:
                cmdData = null;
                break;
        }

        if (cmd == 0x01 || cmd == 0x03
                || cmd == 0x00) {
            // For example, cmd 0x01 returns 01 03 00 00 00 00 00 00 00 with nothing appended.
            ret = cmdData;
        } else if (cmd == 0x09) {
            ret[0] = (byte) (cmd & 0xFF);
        } else {
            // For 0x05 with a 2-byte data array the result is 11 bytes: the 9-byte frame, then
            // data in its given order.
            ret = new byte[cmdData.length + data.length];
            System.arraycopy(cmdData, 0, ret, 0, cmdData.length);
            System.arraycopy(data, 0, ret, cmdData.length, data.length);
        }

        return ret;
    }

    /**
     * 加载布局并设置为列表的空视图。
     */
    public static void setEmptyView(com.chad.library.adapter.base.BaseQuickAdapter adapter, int layoutRes) {
        // adapter.n must be non-null, which the message ties to onAttachedToRecyclerView. Calling
        // earlier throws IllegalStateException.
        RecyclerView recyclerView = adapter.n;
        if (recyclerView == null) {
            throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
        }
        Context context = recyclerView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView parent = adapter.n;
        if (parent == null) {
            throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
        }
        // Inflating against the RecyclerView with attachToRoot false gives the view layout params
        // from that parent without adding it. The layout must contain R.id.tv_empty, whose text is
        // always set to the no-data string.
        View emptyView = inflater.inflate(layoutRes, parent, false);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.no_data);
        // The item count is taken before the container changes, so it can be compared afterwards
        // to choose between the two adapter notifications.
        int oldItemCount = adapter.a();
        boolean insert;
        if (adapter.j == null) {
            // The first call creates the FrameLayout container in adapter.j. It is sized from the
            // inflated view's params, or MATCH_PARENT (-1) both ways when the view has none. Only
            // this path sets insert.
            FrameLayout emptyLayout = adapter.j = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            emptyLayout.setLayoutParams(params != null
                    ? new ViewGroup.LayoutParams(params.width, params.height)
                    : new ViewGroup.LayoutParams(-1, -1));
            insert = true;
        } else {
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            // Later calls reuse the container and copy only width and height from the new view,
            // keeping the rest of its params.
            if (params != null) {
                ViewGroup.LayoutParams layoutParams = adapter.j.getLayoutParams();
                layoutParams.width = params.width;
                layoutParams.height = params.height;
                adapter.j.setLayoutParams(layoutParams);
            }
            insert = false;
        }
        // The container holds only the newest empty view.
        adapter.j.removeAllViews();
        adapter.j.addView(emptyView);
        adapter.g = true;
        // Only a newly created container leads to a notification, and only when adapter.r()
        // returns true. The position is 1 when headerEnabled and adapter.s() both hold, otherwise
        // 0. A grown item count calls adapter.a.d(position); otherwise adapter.d() is called.
        if (insert && adapter.r()) {
            int position = 0;
            if (adapter.headerEnabled && adapter.s()) {
                position = 1;
            }
            if (adapter.a() > oldItemCount) {
                adapter.a.d(position);
            } else {
                adapter.d();
            }
        }
    }

    /**
     * 设置点击监听，500 毫秒内只响应第一次点击。
     */
    public static void bindThrottledClick(View view, X2.a_2 onClick) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        l_2 scheduler = l3.e_2.a;
        // Each requireNonNull checks a value obtained or built just before it. A null throws
        // NullPointerException with the given message before any listener is set.
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        a3.d_2 observer = new a3.d_2(onClick);
        Objects.requireNonNull(observer, "observer is null");
        try {
            h_2 throttled = new O_2(new i3.a_2(observer), 500L, unit, scheduler.a());
            Objects.requireNonNull(throttled, "observer is null");
            try {
                // The listener is created and attached only when U2.a_2.l accepts throttled.
                // Otherwise the view keeps whatever click listener it already had.
                if (U2.a_2.l(throttled)) {
                    l2.a_2 listener = new l2.a_2(view, throttled);
                    throttled.a(listener);
                    view.setOnClickListener(listener);
                }
            } catch (NullPointerException e) {
                // NullPointerException passes through unchanged. Any other Throwable goes to
                // S3.d_2.D0 and S3.d_2.j0, then is rethrown as the cause of a new
                // NullPointerException. As a result, only NullPointerException escapes this
                // method.
                throw e;
            } catch (Throwable e) {
                S3.d_2.D0(e);
                S3.d_2.j0(e);
                NullPointerException npe =
                        new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            // The outer handler applies the same rule to failures while building the chain, before
            // the listener step.
            throw e;
        } catch (Throwable e) {
            S3.d_2.D0(e);
            S3.d_2.j0(e);
            NullPointerException npe =
                    new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * 通过系统分享面板发送文件。
     */
    public static void shareFile(File file) {
        // The generic binary MIME type lets the chooser offer any target that accepts arbitrary
        // files.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(file));
        // setFlags replaces all flags with the read grant, so the chosen app can open the content
        // URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, getString(R.string.share));
        // getTopActivity may return the Application, which needs NEW_TASK to start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getTopActivity().startActivity(chooser);
    }

    /**
     * 显示资源字符串提示。
     */
    public static void showToastResId(@StringRes int resId,
                                      int duration) {
        // The id is passed straight to Toast with no check, so a missing resource surfaces as
        // Resources.NotFoundException.
        Context context = getApplication().getApplicationContext();
        Toast.makeText(context, resId, duration).show();
    }

    /**
     * 显示文字提示，文字为空时不显示。
     */
    public static void showToast(int duration,
                                 String text) {
        Context context = getApplication().getApplicationContext();
        // Null and empty text both return without showing anything.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }

    /**
     * 转至某一 Activity。
     */
    public static void startActivityOf(Activity activity, Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
    }

    /**
     * 解析 yyyy-MM-dd 格式的日期，失败时返回时间 0。
     */
    @NonNull
    public static Date parseDate(String dateString) {
        // Uses the default locale. SimpleDateFormat is lenient by default, so out-of-range month
        // or day values roll over instead of failing. Any exception is logged, and the result is
        // then Date(0), the epoch start, never null.
        long timeInMillis;
        try {
            Locale locale = Locale.getDefault();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
            Date date = sdf.parse(dateString);
            Objects.requireNonNull(date);
            timeInMillis = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            timeInMillis = 0;
        }

        return new Date(timeInMillis);
    }

    /**
     * 创建本地化上下文。
     */
    public static Context createLocalizedContext(@NonNull Context context, Locale locale) {
        // Both branches change the Resources configuration of the given context through
        // updateConfiguration. On Android 7.0 (N) and later a new context built from that
        // configuration is returned; before that, the same context comes back.
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        final DisplayMetrics dm = resources.getDisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FutureUtils.noop();
            config.setLocales(FutureUtils.toLocaleList(new Locale[]{locale}));
            resources.updateConfiguration(config, dm);

            return context.createConfigurationContext(config);
        }

        config.locale = locale;
        resources.updateConfiguration(config, dm);

        return context;
    }

    /**
     * Uses the table's default cell as a template: its phrase is replaced and addCell copies it.
     * Border, alignment and colspan already set on the default cell therefore apply to each added
     * cell. FontSelector.process splits the text so each character uses the first selector font
     * that has it.
     */
    public static void addPdfCell(PdfPTable table, String text, FontSelector fontSelector) {
        Phrase phrase = fontSelector.process(text);
        PdfPCell defaultCell = table.getDefaultCell();
        defaultCell.setPhrase(phrase);
        table.addCell(defaultCell);
    }

    /**
     * Builds a little-endian frame. Byte 0 is the command, byte 1 the address, byte 2 zero, and
     * bytes 3 to 6 hold data with the low byte first. For any command except 0x03, bytes 7 and 8
     * hold the low 16 bits of grid; 0x03 frames stop at 7 bytes and ignore grid. For example,
     * cmdId 0x05, address 0x09, data 0x01020304 and grid 0x0506 give 05 09 00 04 03 02 01 06 05.
     */
    public static byte[] buildFrame(int cmdId, int address,
                                    int data, int grid) {
        byte[] readCmd;
        if (cmdId == 0x03) {
            readCmd = new byte[7];
        } else {
            readCmd = new byte[9];
        }
        readCmd[0] = (byte) (cmdId & 0xFF);
        readCmd[1] = (byte) (address & 0xFF);
        readCmd[2] = (byte) 0x00;
        readCmd[3] = (byte) (data & 0x000000FF);
        readCmd[4] = (byte) ((data & 0x0000FF00) >> 8);
        readCmd[5] = (byte) ((data & 0x00FF0000) >> 16);
        // The right shift is arithmetic, but the byte cast keeps only the low 8 bits, so 0xFF in
        // the top byte still comes out as 0xFF.
        readCmd[6] = (byte) ((data & 0xFF000000) >> 24);
        if (cmdId != 0x03) {
            readCmd[7] = (byte) (grid & 0xFF);
            readCmd[8] = (byte) ((grid & 0xFF00) >> 8);
        }
        return readCmd;
    }

    /**
     * 创建导出文件对象。
     *
     * @param fileName 文件名
     * @param internal 是否是内部
     * @return 文件对象。创建失败时为 null。
     */
    @Nullable
    public static File createExportFile(String fileName, boolean internal) throws IOException {
        // Internal exports go straight into getCacheDirectory; external ones go into a fixed
        // subfolder of the shared storage root. Returns null when no directory is available or the
        // folder cannot be made. An IOException from createNewFile reaches the caller.
        File dir;
        File rootFile = null;
        if (internal) {// 内部
            rootFile = getCacheDirectory();
            if (rootFile == null) {
                return null;
            }
            dir = rootFile;
        } else {// 外部
            File externalDir = null;
            if (isExternalStorageMounted()) {
                // From Android 11 (R) the primary StorageVolume directory is used. getDirectory
                // can be null, which leads to the null return below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    StorageManager sm = (StorageManager) getApplication()
                            .getSystemService(Context.STORAGE_SERVICE);
                    if (sm != null) {
                        StorageVolume sv = sm.getPrimaryStorageVolume();
                        externalDir = sv.getDirectory();
                    }
                } else {// Android 11 之前直接赋值
                    externalDir = Environment.getExternalStorageDirectory();
                }
            }

            if (externalDir == null) {
                return null;
            }
            externalDir.toString();
            dir = new File(externalDir, "SSR960");
            // mkdirs returns false when the folder already exists, so existence is checked instead
            // of its result.
            dir.mkdirs();
            if (!dir.exists()) {
                return null;
            }
        }

        File file = new File(dir, fileName);
        file.getAbsolutePath();
        // An existing file with this name is deleted before createNewFile. Success is judged only
        // by whether the file exists afterwards, not by the return value of createNewFile.
        if (file.exists()) {//文件存在，删除文件
            file.delete();
        }

        file.createNewFile();

        if (file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * 递归删除文件或文件夹。
     *
     * @return 当所有文件均删除成功时才返回 true。
     * 只要有一个文件无法删除就应该为 false（此时可能部分文件已删除）。
     */
    public static boolean deleteRecursively(@Nullable File rootFile) {
        // null returns false, and a path that does not exist counts as already deleted.
        if (null == rootFile) {
            return false;
        }

        if (!rootFile.exists()) {
            return true;
        }

        if (!rootFile.isDirectory()) {
            return rootFile.delete();
        }

        File[] subFiles = rootFile.listFiles();
        // listFiles returns null on an I/O error; then only the directory itself is tried, which
        // fails if it still has children. Entries that are neither files nor directories are
        // skipped.
        if (null != subFiles) {
            for (File file : subFiles) {
                if (file.isFile()) {// 文件删除
                    // The first failure stops the whole walk, so later siblings are left in place.
                    if (!file.delete()) {// 删除失败，直接返回
                        return false;
                    }
                } else if (file.isDirectory()) {// 递归删除文件夹
                    if (!deleteRecursively(file)) {// 删除失败，直接返回
                        return false;
                    }
                }
            }
        }

        return rootFile.delete();
    }

    /**
     * 将数据与图片一起导出为 ZIP（内含 CSV）或 PDF 文件。
     *
     * @param internal 是否导出至内部缓存目录。
     * @return 生成后的 ZIP 或 PDF 文件
     */
    public static File exportData(@NonNull List<SqlJoinClause> srcList,
                                  boolean hasType, boolean internal) throws DocumentException, IOException {
        // Export type 0 selects CSV packed in a ZIP; any other value selects PDF.
        int exportType = MMKV.i().c(0, "export_type");

        if (exportType == 0) {// CSV
            File csv = null;
            File zip = null;
            try {
                Date date = new Date();
                // A 14-digit timestamp from year to second, taken once so the archive name carries
                // a single fixed time.
                String dateString = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date);
                // 写入所有数据至 CSV 文件（这个文件缓存在内部）
                csv = createExportFile("data.csv", true);
                // The CSV is always named data.csv in the internal cache, so each export replaces
                // it. zipFiles deletes it after the ZIP succeeds.
                if (csv != null) {
                    writeCsv(csv, srcList, hasType);
                } else {
                    throw new IllegalArgumentException("Error create CSV file.");
                }
                // 将数据与图片一起复制至 ZIP 文件中
                zip = createExportFile(
                        "SSR960_test_data_" + dateString + ".zip",
                        internal
                );
                if (zip != null) {
                    zipFiles(srcList, zip, csv);
                } else {
                    throw new IllegalArgumentException("Error create ZIP file.");
                }

                return zip;
            } catch (Exception e) {
                if (csv != null) {// 删除 CSV 文件
                    try {
                        csv.delete();
                        csv.toString();
                    } catch (Throwable e2) {
                    }
                }

                if (zip != null) {// 删除 ZIP 文件
                    try {
                        zip.delete();
                        zip.toString();
                    } catch (Throwable e2) {
                    }
                }

                throw e;// 再抛出以便调用者捕获
            }
        }

        // 以下为 PDF
        File pdf = null;
        // The PDF path follows the same pattern: one timestamped file, deleted if writing fails.
        try {
            Date date = new Date();
            String dateString = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date);
            String pdfTitle = "SSR960_test_data_" + dateString + ".pdf";
            pdf = createExportFile(pdfTitle, internal);
            if (pdf != null) {
                writePdf(pdf, srcList, hasType);
            } else {
                throw new IllegalArgumentException("Error create PDF file.");
            }

            return pdf;
        } catch (Exception e) {
            if (pdf != null) {// 删除 PDF 文件
                try {
                    pdf.delete();
                    pdf.toString();
                } catch (Throwable e2) {
                }
            }

            throw e;// 再抛出以便调用者捕获
        }
    }

    /**
     * 写入所有数据至 CSV 文件。
     *
     * @param csv         指定 CSV 文件
     * @param srcList     数据源
     * @param withBookId  是否显示书籍类型
     * @throws IOException 创建失败
     */
    public static void writeCsv(@NonNull File csv,
                                List<SqlJoinClause> srcList, boolean withBookId) throws IOException {
        // DebugConfig.enabled forces the type column and adds range and value columns. The CSV
        // layout therefore depends on that flag as well as on withBookId.
        if (DebugConfig.enabled) {
            withBookId = true;
        }
        DecimalFormat dfmt = new DecimalFormat("#0.000");
        // 从 MMKV 拿取设置
        MMKV mmkv = MMKV.i();
        // Separator setting 1 is a semicolon, 2 is a tab, and anything else is a comma. Lines are
        // built with commas and converted only just before writing.
        int separatorIndex = mmkv.c(2, "csv_separator");
        String separator;
        switch (separatorIndex) {
            case 1:
                separator = ";";
                break;

            case 2:
                separator = "\t";
                break;

            default:
                separator = ",";// 默认是采用英文逗号
                break;
        }
        // Encoding setting 0 writes UTF-8 with its 3-byte BOM. Any other value writes UTF-16LE
        // with its 2-byte BOM. Every later string is encoded with the same charset so the bytes
        // match the BOM.
        int encodingIndex = mmkv.c(1, "csv_encoding");
        byte[] bom;
        Charset encoding;
        if (encodingIndex == 0) {
            encoding = StandardCharsets.UTF_8;
            bom = new byte[]{
                    (byte) 0xEF,// BOM
                    (byte) 0xBB,
                    (byte) 0xBF,
            };
        } else {
            encoding = StandardCharsets.UTF_16LE;
            bom = new byte[]{
                    (byte) 0xFF,// BOM
                    (byte) 0xFE,
            };
        }

        FileOutputStream writer = null;
        try {
            writer = new FileOutputStream(csv);
            writer.write(bom);
            // Each write is followed by getFD().sync(), which forces the bytes to storage before
            // the next row.
            writer.getFD().sync();
            // 根据设置决定分隔符写入表头文件
            StringBuilder headBuilder = new StringBuilder();
            // Column order is No., title, optional type, author, file path, item name, sample
            // type, debug range and value, status, check time, mark no., operator, remark, image
            // name. Without debug or type that is 12 columns. Every name, like every row field, is
            // followed by a comma, so each line ends with an empty trailing field.
            headBuilder.append(AppUtils.getString(R.string.csv_col_no));
            headBuilder.append(",");
            headBuilder.append(AppUtils.getString(R.string.csv_col_title));
            headBuilder.append(",");
            if (withBookId) {
                headBuilder.append(AppUtils.getString(R.string.csv_col_type));
                headBuilder.append(",");
            }
            headBuilder.append(AppUtils.getString(R.string.csv_col_author));
            headBuilder.append(",");
            headBuilder.append(AppUtils.getString(R.string.csv_col_file_path));
            headBuilder.append(",");
            headBuilder.append(AppUtils.getString(R.string.csv_col_item_name));
            headBuilder.append(",");
            headBuilder.append(AppUtils.getString(R.string.csv_col_sample_type));
            headBuilder.append(",");
            if (DebugConfig.enabled) {
                headBuilder.append(AppUtils.getString(R.string.csv_col_range));
                headBuilder.append(",");
                headBuilder.append(AppUtils.getString(R.string.csv_col_value));
                headBuilder.append(",");
            }
            headBuilder.append(AppUtils.getString(R.string.csv_col_status));
            headBuilder.append(",");
            headBuilder.append(AppUtils.getString(R.string.csv_col_check_time));
            headBuilder.append(",");
            headBuilder.append(AppUtils.getString(R.string.csv_col_mark_no));
            headBuilder.append(",");
            headBuilder.append(AppUtils.getString(R.string.operator));
            headBuilder.append(",");
            headBuilder.append(AppUtils.getString(R.string.csv_col_remark));
            headBuilder.append(",");
            headBuilder.append(AppUtils.getString(R.string.csv_col_image_name));
            headBuilder.append(",");
            headBuilder.append("\n");

            String headText = headBuilder.toString();
            // The header is converted with a plain replace, so every comma in it becomes the
            // chosen separator.
            if (!TextUtils.equals(separator, ",")) {
                headText = headText.replace(",", separator);
            }

            writer.write(headText.getBytes(encoding));
            writer.getFD().sync();
            StringBuilder csv_data = new StringBuilder();
            // index numbers rows across all entries, starting at 1. imageIndex counts only entries
            // whose image file exists, in the same order and with the same test as zipFiles.
            // imageName here therefore equals the ZIP entry name; for example, the second such
            // entry with photo.jpg gives 2_photo.jpg.
            int index = 0;
            int imageIndex = 0;
            for (SqlJoinClause obj : srcList) {
                FileEntry book = obj.entry;
                List<BookmarkInfo> recordList = obj.items;
                String imageName = "";
                // book.progressText is treated as the image path. All records of one entry share
                // one image name, which is empty when the path is empty or the file is missing.
                String imagePath = book.progressText;
                if (!TextUtils.isEmpty(imagePath)) {
                    File imageFile = new File(imagePath);
                    if (imageFile.exists()) {
                        imageIndex++;
                        imageName = imageIndex + "_" + imageFile.getName();
                    }
                }

                for (BookmarkInfo record : recordList) {
                    // The builder is cleared and reused for each record.
                    csv_data.delete(0, csv_data.length());
                    index++;
                    // 序号
                    csv_data.append(index);
                    csv_data.append(",");
                    csv_data.append(quoteCsv(book.title));
                    csv_data.append(",");
                    // 书籍类型
                    if (withBookId) {
                        csv_data.append(AppUtils.getTypeName(book.bookId));
                        csv_data.append(",");
                    }
                    csv_data.append(quoteCsv(book.author));
                    csv_data.append(",");
                    csv_data.append(quoteCsv(book.filePath));
                    csv_data.append(",");
                    csv_data.append(quoteCsv(record.name));
                    csv_data.append(",");
                    csv_data.append(quoteCsv(record.artist));
                    csv_data.append(",");
                    if (DebugConfig.enabled) {
                        // The range is written as scaleY~scaleX. pitch passes through formatValue,
                        // so a value that rounds to 0.000 shows as 0.001.
                        csv_data.append(record.scaleY);
                        csv_data.append("~");
                        csv_data.append(record.scaleX);
                        csv_data.append(",");

                        csv_data.append(AppUtils.formatValue(dfmt, record.pitch));
                        csv_data.append(",");
                    }
                    // 状态
                    csv_data.append(AppUtils.getStatusText(record.sampleRate, true));
                    csv_data.append(",");
                    csv_data.append(book.formatLastRead());
                    csv_data.append(",");

                    csv_data.append(quoteCsv(book.publisher));
                    csv_data.append(",");
                    csv_data.append(quoteCsv(book.thumbnailPath));
                    csv_data.append(",");
                    csv_data.append(quoteCsv(book.isbn));
                    csv_data.append(",");
                    // 图片名称
                    csv_data.append(imageName);
                    csv_data.append(",");

                    // 换行
                    csv_data.append("\n");

                    // Only commas outside quotes become the chosen separator, so quoted fields
                    // keep their literal commas.
                    String writeString = csv_data.toString();
                    if (!TextUtils.equals(separator, ",")) {
                        writeString = replaceUnquoted(writeString, separator);
                    }

                    writer.write(writeString.getBytes(encoding));
                    writer.getFD().sync();
                }
            }
        } finally {
            // The stream is closed on success and on failure alike.
            IoUtils.closeSecure(writer);
        }
    }

    /**
     * A null value becomes the text null through String.valueOf. A field containing a comma,
     * semicolon, tab, quote, CR or LF is wrapped in quotes with inner quotes doubled, so it stays
     * one field whatever separator is chosen. For example, say "hi" becomes "say ""hi""".
     */
    private static String quoteCsv(Object value) {
        String text = String.valueOf(value);
        if (text.contains(",") || text.contains(";") || text.contains("\t")
                || text.contains("\"") || text.contains("\n") || text.contains("\r")) {
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }

    /**
     * Flips a quote state at each double quote and replaces only commas seen outside quotes. A
     * doubled quote flips twice and leaves the state unchanged. For example, with a semicolon,
     * 1,"a,b",x becomes 1;"a,b";x.
     */
    private static String replaceUnquoted(String line, String separator) {
        StringBuilder sb = new StringBuilder();
        boolean inQuotes = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                inQuotes = !inQuotes;
            }
            if (c == ',' && !inQuotes) {
                sb.append(separator);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 写入所有数据至 PDF 文件。
     *
     * <p>Boolean参数用于指示是否显示书籍类型。
     *
     * @param pdf         指定 PDF 文件
     * @param srcList     数据源
     * @param withBookId 是否显示书籍类型
     * @throws DocumentException 创建失败
     * @throws IOException       创建失败
     */
    public static void writePdf(@NonNull File pdf,
                                List<SqlJoinClause> srcList, boolean withBookId) throws DocumentException,
            IOException {
        // The page is A2. setCloseStream(false) leaves the FileOutputStream open after
        // document.close, so its descriptor can still be synced; closeSecure then closes it in
        // finally.
        FileOutputStream writer = null;
        try {
            writer = new FileOutputStream(pdf);
            Document document = new Document(PageSize.A2);
            PdfWriter pdfWriter = PdfWriter.getInstance(document, writer);
            pdfWriter.setCloseStream(false);
            document.open();
            // 设置中文字体和英文字体
            FontSelector headSelector = createFontSelector(16, true);
            FontSelector contentSelector = createFontSelector(10, false);
            FontSelector titleSelector = createFontSelector(10, true);
            // 生成软件标题
            Phrase phrase = headSelector.process("SSR960 " + AppUtils.getString(R.string.report_title));
            Paragraph paragraph = new Paragraph(phrase);
            paragraph.setAlignment(Element.ALIGN_CENTER);
            document.add(paragraph);
            // 生成表头
            ArrayList<String> headList = new ArrayList<>();
            headList.add(AppUtils.getString(R.string.pdf_col_no));
            headList.add(AppUtils.getString(R.string.csv_col_title));
            if (withBookId) {
                headList.add(AppUtils.getString(R.string.csv_col_type));
            }
            headList.add(AppUtils.getString(R.string.csv_col_author));

            headList.add(AppUtils.getString(R.string.csv_col_file_path));
            headList.add(AppUtils.getString(R.string.csv_col_item_name));
            headList.add(AppUtils.getString(R.string.csv_col_sample_type));

            headList.add(AppUtils.getString(R.string.csv_col_status));
            headList.add(AppUtils.getString(R.string.csv_col_check_time));
            headList.add(AppUtils.getString(R.string.csv_col_mark_no));
            headList.add(AppUtils.getString(R.string.operator));
            headList.add(AppUtils.getString(R.string.csv_col_remark));
            // 生成元素
            float perTablePixel = document.getPageSize().getWidth() * 0.5f;
            for (int i = 0; i < srcList.size(); i++) {
                SqlJoinClause obj = srcList.get(i);
                // One extra column leads each table: it holds the entry number in the header row
                // and a blank borderless cell in data rows. Widths are relative: the first two
                // columns get 0.5 and the rest get 1. Without type there are 12 columns, weighted
                // 0.5, 0.5 and ten 1s.
                PdfPTable table = new PdfPTable(headList.size() + 1);
                table.setWidthPercentage(98);// 整张表占据整个页面的98%
                table.setHorizontalAlignment(Element.ALIGN_CENTER);
                int headColumnSize = headList.size() + 1;
                float[] columnSizeArray = new float[headColumnSize];
                for (int j = 0; j < headColumnSize; j++) {
                    if (j == 0 || j == 1) {
                        columnSizeArray[j] = 0.5f;
                    } else {
                        columnSizeArray[j] = 1f;
                    }
                }
                table.setWidths(columnSizeArray);
                // 添加标号
                PdfPCell defaultCell = table.getDefaultCell();
                defaultCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                defaultCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                // The default border is saved so the number cell can be borderless and later cells
                // get the border back. The same switch is repeated for the blank cell of every
                // record row.
                int diffColor = defaultCell.getBorder();
                defaultCell.setBorder(0);
                addPdfCell(table, String.valueOf(i + 1), titleSelector);
                defaultCell.setBorder(diffColor);
                // 添加表头
                for (String head : headList) {
                    addPdfCell(table, head, titleSelector);
                }
                // 添加元素单元格
                FileEntry book = obj.entry;
                List<BookmarkInfo> logList = obj.items;

                // Each record fills exactly one table row. The row has a blank cell, the label T1,
                // T2 and so on, then one cell per header name, which totals headList.size() + 1
                // cells.
                for (int j = 0; j < logList.size(); j++) {
                    BookmarkInfo log = logList.get(j);
                    defaultCell.setBorder(0);
                    addPdfCell(table, "", contentSelector);
                    defaultCell.setBorder(diffColor);
                    addPdfCell(table, "T" + (j + 1), contentSelector);
                    addPdfCell(table, book.title, contentSelector);
                    if (withBookId) {
                        addPdfCell(table, AppUtils.getTypeName(book.bookId), contentSelector);
                    }
                    addPdfCell(table, book.author, contentSelector);
                    addPdfCell(table, book.filePath, contentSelector);
                    addPdfCell(table, log.name, contentSelector);
                    addPdfCell(table, log.artist, contentSelector);
                    addPdfCell(table, AppUtils.getStatusText(log.sampleRate,
                            true), contentSelector);
                    addPdfCell(table, book.formatLastRead(), contentSelector);
                    addPdfCell(table, book.publisher, contentSelector);
                    addPdfCell(table, book.thumbnailPath, contentSelector);
                    addPdfCell(table, book.isbn, contentSelector);
                }
                // 添加图片
                String imagePath = book.progressText;
                if (!TextUtils.isEmpty(imagePath)) {
                    File imageFile = new File(imagePath);
                    if (imageFile.exists()) {
                        // The image cell spans all columns and is borderless with 16 pt top
                        // padding. Its fixed height scales the image to perTablePixel wide, plus
                        // 16 pt. For example, an 800 by 600 image at about 595 pt wide gives 600 ×
                        // 595 / 800 + 16 ≈ 462 pt.
                        Image image = Image.getInstance(imagePath);
                        defaultCell = table.getDefaultCell();
                        // 设置标题
                        defaultCell.setPhrase(contentSelector.process(imageFile.getName()));
                        defaultCell.setColspan(table.getNumberOfColumns());
                        // 设置图片
                        defaultCell.setImage(image);
                        // 按宽度缩放整张图片
                        defaultCell.setFixedHeight(image.getHeight() * perTablePixel / image.getWidth()
                                + 16f);
                        defaultCell.setPaddingTop(16);
                        // 设置边框
                        defaultCell.setBorder(0);
                        table.addCell(defaultCell);
                    }
                }
                table.setSpacingBefore(16);
                document.add(table);
            }
            // The sync happens only after document.close has flushed the whole PDF.
            document.close();
            writer.getFD().sync();
        } finally {
            IoUtils.closeSecure(writer);
        }
    }

    /**
     * 写入所有测量数据至报告文件。
     *
     * @param report  指定文件
     * @param dataSet 数据源
     * @throws IOException       创建失败
     */
    public static void writeReport(@NonNull File report, List<MeasurementRecord> dataSet)
            throws IOException {
        // A three-decimal format for the statistics columns. Values that go through formatValue
        // never print as 0.000.
        DecimalFormat decimalFormat = new DecimalFormat("#0.000");
        DeviceHelper writer = new DeviceHelper(report);

        try {
            // The stream is opened here and stored in writer.holder. The bytes in writer.items are
            // written first, then the title line through writer.writeCsv. The finally block closes
            // writer.holder.
            FileOutputStream stream = new FileOutputStream(report);
            writer.holder = stream;
            stream.write((byte[]) writer.items);
            ((FileOutputStream) writer.holder).getFD().sync();
            writer.writeCsv(AppUtils.getString(R.string.rlu_report_title));
            StringBuilder headBuilder = new StringBuilder();

            int index = 0;
            for (int i = 0; i < dataSet.size(); i++) {
                MeasurementRecord obj = dataSet.get(i);

                // The creation time is formatted once per record and written as the last field of
                // each of its rows.
                String indexString = AppUtils.formatDate(obj.createTime, "yyyy-MM-dd HH:mm:ss");
                // One CSV row per sample. xValues, peakStarts, peakEnds, peakAreas, results,
                // peakHeights, ratios and smoothPoints are all read at each j below pointCount.
                for (int j = 0; j < obj.pointCount; j++) {
                    // index runs across all records. The sample label is the 1-based record number
                    // padded to four digits, an underscore, then the 1-based sample number; record
                    // 1, sample 3 gives 0001_3.
                    index++;

                    headBuilder.append(index);
                    headBuilder.append(",");
                    headBuilder.append(String.format(Locale.getDefault(), "%04d", i + 1)).append("_")
                            .append(j + 1);
                    headBuilder.append(",");
                    headBuilder.append(obj.xValues.get(j));
                    headBuilder.append(",");
                    // peakPosition, minValue and maxValue are per-record values repeated on every
                    // sample row. The list values change with j.
                    headBuilder.append(obj.peakPosition);
                    headBuilder.append(",");

                    headBuilder.append(decimalFormat.format(obj.peakStarts.get(j)));
                    headBuilder.append(",");
                    headBuilder.append(decimalFormat.format(obj.minValue));
                    headBuilder.append(",");

                    headBuilder.append(decimalFormat.format(obj.peakEnds.get(j)));
                    headBuilder.append(",");
                    headBuilder.append(decimalFormat.format(obj.maxValue));
                    headBuilder.append(",");

                    float average = obj.peakAreas.get(j);
                    headBuilder.append(AppUtils.formatValue(decimalFormat, average));
                    headBuilder.append(",");
                    float variance = obj.results.get(j);
                    headBuilder.append(AppUtils.formatValue(decimalFormat, variance));
                    headBuilder.append(",");
                    float root_mean_square = obj.peakHeights.get(j);
                    headBuilder.append(AppUtils.formatValue(decimalFormat, root_mean_square));
                    headBuilder.append(",");
                    float peak_to_peak_value = obj.ratios.get(j);
                    headBuilder.append(AppUtils.formatValue(decimalFormat, peak_to_peak_value));
                    headBuilder.append(",");
                    float series_sum = obj.smoothPoints.get(j);
                    headBuilder.append(AppUtils.formatValue(decimalFormat, series_sum));
                    headBuilder.append(",");

                    headBuilder.append(obj.deviceName);
                    headBuilder.append(",");
                    String stateString = null;
                    // Curve type (baseline) 0, 1 and 5 have their own texts; any other value takes
                    // the fallback string.
                    switch (obj.baseline) {
                        case 0: {
                            stateString = AppUtils.getString(R.string.status_0);
                            break;
                        }

                        case 1: {
                            stateString = AppUtils.getString(R.string.status_1);
                            break;
                        }

                        case 5: {
                            stateString = AppUtils.getString(R.string.status_5);
                            break;
                        }

                        default: {
                            stateString = AppUtils.getString(R.string.unknown_device);
                            break;
                        }
                    }
                    headBuilder.append(stateString);
                    headBuilder.append(",");

                    headBuilder.append(obj.sampleName);
                    headBuilder.append(",");
                    headBuilder.append(obj.id);
                    headBuilder.append(",");
                    headBuilder.append(indexString);
                    headBuilder.append(",");

                    // 换行
                    headBuilder.append("\n");

                    writer.writeCsv(headBuilder.toString());

                    // The builder is cleared after each row, so rows are written one at a time.
                    headBuilder.delete(0, headBuilder.length());
                }
            }

            // A blank line and the raw-data heading come next. Each record then gets one line: No.
            // with its zero-padded number, then every yValues entry followed by a comma, for
            // example No.0002,1.5,2.0, for the second record.
            headBuilder.append("\n");
            headBuilder.append(AppUtils.getString(R.string.rlu_raw_data)).append(",");
            headBuilder.append("\n");
            writer.writeCsv(headBuilder.toString());
            headBuilder.delete(0, headBuilder.length());

            for (index = 0; index < dataSet.size(); index++) {
                headBuilder.append(String.format(Locale.getDefault(), "No.%04d", (index + 1))).append(",");
                MeasurementRecord record = dataSet.get(index);
                List<Float> valueList = record.yValues;
                for (Float value : valueList) {
                    headBuilder.append(value).append(",");
                }
                headBuilder.append("\n");

                writer.writeCsv(headBuilder.toString());

                headBuilder.delete(0, headBuilder.length());
            }
        } finally {
            // writer.holder is closed whether or not writing succeeded.
            IoUtils.closeSecure((FileOutputStream) writer.holder);
        }
    }

    /**
     * 复制文件至 ZIP 文件。成功后删除 CSV 文件。
     *
     * @param srcList 数据源
     * @param zip     目标文件
     * @param csv     已经写有数据的 CSV 文件
     */
    public static void zipFiles(List<SqlJoinClause> srcList, @NonNull File zip, @NonNull File csv)
            throws IOException {
        ZipOutputStream out = null;
        FileInputStream in = null;
        FileOutputStream fos = null;
        try {
            // The CSV goes in first under its own name. Each existing image follows as n_name,
            // where n counts only images actually added; writeCsv uses the same numbering for its
            // image column.
            fos = new FileOutputStream(zip);
            out = new ZipOutputStream(fos);
            ZipEntry zipEntry = new ZipEntry(csv.getName());
            out.putNextEntry(zipEntry);

            in = new FileInputStream(csv);
            IoUtils.copy(in, out);
            out.closeEntry();
            // Each input is closed right after its entry. The finally block closes the last one
            // again, together with the ZIP and file streams.
            IoUtils.closeSecure(in);

            int index = 0;
            for (SqlJoinClause obj : srcList) {
                FileEntry book = obj.entry;
                String imagePath = book.progressText;
                if (TextUtils.isEmpty(imagePath)) {
                    continue;
                }

                File image = new File(imagePath);
                if (!image.exists()) {
                    continue;
                }
                index++;
                zipEntry = new ZipEntry(index + "_" + image.getName());
                out.putNextEntry(zipEntry);

                in = new FileInputStream(image);
                IoUtils.copy(in, out);
                out.closeEntry();
                IoUtils.closeSecure(in);
            }

            // finish writes the ZIP central directory before the streams are closed.
            out.finish();
        } finally {
            IoUtils.closeSecure(in);
            IoUtils.closeSecure(out);
            IoUtils.closeSecure(fos);
        }
        // This line runs only when the try block ends without an exception. On failure the CSV
        // stays for exportData to delete.
        csv.delete();
    }

    /**
     * 生成覆盖安装的 APK 文件。
     */
    public static File createApkFile(String versionName) throws IOException {
        // Prefers app-specific external files when storage is mounted and falls back to internal
        // files when that is null. Throws IllegalStateException only if both are null.
        Context context = getApplication();
        File rootFile;
        if (isExternalStorageMounted()) {// 使用外部目录
            rootFile = context.getExternalFilesDir(null);
        } else {
            rootFile = context.getFilesDir();
        }

        if (rootFile == null) {
            rootFile = context.getFilesDir();
        }

        if (rootFile == null) {
            throw new IllegalStateException("cannot generate apk file");
        }

        File apkDirectory = new File(rootFile, "apks");
        // The mkdirs result is not checked. If the apks folder is missing, createNewFile throws
        // IOException to the caller.
        apkDirectory.mkdirs();
        File apkFile = new File(apkDirectory,
                StringUtils.concat("SSR960_", versionName, ".apk"));
        // An existing APK with the same name is deleted, so a new empty file is returned for
        // writing.
        if (apkFile.exists()) {//文件存在，删除文件
            apkFile.delete();
        }
        apkFile.createNewFile();

        return apkFile;
    }

    /**
     * 获取{@link Context}对象。
     */
    public static Application getApplication() {
        // Fast path once setApplication has run.
        if (null != application) {
            return application;
        }

        Application app = null;
        try {
            // Otherwise asks the ActivityThread obtained through ActivityTracker for its
            // Application by reflection. Any reflection failure is swallowed and ends in the
            // NullPointerException below.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object at = ActivityTracker.getActivityThread();
            if (null != at) {
                Method getApp = activityThread.getMethod("getApplication");
                Object obj = getApp.invoke(at);
                if (obj != null) {
                    app = (Application) obj;
                }
            }
        } catch (Exception ignored) {

        }

        if (app == null) {
            throw new NullPointerException("Application reflect failed.");
        }

        // The found Application is stored and registered the same way as an explicit
        // setApplication. getProcessName is then called and its result dropped.
        setApplication(app);
        getProcessName();

        return application;
    }

    /**
     * 获取 Android 版本对应的蓝牙扫描所需权限。
     */
    public static String[] getLocationPermissions() {
        // 判断系统版本是否为Android 12或更高
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 蓝牙扫描与连接权限
            return new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 精确位置权限
            return new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        } else {
            // 粗略位置权限
            return new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }
    }

    /**
     * 获取缓存目录。
     *
     * @return 创建成功——缓存目录文件对象；否则——null
     */
    @Nullable
    public static File getCacheDirectory() {
        Context context = getApplication();

        // The app-specific external cache is preferred, with the internal cache as fallback.
        // Returns null when neither exists or the folder cannot be made.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {// 外部失败
            cacheDir = context.getCacheDir();
        }

        if (cacheDir == null) {
            return null;
        }

        // The mkdirs result is ignored; existence decides.
        cacheDir.mkdirs();
        cacheDir.toString();
        if (!cacheDir.exists()) {
            return null;
        }

        return cacheDir;
    }

    /**
     * 获取拍照临时目录（外部图片目录，失败时为内部 files/Pictures）。
     */
    @Nullable
    public static File getPhotoDir() {
        Context context = getApplication();
        // Same rule for Pictures: external app-specific first, then files/Pictures internally, and
        // null if the folder still does not exist.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.exists() ? dir : null;
    }

    /**
     * 网络是否可用。
     */
    public static boolean isNetworkAvailable() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both mean false.
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 获取字符串内容。
     */
    @NonNull
    public static String getString(@StringRes int resId) {
        Context context = getApplication();
        try {
            // A missing resource does not throw: the id's decimal digits are returned instead, so
            // the result is never null.
            return context.getString(resId);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(resId);
        }
    }

    /**
     * Tries three sources in turn and returns the first non-empty name, or an empty string when
     * all three fail.
     */
    @NonNull
    public static String getProcessName() {
        String currentProcessName = "";

        try {
            File file = new File("/proc/" + Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // Arguments in /proc cmdline end in NUL bytes. trim removes trailing NULs because it
            // strips every character up to U+0020. An empty file makes readLine return null, and
            // the resulting exception moves on to the next source.
            currentProcessName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
        } catch (Exception e) {
            currentProcessName = "";
        }

        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        try {
            ActivityManager manager = (ActivityManager)
                    getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfoList =
                        manager.getRunningAppProcesses();
                if (processInfoList != null && processInfoList.size() != 0) {
                    // The second source is the running-process list, matched by this process id.
                    int pid = Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                        if (processInfo.pid == pid && processInfo.processName != null) {
                            currentProcessName = processInfo.processName;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        try {
            Application application = getApplication();
            // The last resort is reflection through mLoadedApk and mActivityThread to
            // getProcessName. Any failure leaves the empty string.
            Field loadedApkField = application.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(application);
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object activityThread = activityThreadField.get(loadedApk);
            Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
            currentProcessName = (String) getProcessName.invoke(activityThread);
        } catch (Exception e) {
            // ignore
        }

        return currentProcessName;
    }

    /**
     * 创建字体选择器。
     *
     * @param fontSize   字体大小
     * @param isBoldFont 是否是粗体字
     */
    @NonNull
    public static FontSelector createFontSelector(int fontSize,
                                                  boolean isBoldFont) {
        // Times Roman is added first, then STSongStd-Light with the UniGB-UCS2-H encoding.
        // FontSelector uses the first font that has each character, so Latin text uses Times and
        // Chinese characters fall to the second font. Size and bold apply to both.
        Font enFont = FontFactory.getFont(BaseFont.TIMES_ROMAN);
        enFont.setSize(fontSize);
        enFont.setStyle(isBoldFont ? Font.BOLD : Font.NORMAL);
        Font cnFont = FontFactory.getFont("STSongStd-Light", "UniGB-UCS2-H", false);
        cnFont.setSize(fontSize);
        cnFont.setStyle(isBoldFont ? Font.BOLD : Font.NORMAL);
        FontSelector selector = new FontSelector();
        selector.addFont(enFont);
        selector.addFont(cnFont);

        return selector;
    }

    @NonNull
    public static String formatValue(DecimalFormat decimalFormat, float value) {
        // Rounds with the given format and replaces an exact 0.000 result with 0.001. With the
        // #0.000 format used here, a value below 0.0005 never prints as zero: 0.0004 gives 0.001,
        // and 0.0123 gives 0.012.
        String readString = decimalFormat.format(value);
        if (readString.equals("0.000")) {
            readString = "0.001";
        }

        return readString;
    }

    /**
     * 返回应用场景语言环境对象。
     */
    @NonNull
    public static Locale getAppLocale() {
        // Language setting 0 follows the system, 1 forces Locale.CHINA, and anything else gives
        // Locale.ENGLISH.
        int languageIndex = MMKV.i().c(0, "language");

        Locale locale;
        switch (languageIndex) {
            case 0:// 根据系统语言
                // On Android 7.0 (N) and later the system locale list is scanned in preference
                // order. The first Chinese or English entry is returned as is, region included, so
                // [fr-FR, zh-TW, en-US] gives zh-TW; no match gives English. Earlier versions look
                // only at the default locale's language, mapping Chinese to Locale.CHINA and
                // everything else to English.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList systemLanguages = Resources.getSystem().getConfiguration().getLocales();
                    for (int i = 0; i < systemLanguages.size(); i++) {
                        Locale local = systemLanguages.get(i);
                        if (local.getLanguage().equals(Locale.CHINA.getLanguage())
                                || local.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                            locale = local;
                            return locale;
                        }
                    }

                    return Locale.ENGLISH;
                } else {
                    String systemLanguage = Locale.getDefault().getLanguage();

                    locale = (systemLanguage.equals(Locale.CHINA.getLanguage())) ?
                            Locale.CHINA : Locale.ENGLISH;
                    return locale;
                }

            case 1:
                locale = Locale.CHINA;
                return locale;

            default:
                locale = Locale.ENGLISH;
                return locale;
        }
    }

    public static Intent getLocationSettingsIntent() {
        // Returns the location settings intent only if some activity can handle it. Otherwise, or
        // on any exception, it returns null, so callers must check before starting it.
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PackageManager pm = getApplication().getPackageManager();
            if (intent.resolveActivityInfo(pm, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                return intent;
            }
        } catch (Exception ignored) {

        }

        return null;
    }

    /**
     * 获取数据的当前值，为空时返回空字符串。
     */
    @NonNull
    public static String getValueOrEmpty(@NonNull androidx.lifecycle.LiveData data) {
        // The value must be a String or null; null and empty both become "". A value of another
        // type fails the cast with ClassCastException.
        String text = (String) data.getValue();
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        return text;
    }

    /**
     * 获取书籍类型名称。
     */
    public static String getTypeName(int bookId) {
        // Codes 0, 1 and 5 have their own names. Any other code gets the same fallback string that
        // writeReport uses for unmatched baselines.
        switch (bookId) {
            case 0: {
                return AppUtils.getString(R.string.type_0);
            }

            case 1:
                return AppUtils.getString(R.string.type_1);

            case 5: {
                return AppUtils.getString(R.string.type_5);
            }

            default:
                return AppUtils.getString(R.string.unknown_device);
        }
    }

    public static String getStatusText(int resultCode,
                                       boolean simpleText) {
        String readResultString = "";
        // -1 gives an empty string, and 0 and 2 each give a fixed text. 1 gives the short or long
        // text depending on simpleText, and any other code gives the invalid text. Every call in
        // this class passes true.
        switch (resultCode) {
            case -1:
                readResultString = "";
                break;

            case 0: {
                readResultString = AppUtils.getString(R.string.result_0);
                break;
            }

            case 1: {
                readResultString = (simpleText) ? AppUtils.getString(R.string.result_1_short) :
                        AppUtils.getString(R.string.result_1);
                break;
            }

            case 2: {
                readResultString = AppUtils.getString(R.string.result_2);
                break;
            }

            default: {
                readResultString = AppUtils.getString(R.string.result_invalid);
                break;
            }
        }

        return readResultString;
    }

    public static Integer getIconRes(int resultCode) {
        Integer readResultIconRes;
        // Uses the same codes as getStatusText. -1 gives null, so callers must handle a missing
        // icon. 0 gives the negative icon, 1 and 2 share the positive icon, and anything else
        // gives the invalid icon.
        switch (resultCode) {
            case -1:
                readResultIconRes = null;
                break;

            case 0: {
                readResultIconRes = R.drawable.ic_result_negative;
                break;
            }

            case 1:
            case 2: {
                readResultIconRes = R.drawable.ic_result_positive;
                break;
            }

            default: {
                readResultIconRes = R.drawable.ic_result_invalid;
                break;
            }
        }

        return readResultIconRes;
    }

    public static ContextWrapper getTopActivity() {

        // Returns the first tracked Activity that is neither finishing nor destroyed. It falls
        // back to the Application when tracking is disabled, nothing is found, or every candidate
        // is finishing or destroyed. Callers therefore get a ContextWrapper, not always an
        // Activity.
        ActivityTracker instance = ActivityTracker.getInstance();
        if (instance.isDisabled()) return getApplication();

        // The loop works on a copy, so later changes to the tracker's list do not affect it.
        List<Activity> activities = new LinkedList<>(instance.getActivities());
        // An empty tracker is filled by reading ActivityThread.mActivities through reflection,
        // after which later calls skip this step.
        if (activities.isEmpty()) {
            activities = new LinkedList<>();
            Activity topActivity = null;
            try {
                Object at = ActivityTracker.getActivityThread();
                if (null == at) return getApplication();
                Class<?> activityThreadClass = at.getClass();
                Field mActivitiesField =
                        activityThreadClass.getDeclaredField("mActivities");
                mActivitiesField.setAccessible(true);
                Object mActivitiesObject = mActivitiesField.get(at);
                if (!(mActivitiesObject instanceof Map)) {
                    throw new Exception();
                }

                Map<?, ?> mActivities = (Map<?, ?>) mActivitiesObject;

                for (Object activityRecord : mActivities.values()) {
                    Class<?> activityRecordClass = activityRecord.getClass();
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    // The first record whose paused flag is false becomes the top. Every other
                    // activity is inserted at the front, which reverses the map order, and the top
                    // is put in front of them afterwards. Any reflection error keeps what was
                    // gathered so far.
                    if (topActivity == null) {
                        //noinspection JavaReflectionMemberAccess
                        Field pausedField = activityRecordClass.getDeclaredField("paused");
                        pausedField.setAccessible(true);
                        if (!pausedField.getBoolean(activityRecord)) {
                            topActivity = activity;
                        } else {
                            activities.add(0, activity);
                        }
                    } else {
                        activities.add(0, activity);
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            if (topActivity != null) {
                activities.add(0, topActivity);
            }
            // The gathered list is stored in the tracker and copied again for the loop below.
            instance.getActivities().addAll(activities);
            activities = new LinkedList<>(instance.getActivities());
        }
        ContextWrapper topContext = null;
        for (Activity activity : activities) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                continue;
            }
            topContext = activity;
            break;
        }
        if (topContext == null) {
            return getApplication();
        }
        return topContext;
    }

    public static Uri getFileUri(File file) {
        Uri uri;
        // From Android 7.0 (N) a content URI is built by hand from the FileProvider path roots for
        // the given authority. Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            F.d_2 pathStrategy = FileProvider.c(
                    getApplication(), 0, "com.mz.ssreader.fileProvider"
            );
            String canonicalPath;
            try {
                // The canonical path resolves symlinks and .. segments, so the prefix match
                // against the roots compares real locations.
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }

            Map.Entry<String, File> mostSpecific = null;
            // Among the roots in pathStrategy.b accepted by F.d_2.a, the one with the longest path
            // wins, so a nested root beats its parent.
            for (Map.Entry<String, File> root : pathStrategy.b.entrySet()) {
                final String rootPath = root.getValue().getPath();
                if (F.d_2.a(canonicalPath, rootPath) && (mostSpecific == null
                        || rootPath.length() > mostSpecific.getValue().getPath().length())) {
                    mostSpecific = root;
                }
            }

            // A file outside every configured root throws IllegalArgumentException.
            if (mostSpecific == null) {
                throw new IllegalArgumentException(ListUtils.concat(
                        "Failed to find configured root that contains ", canonicalPath));
            }

            final String rootPath = mostSpecific.getValue().getPath();
            final String path;
            // The root prefix and its separating slash are cut off. A root that already ends in a
            // slash includes the separator in its length.
            if (rootPath.endsWith("/")) {
                path = canonicalPath.substring(rootPath.length());
            } else {
                path = canonicalPath.substring(rootPath.length() + 1);
            }
            // The root's name and the relative path are URI-encoded, with slashes kept in the
            // path. For example, a root named cache mapped to /data/x/cache and the file
            // /data/x/cache/out/a b.zip give cache/out/a%20b.zip, with pathStrategy.a as the
            // authority.
            final String encodedPath = Uri.encode(mostSpecific.getKey()) + '/' + Uri.encode(
                    path, /* allow= */"/");
            uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(pathStrategy.a).encodedPath(encodedPath).build();
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    /**
     * 隐藏软键盘。
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing InputMethodManager means there is nothing to do. Flags 0 request hiding
        // regardless of how the keyboard was shown.
        if (imm == null) {
            return;
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
