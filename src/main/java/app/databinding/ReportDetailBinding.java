/*
 * Declares the abstract binding for a report detail layout, with four dividers and ten text views
 * as final public fields. A subclass supplies all fourteen views through the constructor in the
 * order of the fields. The class holds no state beyond those view references, and no setter can
 * change them after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;

public abstract class ReportDetailBinding extends ViewDataBinding {
  /**
   * The four dividers and then the ten text views match the constructor's parameter order, which
   * is how a subclass must pass them.
   */
  public final MaterialDivider divider1;
  public final MaterialDivider divider2;
  public final MaterialDivider divider3;
  public final MaterialDivider divider4;
  public final TextView textView1;
  public final TextView textView2;
  public final TextView textView3;
  public final TextView textView4;
  public final TextView textView5;
  public final TextView textView6;
  public final TextView textView7;
  public final TextView textView8;
  public final TextView textView9;
  public final TextView textView10;
  /**
   * Requires fourteen views after the root, in field order: first the four dividers, then
   * textView1 to textView10.
   */
  public ReportDetailBinding(View root, MaterialDivider divider1,
      MaterialDivider divider2, MaterialDivider divider3, MaterialDivider divider4,
      TextView textView1, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, TextView textView6, TextView textView7, TextView textView8,
      TextView textView9, TextView textView10) {
    // The superclass receives a null binding component and 0 before any field is stored.
    super(null, root, 0);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
  }
}
