/*
 * Base binding for a layout whose only exposed child is a RecyclerView; CurveListBinding extends
 * it and passes its slot 1 here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.g_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractRecyclerBinding extends g_2 {
   public final RecyclerView recyclerView;

   public AbstractRecyclerBinding(View view, RecyclerView recyclerView) {
      super((Object)null, view, 0);
      this.recyclerView = recyclerView;
   }
}
