/*
 * Abstract binding for a device list layout that keeps the RecyclerView handed in by its subclass
 * and exposes a public DeviceViewModel field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.g_2;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.ssreader.ui.device.DeviceViewModel;

public abstract class DeviceListBinding extends g_2 {
   public DeviceViewModel viewModel;

   public final RecyclerView recyclerView;

   public DeviceListBinding(final View _root, final RecyclerView recyclerView) {
      super(null, _root, 1);
      this.recyclerView = recyclerView;
   }
}
