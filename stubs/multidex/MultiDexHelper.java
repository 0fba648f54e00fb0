// Stand-in for androidx.multidex.MultiDex: vmMultidexCapable is IS_VM_MULTIDEX_CAPABLE (the VM version is 2.1 or
// later, i.e. ART, which loads every classesN.dex itself); install(app, sourceApk, dataDir) is its private
// install/3, which would extract the secondary dex files of the APK. On this JVM no dex can be loaded: it
// checks the APK for secondary dex files and only logs what it finds.
package multidex;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class MultiDexHelper {
    private static final String TAG = "MultiDex";
    public static final boolean vmMultidexCapable = isVMMultidexCapable(System.getProperty("java.vm.version"));

    private MultiDexHelper() {
    }

    static boolean isVMMultidexCapable(String versionString) {
        if (versionString != null) {
            Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(versionString);
            if (matcher.matches()) {
                try {
                    int major = Integer.parseInt(matcher.group(1));
                    int minor = Integer.parseInt(matcher.group(2));
                    return major > 2 || (major == 2 && minor >= 1);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return false;
    }

    public static void install(Context context, File sourceApk, File dataDir) {
        if (sourceApk == null || !sourceApk.isFile()) {
            Log.i(TAG, "No APK at " + sourceApk + ": nothing to install");
            return;
        }
        int secondary = 0;
        try (ZipFile zip = new ZipFile(sourceApk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.matches("classes[2-9][0-9]*\\.dex")) {
                    secondary++;
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "Cannot read " + sourceApk, e);
            return;
        }
        Log.i(TAG, secondary + " secondary dex file(s) in " + sourceApk + "; not loadable on this VM");
    }
}
