/*
 * Fills one static HashMap in the static initializer; callers read layoutIds directly, and since
 * the class has no instances that map is its whole state.
 */
package binding;

import com.mz.ssreader.R;

import java.util.HashMap;

/**
 * Root view tag to layout id, the reverse of DataBinderMapperImpl's lookup: every layout the mapper
 * knows, under "layout/<name>_0", plus "layout-land/<name>_0" for the five layouts that have a
 * landscape variant. Both tags of a layout give the same id.
 */
public final class LayoutIdMap {
  /**
   * 35 is the entry count: 30 portrait tags plus 5 landscape. HashMap rounds the capacity up to
   * 64, whose resize threshold at load factor 0.75 is 48, so filling it never rehashes.
   */
  public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(35);

  static {
    // Landscape and portrait keys are distinct strings, so the order of puts does not matter; a
    // duplicate key would silently replace the earlier id.
    layoutIds.put("layout-land/activity_about_0", R.layout.activity_about);
    layoutIds.put("layout/activity_about_0", R.layout.activity_about);
    layoutIds.put("layout/activity_ble_upgrade_0", R.layout.activity_ble_upgrade);
    layoutIds.put("layout/activity_check_0", R.layout.activity_check);
    layoutIds.put("layout/activity_check_settings_0", R.layout.activity_check_settings);
    layoutIds.put("layout-land/activity_check_settings_0", R.layout.activity_check_settings);
    layoutIds.put("layout/activity_curve_0", R.layout.activity_curve);
    layoutIds.put("layout/activity_curve_detail_0", R.layout.activity_curve_detail);
    layoutIds.put("layout/activity_device_0", R.layout.activity_device);
    layoutIds.put("layout/activity_device_param_0", R.layout.activity_device_param);
    layoutIds.put("layout/activity_function_settings_0", R.layout.activity_function_settings);
    layoutIds.put("layout/activity_language_settings_0", R.layout.activity_language_settings);
    layoutIds.put("layout/activity_main_0", R.layout.activity_main);
    layoutIds.put("layout-land/activity_main_0", R.layout.activity_main);
    layoutIds.put("layout/activity_model_settings_0", R.layout.activity_model_settings);
    layoutIds.put("layout/activity_operator_0", R.layout.activity_operator);
    layoutIds.put("layout/activity_options_0", R.layout.activity_options);
    layoutIds.put("layout/activity_photo_0", R.layout.activity_photo);
    layoutIds.put("layout/activity_records_0", R.layout.activity_records);
    layoutIds.put("layout/activity_rlu_0", R.layout.activity_rlu);
    layoutIds.put("layout/activity_rlu_chart_0", R.layout.activity_rlu_chart);
    layoutIds.put("layout/activity_scan_0", R.layout.activity_scan);
    layoutIds.put("layout-land/activity_scan_0", R.layout.activity_scan);
    layoutIds.put("layout/activity_scan_device_0", R.layout.activity_scan_device);
    layoutIds.put("layout-land/activity_scan_device_0", R.layout.activity_scan_device);
    layoutIds.put("layout/activity_self_check_0", R.layout.activity_self_check);
    layoutIds.put("layout/activity_settings_0", R.layout.activity_settings);
    layoutIds.put("layout/activity_splash_0", R.layout.activity_splash);
    layoutIds.put("layout/activity_test_detail_0", R.layout.activity_test_detail);
    layoutIds.put("layout/activity_update_settings_0", R.layout.activity_update_settings);
    // Header layouts and layout_view_model are included too, not only activities; a tag missing
    // here makes get return null, which a caller unboxing to int would fail on.
    layoutIds.put("layout/header_check_0", R.layout.header_check);
    layoutIds.put("layout/header_curve_detail_0", R.layout.header_curve_detail);
    layoutIds.put("layout/header_device_0", R.layout.header_device);
    layoutIds.put("layout/header_rlu_0", R.layout.header_rlu);
    // A new layout needs its tag added here in the same name pattern as the others, or lookups by
    // that tag miss.
    layoutIds.put("layout/layout_view_model_0", R.layout.layout_view_model);
  }

  /**
   * Private so the class holds only the static map and is never instantiated.
   */
  private LayoutIdMap() {
  }
}
