/*
 * Declares the abstract binding for a scan screen with a root layout, a frame container, a view
 * finder, a toolbar and two image views. These views are held in final public fields, and a
 * subclass passes them into the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.mz.ssreader.widgets.ViewFinderView;

public abstract class ScanActivityBinding extends ViewDataBinding {
  public final FrameLayout frameContainer;
  public final ConstraintLayout rootLayout;
  public final ImageView leftImage;
  public final ImageView rightImage;
  public final MaterialToolbar toolbar;
  public final ViewFinderView viewFinder;
  public ScanActivityBinding(View root, FrameLayout frameContainer,
      ConstraintLayout rootLayout, ImageView leftImage, ImageView rightImage, MaterialToolbar toolbar,
      ViewFinderView viewFinder) {
    // A null binding component and 0 are passed up before the six views are stored in constructor
    // order.
    super(null, root, 0);
    this.frameContainer = frameContainer;
    this.rootLayout = rootLayout;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.toolbar = toolbar;
    this.viewFinder = viewFinder;
  }
}
