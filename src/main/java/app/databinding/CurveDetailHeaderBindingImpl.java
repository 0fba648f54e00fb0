/*
 * Fills eight header text views from the ProductRecord obtained through product.d() on the view
 * model, scheduling the work with bits in dirtyFlags. Bit 4 is set on construction, bit 2 by
 * setViewModel, and bit 1 by p0 when field 0 of local field 0 changes. j0 takes and clears the
 * bits under the lock. If any of the three bits was set, it reads the record once and passes a
 * text for each view to BindingAdapters.setText. l0 reports whether any bit is still pending.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.curve.CurveDetailViewModel;

import app.adapters.BindingAdapters;
import app.model.ProductRecord;
import app.utils.AppUtils;

public final class CurveDetailHeaderBindingImpl extends databinding.CurveDetailHeaderBinding {
   /**
    * Covers slots 9 to 25 of the 26-slot bindings array; slots 1 to 8 have no entry here, and the
    * views in slots 9 to 25 are not passed to the superclass.
    */
   public static final SparseIntArray VIEW_INDEX_MAP;
   public long dirtyFlags = -1L;

   // Layout view ids mapped to their index in the bindings array.
   static {
      SparseIntArray map = new SparseIntArray();
      VIEW_INDEX_MAP = map;
      map.put(R.id.barrier, 9);
      VIEW_INDEX_MAP.put(R.id.header_view21, 10);
      VIEW_INDEX_MAP.put(R.id.isbn_divider, 11);
      VIEW_INDEX_MAP.put(R.id.header_curve_detail_view12, 12);
      VIEW_INDEX_MAP.put(R.id.header_curve_detail_view13, 13);
      VIEW_INDEX_MAP.put(R.id.switch_code, 14);
      VIEW_INDEX_MAP.put(R.id.header_curve_detail_view15, 15);
      VIEW_INDEX_MAP.put(R.id.header_curve_detail_view16, 16);
      VIEW_INDEX_MAP.put(R.id.header_curve_detail_view17, 17);
      VIEW_INDEX_MAP.put(R.id.comment_title, 18);
      VIEW_INDEX_MAP.put(R.id.header_curve_detail_view19, 19);
      VIEW_INDEX_MAP.put(R.id.header_curve_detail_view20, 20);
      VIEW_INDEX_MAP.put(R.id.header_curve_detail_view21, 21);
      VIEW_INDEX_MAP.put(R.id.header_curve_detail_view22, 22);
      VIEW_INDEX_MAP.put(R.id.header_curve_detail_view23, 23);
      VIEW_INDEX_MAP.put(R.id.header_curve_detail_view24, 24);
      VIEW_INDEX_MAP.put(R.id.header_curve_detail_view25, 25);
   }

   public CurveDetailHeaderBindingImpl(View view) {
      this(view, androidx.databinding.g_2.o0(view, 26, VIEW_INDEX_MAP));
   }

   private CurveDetailHeaderBindingImpl(View view, Object[] bindings) {
      // The slot order 5, 7, 8, 4, 3, 1, 2, 6 must match the superclass parameter order, and a
      // slot holding anything other than a TextView fails the cast with ClassCastException.
      super(view, (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[6]);
      ((ConstraintLayout) bindings[0]).setTag(null);
      this.mNameView.setTag(null);
      this.mValueView.setTag(null);
      this.mDateView.setTag(null);
      this.mStatusView.setTag(null);
      this.mCountView.setTag(null);
      this.mRateView.setTag(null);
      this.mMaxView.setTag(null);
      this.mMinView.setTag(null);
      this.t0(view);
      synchronized (this) {
         // Bit 4 makes the first j0 pass a text for every view; with no view model set by then,
         // name, status, count and rate get null while date, min and value get "0".
         this.dirtyFlags = 4L;
      }

      this.r0();
   }

   @Override
   public final void j0() {
      long dirty;
      synchronized (this) {
         // Copying and clearing in one locked step means a bit that another thread sets after this
         // point stays for the next pass.
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      CurveDetailViewModel viewModel = this.mViewModel;
      long changed = dirty & 7L;
      String rateText = null;
      String nameText;
      String statusText;
      String countText;
      String dateText;
      String minText;
      String valueText;
      String maxText;
      if (changed != 0L) {
         androidx.lifecycle.C_2 product;
         if (viewModel != null) {
            product = viewModel.product;
         } else {
            product = null;
         }

         int date = 0;
         // w0 gets the holder under id 0 even when it is null, and 0 is the only local field id p0
         // answers to.
         this.w0(0, product);
         ProductRecord record;
         if (product != null) {
            record = (ProductRecord) product.d();
         } else {
            record = null;
         }

         int min;
         int value;
         int maxType;
         if (record != null) {
            date = record.ctSpace;
            nameText = record.productName;
            statusText = record.productCode;
            countText = record.batch;
            min = record.tNum;
            value = record.cLoc;
            maxType = record.productType;
            rateText = record.itemName;
         } else {
            nameText = null;
            statusText = null;
            countText = null;
            min = 0;
            value = 0;
            maxType = 0;
         }

         // With no record every number is 0, so those views show "0"; a record with ctSpace 12
         // puts "12" in the date view.
         dateText = String.valueOf(date);
         minText = String.valueOf(min);
         valueText = String.valueOf(value);
         maxText = AppUtils.getTypeName(maxType);
      } else {
         // These nulls only satisfy definite assignment; with no bit set the write block below is
         // skipped and the views keep their text.
         nameText = null;
         dateText = null;
         statusText = null;
         countText = null;
         minText = null;
         valueText = null;
         maxText = null;
      }

      if (changed != 0L) {
         BindingAdapters.setText(this.mNameView, nameText);
         BindingAdapters.setText(this.mValueView, valueText);
         BindingAdapters.setText(this.mDateView, dateText);
         BindingAdapters.setText(this.mStatusView, statusText);
         BindingAdapters.setText(this.mCountView, countText);
         BindingAdapters.setText(this.mRateView, rateText);
         BindingAdapters.setText(this.mMaxView, maxText);
         BindingAdapters.setText(this.mMinView, minText);
      }

   }

   @Override
   public final boolean l0() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final boolean p0(int localFieldId, int fieldId, Object object) {
      boolean changed = false;
      if (localFieldId != 0) {
         return false;
      }

      androidx.lifecycle.z_2 liveData = (androidx.lifecycle.z_2) object;
      // Only fieldId 0 marks bit 1; any other fieldId returns false and schedules nothing.
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final boolean u0(int variableId, BaseViewModel variable) {
      boolean handled = true;
      // Only id 1 is handled, and a value that is not a CurveDetailViewModel fails the cast with
      // ClassCastException.
      if (1 == variableId) {
         this.setViewModel((CurveDetailViewModel) variable);
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final void setViewModel(CurveDetailViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized (this) {
         // Bit 2 makes the next j0 reread the record from the new view model even when no other
         // bit is set.
         this.dirtyFlags |= 2L;
      }

      this.L();
      this.r0();
   }
}
