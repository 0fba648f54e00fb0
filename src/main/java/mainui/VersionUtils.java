package mainui;

import android.content.pm.PackageInfo;

/**
 * 版本号工具。
 */
public abstract class VersionUtils {

    /**
     * The full version code of info (versionCodeMajor in the upper 32 bits); API 28 and newer.
     */
    public static long getVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }
}
