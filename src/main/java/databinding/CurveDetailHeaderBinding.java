package databinding;

import android.view.View;
import android.widget.TextView;

import app.databinding.CurveDetailBinding;

/**
 * Header of the curve detail list: the product's fields above the adapter's sample rows.
 */
public abstract class CurveDetailHeaderBinding extends CurveDetailBinding {
   public CurveDetailHeaderBinding(View root, TextView nameView, TextView valueView, TextView dateView, TextView statusView, TextView countView, TextView rateView, TextView maxView, TextView minView) {
      super(root, nameView, valueView, dateView, statusView, countView, rateView, maxView, minView);
   }
}
