package databinding;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.databinding.CurveDetailBinding;

/**
 * Header of the curve detail list. infos holds the rows the detail adapter shows under the header;
 * it starts empty and is filled by whoever shows the product's details.
 */
public abstract class CurveDetailHeaderBinding extends CurveDetailBinding {
   public final ArrayList infos = new ArrayList();

   public CurveDetailHeaderBinding(View root, TextView nameView, TextView valueView, TextView dateView, TextView statusView, TextView countView, TextView rateView, TextView maxView, TextView minView) {
      super(root, nameView, valueView, dateView, statusView, countView, rateView, maxView, minView);
   }
}
