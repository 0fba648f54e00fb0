/*
 * Holds final references to a recycler view, a radio group and a toolbar under one root view, set
 * once by the constructor from the slots RecyclerRadioBindingImpl reads.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.g_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class RecyclerRadioBinding extends g_2 {
   public final RecyclerView recyclerView;

   public final RadioGroup radioGroup;

   public final MaterialToolbar toolbar;

   public RecyclerRadioBinding(final View _root, final RecyclerView recyclerView, final RadioGroup radioGroup, final MaterialToolbar toolbar) {
      super(null, _root, 0);
      this.recyclerView = recyclerView;
      this.radioGroup = radioGroup;
      this.toolbar = toolbar;
   }
}
