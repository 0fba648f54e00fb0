/*
 * Abstract binding base exposing the crop screen's root layout, title text and crop view; it
 * passes 0 to ViewDataBinding, so it tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.yalantis.ucrop.view.UCropView;

public abstract class CropBinding extends ViewDataBinding {

    public final ConstraintLayout layout;
    public final TextView titleView;
    public final UCropView cropView;

    public CropBinding(View root,
            ConstraintLayout layout, TextView titleView, UCropView cropView) {
        super(null, root, 0);
        this.layout = layout;
        this.titleView = titleView;
        this.cropView = cropView;
    }
}
