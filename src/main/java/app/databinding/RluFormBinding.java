/*
 * Binds a form to an RluViewModel: six LiveData values fill a dropdown, five text inputs and the
 * enabled state of three input layouts, and a reusable listener forwards radio-group checks to the
 * model. Each source owns one dirty bit (1, 2, 4, 8, 16, 32), a new view model raises 64 and the
 * constructor raises 128. p0 and setViewModel set bits under the lock, and j0 takes and clears
 * them, reads only the sources whose group mask is hit, then writes the matching views.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.g_2;
import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.z_2;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.bean.CaliData;
import com.mz.ssreader.common.CsvInputEditText;
import com.mz.ssreader.ui.rlu.RluViewModel;

import app.adapters.BindingAdapters;

public final class RluFormBinding extends AbstractRluFormBinding {
   public static final SparseIntArray viewIdMap = new SparseIntArray();

   /**
    * Bits: 1 detailLiveData, 2 modeVisible, 4 countText, 8 sampleNameLiveData, 16 remarkLiveData,
    * 32 hasCalibration, 64 new view model, 128 first bind.
    */
   public long dirtyFlags;

   /**
    * The three field listeners are built once with indices 0, 1 and 2 and attached in j0 only
    * while bit 128 is set.
    */
   public final RluFieldListener firstCallback;

   public final RluFieldListener secondCallback;

   public final RluFieldListener thirdCallback;

   /**
    * Created lazily in j0 and reused for later view models; only its viewModel field is repointed.
    */
   public RluModeListener checkedListener;

   public RluFormBinding(final View root) {
      // The map below covers indices 12 to 25; indices 1 to 11 are views passed to the superclass
      // by index alone, and 0 is the root.
      Object[] bindings = g_2.o0(root, 26, viewIdMap);
      MaterialDivider divider = (MaterialDivider)bindings[23];
      TextInputLayout inputLayout1 = (TextInputLayout)bindings[19];
      TextInputLayout inputLayout2 = (TextInputLayout)bindings[17];
      TextInputLayout inputLayout3 = (TextInputLayout)bindings[16];
      TextInputLayout inputLayout4 = (TextInputLayout)bindings[20];
      LinearLayout rowLayout1 = (LinearLayout)bindings[21];
      LinearLayout rowLayout2 = (LinearLayout)bindings[18];
      LinearLayout rowLayout3 = (LinearLayout)bindings[15];
      RadioButton modeButton1 = (RadioButton)bindings[12];
      RadioButton modeButton2 = (RadioButton)bindings[13];
      RadioButton modeButton3 = (RadioButton)bindings[14];
      Space space = (Space)bindings[22];
      super(root, (AutoCompleteTextView)bindings[5], (TextInputEditText)bindings[7], (TextInputEditText)bindings[4], (TextInputEditText)bindings[9], (TextInputEditText)bindings[3], (CsvInputEditText)bindings[2], (TextInputEditText)bindings[11], (TextInputLayout)bindings[6], (TextInputLayout)bindings[8], (TextInputLayout)bindings[10], (LinearLayout)bindings[25], (RadioGroup)bindings[1], (TextView)bindings[24]);
      this.firstCallback = new RluFieldListener(this, 0);
      this.secondCallback = new RluFieldListener(this, 1);
      this.thirdCallback = new RluFieldListener(this, 2);
      this.dirtyFlags = -1L;
      this.dropdownField.setTag(null);
      this.titleInput.setTag(null);
      this.urlInput.setTag(null);
      this.bodyInput.setTag(null);
      this.tagInput.setTag(null);
      this.csvInput.setTag(null);
      this.noteInput.setTag(null);
      this.titleLayout.setTag(null);
      this.urlLayout.setTag(null);
      this.bodyLayout.setTag(null);
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.modeGroup.setTag(null);
      this.t0(root);
      synchronized(this) {
         // 128 is part of every group mask in j0, so the first pass fills every view and attaches
         // the watchers.
         this.dirtyFlags = 128L;
      }

      this.r0();
   }

   @Override
   public final boolean l0() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void j0() {
      long dirtyFlags;
      synchronized(this) {
         // Copying and clearing in one locked step means a change raised during the view writes is
         // kept for the next pass.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      RluViewModel viewModel = this.viewModel;
      Boolean isLoadingValue = null;
      String strDropdownLabel;
      String strCPos;
      String strUrl;
      String strCsv;
      String strNumber;
      RluModeListener modeListener;
      String strTTSpa;
      boolean isLoading;
      String strCTSpa;
      // 255 covers every bit; with none set all values stay null or false and no view is touched,
      // since every write below is guarded by a mask.
      if ((255L & dirtyFlags) != 0L) {
         // The listener needs a model: with bit 64 or 128 set but no model, null is later passed
         // to setOnCheckedChangeListener, which removes the group's listener.
         if ((dirtyFlags & 192L) != 0L && viewModel != null) {
            modeListener = this.checkedListener;
            if (modeListener == null) {
               modeListener = new RluModeListener();
               this.checkedListener = modeListener;
            }

            modeListener.viewModel = viewModel;
         } else {
            modeListener = null;
         }

         // 193 is 128 + 64 + 1: the dropdown text is re-read on the first bind, on a new model or
         // when bit 1 is raised; the masks below follow the same pattern with bits 2, 4, 8, 16 and
         // 32.
         if ((dirtyFlags & 193L) != 0L) {
            C_2 dropdownLabelLiveData;
            if (viewModel != null) {
               dropdownLabelLiveData = viewModel.detailLiveData;
            } else {
               dropdownLabelLiveData = null;
            }

            // Slot numbers 0 to 5 used in this method are the same numbers p0 switches on, and
            // each p0 case sets the bit that guards the matching slot here.
            this.w0(0, dropdownLabelLiveData);
            if (dropdownLabelLiveData != null) {
               strDropdownLabel = (String)dropdownLabelLiveData.d();
            } else {
               strDropdownLabel = null;
            }
         } else {
            strDropdownLabel = null;
         }

         if ((dirtyFlags & 194L) != 0L) {
            B_2 caliDataLiveData;
            if (viewModel != null) {
               caliDataLiveData = viewModel.modeVisible;
            } else {
               caliDataLiveData = null;
            }

            this.w0(1, caliDataLiveData);
            CaliData caliData;
            if (caliDataLiveData != null) {
               caliData = (CaliData)caliDataLiveData.d();
            } else {
               caliData = null;
            }

            int cPos;
            int ttSpa;
            int ctSpa;
            // A missing model, value or CaliData shows "0" in all three inputs rather than leaving
            // them empty.
            if (caliData != null) {
               cPos = caliData.getCPos();
               ttSpa = caliData.getTTSpa();
               ctSpa = caliData.getCTSpa();
            } else {
               ctSpa = 0;
               cPos = 0;
               ttSpa = 0;
            }

            strCPos = String.valueOf(cPos);
            strTTSpa = String.valueOf(ttSpa);
            strCTSpa = String.valueOf(ctSpa);
         } else {
            strCTSpa = null;
            strCPos = null;
            strTTSpa = null;
         }

         if ((dirtyFlags & 196L) != 0L) {
            C_2 urlLiveData;
            if (viewModel != null) {
               urlLiveData = viewModel.countText;
            } else {
               urlLiveData = null;
            }

            this.w0(2, urlLiveData);
            if (urlLiveData != null) {
               strUrl = (String)urlLiveData.d();
            } else {
               strUrl = null;
            }
         } else {
            strUrl = null;
         }

         if ((dirtyFlags & 200L) != 0L) {
            C_2 csvLiveData;
            if (viewModel != null) {
               csvLiveData = viewModel.sampleNameLiveData;
            } else {
               csvLiveData = null;
            }

            this.w0(3, csvLiveData);
            if (csvLiveData != null) {
               strCsv = (String)csvLiveData.d();
            } else {
               strCsv = null;
            }
         } else {
            strCsv = null;
         }

         if ((dirtyFlags & 208L) != 0L) {
            C_2 numberLiveData;
            if (viewModel != null) {
               numberLiveData = viewModel.remarkLiveData;
            } else {
               numberLiveData = null;
            }

            this.w0(4, numberLiveData);
            if (numberLiveData != null) {
               strNumber = (String)numberLiveData.d();
            } else {
               strNumber = null;
            }
         } else {
            strNumber = null;
         }

         if ((dirtyFlags & 224L) != 0L) {
            C_2 isLoadingLiveData;
            if (viewModel != null) {
               isLoadingLiveData = viewModel.hasCalibration;
            } else {
               isLoadingLiveData = null;
            }

            this.w0(5, isLoadingLiveData);
            if (isLoadingLiveData != null) {
               isLoadingValue = (Boolean)isLoadingLiveData.d();
            }

            // A null Boolean counts as false, which disables the three layouts.
            isLoading = isLoadingValue == null ? false : isLoadingValue.booleanValue();
         } else {
            isLoading = false;
         }
      } else {
         strCTSpa = null;
         strTTSpa = null;
         strDropdownLabel = null;
         strCPos = null;
         strCsv = null;
         strNumber = null;
         strUrl = null;
         modeListener = null;
         isLoading = false;
      }

      if ((dirtyFlags & 193L) != 0L) {
         BindingAdapters.setText(this.dropdownField, strDropdownLabel);
      }

      if ((dirtyFlags & 194L) != 0L) {
         BindingAdapters.setText(this.titleInput, strCPos);
         BindingAdapters.setText(this.bodyInput, strCTSpa);
         BindingAdapters.setText(this.noteInput, strTTSpa);
      }

      if ((dirtyFlags & 196L) != 0L) {
         BindingAdapters.setText(this.urlInput, strUrl);
      }

      // Only the first pass attaches the watchers, because no method in this class sets bit 128
      // again.
      if ((dirtyFlags & 128L) != 0L) {
         BindingAdapters.setTextWatcher(this.urlInput, this.firstCallback);
         BindingAdapters.setTextWatcher(this.tagInput, this.secondCallback);
         BindingAdapters.setTextWatcher(this.csvInput, this.thirdCallback);
      }

      if ((dirtyFlags & 208L) != 0L) {
         BindingAdapters.setText(this.tagInput, strNumber);
      }

      if ((dirtyFlags & 200L) != 0L) {
         BindingAdapters.setText(this.csvInput, strCsv);
      }

      // All three layouts share one enabled state, taken from hasCalibration.
      if ((dirtyFlags & 224L) != 0L) {
         this.titleLayout.setEnabled(isLoading);
         this.urlLayout.setEnabled(isLoading);
         this.bodyLayout.setEnabled(isLoading);
      }

      if ((dirtyFlags & 192L) != 0L) {
         this.modeGroup.setOnCheckedChangeListener(modeListener);
      }

   }

   @Override
   public final boolean u0(final int variableId, final BaseViewModel model) {
      boolean handled = true;
      if (1 != variableId) {
         handled = false;
      } else {
         // Routing through setViewModel gives variable id 1 the same bit 64 path as a direct call.
         this.setViewModel((RluViewModel)model);
      }

      return handled;
   }

   @Override
   public final void setViewModel(final RluViewModel Model) {
      this.viewModel = Model;
      synchronized(this) {
         // Bit 64 falls in every group mask except 128 alone, so a new model re-reads all six
         // sources and rebinds the radio listener, but does not re-attach the text watchers.
         this.dirtyFlags |= 64L;
      }

      this.L();
      this.r0();
   }

   @Override
   public final boolean p0(final int localFieldId, final int fieldId, final Object field) {
      C_2 liveData;
      z_2 observable;
      // Each case maps a slot to one bit: 0 to 1, 1 to 2, 2 to 4, 3 to 8, 4 to 16, 5 to 32; any
      // other slot, or any fieldId other than 0, returns false and marks nothing.
      switch(localFieldId) {
         case 0:
            liveData = (C_2)field;
            return this.onLoadingChanged(fieldId);
         case 1:
            observable = (z_2)field;
            return this.onLabelChanged(fieldId);
         case 2:
            liveData = (C_2)field;
            return this.onTextChanged(fieldId);
         case 3:
            liveData = (C_2)field;
            return this.onStatusChanged(fieldId);
         case 4:
            liveData = (C_2)field;
            return this.onModeChanged(fieldId);
         case 5:
            observable = (z_2)field;
            boolean changed = false;
            if (fieldId == 0) {
               synchronized(this) {
                  this.dirtyFlags |= 32L;
               }

               changed = true;
            }

            return changed;
         default:
            return false;
      }
   }

   /**
    * This and the four helpers below share one shape: fieldId 0 sets one bit under the lock and
    * returns true, any other fieldId returns false; bit 2 here guards the three inputs filled from
    * modeVisible.
    */
   public final boolean onLabelChanged(final int fieldId) {
      boolean changed = true;
      if (fieldId != 0) {
         changed = false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 2L;
         }
      }

      return changed;
   }

   /**
    * Bit 4 guards urlInput, filled from countText.
    */
   public final boolean onTextChanged(final int fieldId) {
      boolean changed = true;
      if (fieldId != 0) {
         changed = false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 4L;
         }
      }

      return changed;
   }

   /**
    * Bit 8 guards csvInput, filled from sampleNameLiveData.
    */
   public final boolean onStatusChanged(final int fieldId) {
      boolean changed = true;
      if (fieldId != 0) {
         changed = false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 8L;
         }
      }

      return changed;
   }

   /**
    * Bit 16 guards tagInput, filled from remarkLiveData.
    */
   public final boolean onModeChanged(final int fieldId) {
      boolean changed = true;
      if (fieldId != 0) {
         changed = false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 16L;
         }
      }

      return changed;
   }

   /**
    * Bit 1 guards the dropdown text read from detailLiveData.
    */
   public final boolean onLoadingChanged(final int fieldId) {
      boolean changed = true;
      if (fieldId != 0) {
         changed = false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 1L;
         }
      }

      return changed;
   }

   static {
      // Values match bindings indices, for example rlu_status_text is 24, the TextView passed last
      // to the superclass.
      viewIdMap.put(R.id.rbPressure, 12);
      viewIdMap.put(R.id.rbStrain, 13);
      viewIdMap.put(R.id.rbTension, 14);
      viewIdMap.put(R.id.rlu_row_c, 15);
      viewIdMap.put(R.id.rlu_input_layout_c, 16);
      viewIdMap.put(R.id.rlu_input_layout_b, 17);
      viewIdMap.put(R.id.rlu_row_b, 18);
      viewIdMap.put(R.id.rlu_input_layout_a, 19);
      viewIdMap.put(R.id.rlu_input_layout_d, 20);
      viewIdMap.put(R.id.rlu_row_a, 21);
      viewIdMap.put(R.id.space, 22);
      viewIdMap.put(R.id.header_divider, 23);
      viewIdMap.put(R.id.rlu_status_text, 24);
      viewIdMap.put(R.id.options_layout, 25);
   }
}
