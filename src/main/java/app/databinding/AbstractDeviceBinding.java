/*
 * Defines the shared shape of a device-screen binding: the constructor stores the root view's five
 * child views in final fields, and subclasses implement setViewModel to attach a DeviceViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.g_2;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.ssreader.ui.device.DeviceViewModel;
import com.mz.ssreader.widgets.QMUILoadingView;

public abstract class AbstractDeviceBinding extends g_2 {
   public static final int DEFAULT_VALUE;
   /**
    * DeviceListBinding assigns this in setViewModel and reads it at the start of each j0 pass; it
    * stays null until setViewModel runs.
    */
   public DeviceViewModel viewModel;
   public final TextView titleText;
   public final QMUILoadingView loadingView;
   public final TextView subtitleText;
   public final RecyclerView recyclerView;
   public final TextView emptyText;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * Parameter order differs from field order, and three parameters are TextViews, so swapped
    * arguments still compile but bind the wrong views; DeviceListBinding passes slots 6, 1, 3, 4,
    * 2 in this order.
    */
   public AbstractDeviceBinding(View view, TextView titleText, QMUILoadingView loadingView, TextView subtitleText, RecyclerView recyclerView, TextView emptyText) {
      super((Object)null, view, 1);
      this.titleText = titleText;
      this.loadingView = loadingView;
      this.subtitleText = subtitleText;
      this.recyclerView = recyclerView;
      this.emptyText = emptyText;
   }

   public abstract void setViewModel(DeviceViewModel viewModel);
}
