/*
 * Resolves Android data binding requests for this app's layouts to concrete binding classes. A
 * static table turns each R.layout id into a small internal id from 1 to 30, and b switches on
 * that id. It then reads the root view's tag and matches it against the tag strings the layout
 * has, choosing between a "layout/" and a "layout-land/" variant where a layout has both.
 * getLayoutId goes the other way, from a tag string to a layout id, through LayoutIdMap, and c
 * handles multi-root requests.
 */
package com.mz.ssreader;

import util.StringUtils;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.databinding.ButtonRadioGroupBindingImpl;
import app.databinding.ChartBindingImpl;
import app.databinding.CheckActivityBindingImpl;
import app.databinding.CheckContentBindingImpl;
import app.databinding.CropBindingImpl;
import app.databinding.CsvInputBindingImpl;
import app.databinding.CurveDetailHeaderBindingImpl;
import app.databinding.CurveFormBinding;
import app.databinding.CurveListBinding;
import app.databinding.DeviceHeaderBindingImpl;
import app.databinding.DeviceListBindingImpl;
import app.databinding.DeviceScanBindingImpl;
import app.databinding.DeviceScanFragmentBindingImpl;
import app.databinding.EditFormBinding;
import app.databinding.ImageGridBindingImpl;
import app.databinding.ItemOptionsBinding;
import app.databinding.ListItemBindingImpl;
import app.databinding.ListItemCopyBinding;
import app.databinding.MainLandBinding;
import app.databinding.OptionsBindingImpl;
import app.databinding.RecordsBindingImpl;
import app.databinding.RecyclerRadioBindingImpl;
import app.databinding.ReportDetailBindingImpl;
import app.databinding.RluBindingImpl;
import app.databinding.RluFormBinding;
import app.databinding.RootBindingImpl;
import app.databinding.ScanActivityBindingImpl;
import app.databinding.ScanFragmentBindingImpl;
import app.databinding.SelfCheckBindingImpl;
import app.databinding.SimpleFrameBinding;
import app.databinding.TestDetailBindingImpl;
import app.databinding.ToggleOptionsBinding;
import app.databinding.ToggleSettingsBinding;
import app.databinding.ToolbarTextBindingImpl;
import app.databinding.UpgradeBinding;

import com.yalantis.ucrop.view.UCropView;

import java.util.ArrayList;
import java.util.List;

import binding.LayoutIdMap;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run from 1 to 30 with no gaps, and 0 is never used, because SparseIntArray.get
   * returns 0 for a key it does not hold; 0 therefore means "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYBLEUPGRADE = 2;

  private static final int LAYOUT_ACTIVITYCHECK = 3;

  private static final int LAYOUT_ACTIVITYCHECKSETTINGS = 4;

  private static final int LAYOUT_ACTIVITYCURVE = 5;

  private static final int LAYOUT_ACTIVITYCURVEDETAIL = 6;

  private static final int LAYOUT_ACTIVITYDEVICE = 7;

  private static final int LAYOUT_ACTIVITYDEVICEPARAM = 8;

  private static final int LAYOUT_ACTIVITYFUNCTIONSETTINGS = 9;

  private static final int LAYOUT_ACTIVITYLANGUAGESETTINGS = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYMODELSETTINGS = 12;

  private static final int LAYOUT_ACTIVITYOPERATOR = 13;

  private static final int LAYOUT_ACTIVITYOPTIONS = 14;

  private static final int LAYOUT_ACTIVITYPHOTO = 15;

  private static final int LAYOUT_ACTIVITYRECORDS = 16;

  private static final int LAYOUT_ACTIVITYRLU = 17;

  private static final int LAYOUT_ACTIVITYRLUCHART = 18;

  private static final int LAYOUT_ACTIVITYSCAN = 19;

  private static final int LAYOUT_ACTIVITYSCANDEVICE = 20;

  private static final int LAYOUT_ACTIVITYSELFCHECK = 21;

  private static final int LAYOUT_ACTIVITYSETTINGS = 22;

  private static final int LAYOUT_ACTIVITYSPLASH = 23;

  private static final int LAYOUT_ACTIVITYTESTDETAIL = 24;

  private static final int LAYOUT_ACTIVITYUPDATESETTINGS = 25;

  private static final int LAYOUT_HEADERCHECK = 26;

  private static final int LAYOUT_HEADERCURVEDETAIL = 27;

  private static final int LAYOUT_HEADERDEVICE = 28;

  private static final int LAYOUT_HEADERRLU = 29;

  private static final int LAYOUT_LAYOUTVIEWMODEL = 30;

  /**
   * The initial capacity of 30 matches the thirty entries put in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Each put links one R.layout resource id to its internal constant; a layout left out here
    // falls through b and c as unknown and gets null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_upgrade, LAYOUT_ACTIVITYBLEUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check, LAYOUT_ACTIVITYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_settings, LAYOUT_ACTIVITYCHECKSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_curve, LAYOUT_ACTIVITYCURVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_curve_detail, LAYOUT_ACTIVITYCURVEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device, LAYOUT_ACTIVITYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_param, LAYOUT_ACTIVITYDEVICEPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_function_settings, LAYOUT_ACTIVITYFUNCTIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_settings, LAYOUT_ACTIVITYLANGUAGESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_model_settings, LAYOUT_ACTIVITYMODELSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_operator, LAYOUT_ACTIVITYOPERATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_options, LAYOUT_ACTIVITYOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo, LAYOUT_ACTIVITYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_records, LAYOUT_ACTIVITYRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rlu, LAYOUT_ACTIVITYRLU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rlu_chart, LAYOUT_ACTIVITYRLUCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_device, LAYOUT_ACTIVITYSCANDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_self_check, LAYOUT_ACTIVITYSELFCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_detail, LAYOUT_ACTIVITYTESTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_settings, LAYOUT_ACTIVITYUPDATESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_check, LAYOUT_HEADERCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_curve_detail, LAYOUT_HEADERCURVEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_device, LAYOUT_HEADERDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_rlu, LAYOUT_HEADERRLU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_view_model, LAYOUT_LAYOUTVIEWMODEL);
  }

  /**
   * The androidx base adapters mapper is declared as the single dependency next to this mapper.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the one mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Gets its result in three steps: table lookup, tag check, exact string match. An unknown layout
   * id gives null. A known id with an untagged root throws RuntimeException, and a tag that
   * matches none of the layout's variants throws IllegalArgumentException. For example,
   * R.layout.activity_main with tag "layout-land/activity_main_0" looks up 11, enters the
   * LAYOUT_ACTIVITYMAIN case, fails the first comparison and returns a MainLandBinding.
   */
  @Override
  public final ViewDataBinding b(int layoutId, View view) {
    // A result of 0 means the layout is absent from the table, so the guard below is skipped and
    // null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so views of unknown
      // layouts may carry no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All thirty internal ids have a case, and each case either returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // activity_about has a landscape and a default variant, and each maps to its own binding
          // class, so the tag decides which fields are bound.
          if("layout-land/activity_about_0".equals(tag)) {
            return new ListItemCopyBinding(view);
          }
          if("layout/activity_about_0".equals(tag)) {
            return new ListItemBindingImpl(view);
          }
          // StringUtils.concat is given the tag and the message text so that the rejected tag
          // appears in the exception.
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_about is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYBLEUPGRADE: {
          if("layout/activity_ble_upgrade_0".equals(tag)) {
            return new UpgradeBinding(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_ble_upgrade is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYCHECK: {
          if("layout/activity_check_0".equals(tag)) {
            return new CheckActivityBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_check is invalid. Received: "));
        }
        // Both variants are checked, the default first, then the landscape one; any other tag for
        // this layout is rejected below.
        case  LAYOUT_ACTIVITYCHECKSETTINGS: {
          if("layout/activity_check_settings_0".equals(tag)) {
            return new ToggleOptionsBinding(view);
          }
          if("layout-land/activity_check_settings_0".equals(tag)) {
            return new ToggleSettingsBinding(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_check_settings is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYCURVE: {
          if("layout/activity_curve_0".equals(tag)) {
            return new CurveFormBinding(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_curve is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYCURVEDETAIL: {
          if("layout/activity_curve_detail_0".equals(tag)) {
            return new CurveListBinding(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_curve_detail is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYDEVICE: {
          if("layout/activity_device_0".equals(tag)) {
            return new DeviceListBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_device is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYDEVICEPARAM: {
          if("layout/activity_device_param_0".equals(tag)) {
            return new RecyclerRadioBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_device_param is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYFUNCTIONSETTINGS: {
          if("layout/activity_function_settings_0".equals(tag)) {
            return new ButtonRadioGroupBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_function_settings is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYLANGUAGESETTINGS: {
          if("layout/activity_language_settings_0".equals(tag)) {
            return new ToolbarTextBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_language_settings is invalid. Received: "));
        }
        // activity_main also has two variants: ImageGridBindingImpl for the default tag and
        // MainLandBinding for the landscape tag.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ImageGridBindingImpl(view);
          }
          if("layout-land/activity_main_0".equals(tag)) {
            return new MainLandBinding(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_main is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYMODELSETTINGS: {
          if("layout/activity_model_settings_0".equals(tag)) {
            return new ItemOptionsBinding(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_model_settings is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYOPERATOR: {
          if("layout/activity_operator_0".equals(tag)) {
            return new CsvInputBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_operator is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYOPTIONS: {
          if("layout/activity_options_0".equals(tag)) {
            return new OptionsBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_options is invalid. Received: "));
        }
        // This is the only case that builds its binding step by step here instead of through a
        // one-argument constructor.
        case  LAYOUT_ACTIVITYPHOTO: {
          if("layout/activity_photo_0".equals(tag)) {
            // This binding is assembled here rather than by a single constructor call. The three
            // entries are cast by index: 0 to ConstraintLayout, 1 to UCropView, 2 to TextView. The
            // count 3 and these casts have to stay in step with CropBindingImpl.VIEW_IDS.
            Object[] bindings = ViewDataBinding.o0(view, 3, CropBindingImpl.VIEW_IDS);
            // The constructor's argument order is root, ConstraintLayout, TextView, UCropView,
            // which is why index 2 comes before index 1.
            CropBindingImpl binding = new CropBindingImpl(view, (ConstraintLayout) bindings[0], (TextView) bindings[2],
                (UCropView) bindings[1]);
            // mDirtyFlags is set to all bits (-1L) while the views are wired, then replaced with 2L
            // below.
            binding.mDirtyFlags = -1L;
            // The tag is cleared on the binding's layout view before the binding is attached to
            // the root.
            binding.layout.setTag(null);
            // The binding is kept under the R.id.dataBinding key, a keyed tag separate from the
            // plain tag matched above.
            view.setTag(R.id.dataBinding, binding);
            // The final mDirtyFlags value is written while holding the binding's lock, before r0
            // runs.
            synchronized (binding) {
              binding.mDirtyFlags = 2L;
            }
            binding.r0();
            return binding;
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_photo is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYRECORDS: {
          if("layout/activity_records_0".equals(tag)) {
            return new RecordsBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_records is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYRLU: {
          if("layout/activity_rlu_0".equals(tag)) {
            return new RluBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_rlu is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYRLUCHART: {
          if("layout/activity_rlu_chart_0".equals(tag)) {
            return new ChartBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_rlu_chart is invalid. Received: "));
        }
        // activity_scan maps its default tag to ScanActivityBindingImpl and its landscape tag to
        // ScanFragmentBindingImpl.
        case  LAYOUT_ACTIVITYSCAN: {
          if("layout/activity_scan_0".equals(tag)) {
            return new ScanActivityBindingImpl(view);
          }
          if("layout-land/activity_scan_0".equals(tag)) {
            return new ScanFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_scan is invalid. Received: "));
        }
        // activity_scan_device likewise splits into DeviceScanBindingImpl and
        // DeviceScanFragmentBindingImpl by orientation tag.
        case  LAYOUT_ACTIVITYSCANDEVICE: {
          if("layout/activity_scan_device_0".equals(tag)) {
            return new DeviceScanBindingImpl(view);
          }
          if("layout-land/activity_scan_device_0".equals(tag)) {
            return new DeviceScanFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_scan_device is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYSELFCHECK: {
          if("layout/activity_self_check_0".equals(tag)) {
            return new SelfCheckBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_self_check is invalid. Received: "));
        }
        // activity_settings is bound by ReportDetailBindingImpl; the layout name and the binding
        // class name need not match anywhere in this mapper.
        case  LAYOUT_ACTIVITYSETTINGS: {
          if("layout/activity_settings_0".equals(tag)) {
            return new ReportDetailBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_settings is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new RootBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_splash is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYTESTDETAIL: {
          if("layout/activity_test_detail_0".equals(tag)) {
            return new TestDetailBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_test_detail is invalid. Received: "));
        }
        // activity_update_settings maps to EditFormBinding, one of the classes built through its
        // constructor alone.
        case  LAYOUT_ACTIVITYUPDATESETTINGS: {
          if("layout/activity_update_settings_0".equals(tag)) {
            return new EditFormBinding(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for activity_update_settings is invalid. Received: "));
        }
        // The header_ layouts follow the same single-tag pattern as the activity layouts.
        case  LAYOUT_HEADERCHECK: {
          if("layout/header_check_0".equals(tag)) {
            return new CheckContentBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for header_check is invalid. Received: "));
        }
        case  LAYOUT_HEADERCURVEDETAIL: {
          if("layout/header_curve_detail_0".equals(tag)) {
            return new CurveDetailHeaderBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for header_curve_detail is invalid. Received: "));
        }
        case  LAYOUT_HEADERDEVICE: {
          if("layout/header_device_0".equals(tag)) {
            return new DeviceHeaderBindingImpl(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for header_device is invalid. Received: "));
        }
        case  LAYOUT_HEADERRLU: {
          if("layout/header_rlu_0".equals(tag)) {
            return new RluFormBinding(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for header_rlu is invalid. Received: "));
        }
        // layout_view_model is the last internal id, 30, and is bound by SimpleFrameBinding.
        case  LAYOUT_LAYOUTVIEWMODEL: {
          if("layout/layout_view_model_0".equals(tag)) {
            return new SimpleFrameBinding(view);
          }
          throw new IllegalArgumentException(util.StringUtils.concat(tag, "The tag for layout_view_model is invalid. Received: "));
        }
      }
    }
    // Reached only for a layout id missing from the table, since each id that is found gets a case
    // that returns or throws.
    return null;
  }

  /**
   * Handles a layout inflated as several root views. An empty array returns null at once. For a
   * known layout the first view must carry a tag or RuntimeException is thrown. Every input that
   * does not throw gets null, since no layout in the table has a multi-root case here.
   */
  @Override
  public final ViewDataBinding c(View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    // Same lookup as in b: 0 means an unknown layout and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a binding tag string back to a layout id, with 0 meaning no match, the same "unknown"
   * value used by the lookup table above.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 before LayoutIdMap is consulted.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // A tag missing from LayoutIdMap.layoutIds gives null, which is turned into 0 here rather than
    // unboxed, so no NullPointerException is raised.
    return tmpVal == null ? 0 : tmpVal;
  }

}
