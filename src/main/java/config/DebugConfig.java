package config;

import com.tencent.mmkv.MMKV;

/**
 * App-wide flags and the MMKV keys and defaults of the settings screens.
 * <p>
 * debug, enabled and DEBUG show the engineering views and append raw errors to messages;
 * operationMode is the operation (engineering) mode unlocked on the model settings screen and
 * stored as MMKV "operation_model" = 1.
 */
public final class DebugConfig {
    public static final String KEY_OPERATION_MODEL = "operation_model";

    // Product types the check and curve screens accept, as a comma-terminated list ("1,5,").
    public static final String KEY_SHOW_TYPE = "show_type_v3";
    public static final String DEFAULT_SHOW_TYPE = "1,5,";

    // Update check settings (Update settings screen).
    public static final String KEY_UPDATE_URL = "update_url";
    public static final String KEY_PRODUCT = "update_product";
    public static final String KEY_PRODUCT_SUFFIX = "update_product_suffix";
    // A placeholder host: the Update settings screen points the check at a real server.
    public static final String DEFAULT_UPDATE_URL = "https://update.example/";
    public static final String DEFAULT_PRODUCT = "SSR960";
    public static final String DEFAULT_PRODUCT_SUFFIX = "";

    // The same three keys and defaults under the names the settings screen uses.
    public static final String noteKey = KEY_UPDATE_URL;
    public static final String nameKey = KEY_PRODUCT;
    public static final String valueKey = KEY_PRODUCT_SUFFIX;
    public static final String noteDefault = DEFAULT_UPDATE_URL;
    public static final String nameDefault = DEFAULT_PRODUCT;
    public static final String valueDefault = DEFAULT_PRODUCT_SUFFIX;
    // What the reset action of the settings screen fills in.
    public static String note = DEFAULT_UPDATE_URL;
    public static String name = DEFAULT_PRODUCT;
    public static String value = DEFAULT_PRODUCT_SUFFIX;

    // Self-check level (index into R.array.self_check_level) and number of readings.
    public static final String KEY_LEVEL = "self_check_level";
    public static final String KEY_DETAIL = "self_check_detail";
    public static final String SELF_CHECK_LEVEL = KEY_LEVEL;
    public static final String SELF_CHECK_MODE = KEY_DETAIL;

    public static boolean debug;
    public static boolean enabled;
    public static boolean DEBUG;
    public static boolean operationMode;

    static {
        boolean stored = false;
        try {
            stored = MMKV.i().c(0, KEY_OPERATION_MODEL) == 1;
        } catch (IllegalStateException notInitialized) {
            // MMKV is initialised in AppApplication.attachBaseContext; before that the mode is off.
        }
        operationMode = stored;
        debug = stored;
        enabled = stored;
        DEBUG = stored;
    }

    private DebugConfig() {
    }

    /**
     * Operation mode on or off for the running app: debug, enabled, DEBUG and operationMode are one
     * flag under the names its readers use (as the static block sets them from MMKV at start), so
     * all four change together. The model settings screen calls this after its password check.
     */
    public static void setOperationMode(boolean on) {
        operationMode = on;
        debug = on;
        enabled = on;
        DEBUG = on;
    }

    /**
     * The allowed product types, e.g. "1,5,".
     */
    public static String productTypes() {
        String types = MMKV.i().decodeString(KEY_SHOW_TYPE, DEFAULT_SHOW_TYPE);
        return types == null ? DEFAULT_SHOW_TYPE : types;
    }

    public static String getValidTypes() {
        return productTypes();
    }

    /**
     * The allowed product type digits without separators ("15" for "1,5,"); a scan session
     * accepts a curve whose type is contained in it.
     */
    public static String createSessionId() {
        return productTypes().replace(",", "");
    }
}
