/*
 * Declares the abstract binding for a device scan screen: a root layout, a frame container, a view
 * finder, a toolbar and three image views, each held in a final public field. Callers reach these
 * views directly without lookups, and a concrete subclass supplies them all through the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.mz.ssreader.widgets.ViewFinderView;

public abstract class DeviceScanBinding extends ViewDataBinding {
  public final FrameLayout frameContainer;
  public final ConstraintLayout rootLayout;
  public final ImageView leftImage;
  public final ImageView middleImage;
  public final ImageView rightImage;
  public final MaterialToolbar toolbar;
  public final ViewFinderView viewFinder;
  public DeviceScanBinding(View root, FrameLayout frameContainer,
      ConstraintLayout rootLayout, ImageView leftImage, ImageView middleImage, ImageView rightImage,
      MaterialToolbar toolbar, ViewFinderView viewFinder) {
    // A null binding component and 0 go to the superclass; TestDetailBinding passes 1 instead. The
    // view fields are assigned afterwards, in constructor order.
    super(null, root, 0);
    this.frameContainer = frameContainer;
    this.rootLayout = rootLayout;
    this.leftImage = leftImage;
    this.middleImage = middleImage;
    this.rightImage = rightImage;
    this.toolbar = toolbar;
    this.viewFinder = viewFinder;
  }
}
