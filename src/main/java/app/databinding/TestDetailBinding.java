/*
 * Declares the abstract binding for a test detail screen. It holds nineteen views in final public
 * fields, including a submit button, icons, title, date, score and status texts, a list, a scroll
 * view, a toolbar and eight value texts. Alongside them sits a mutable TestDetailViewModel field.
 * A subclass supplies the views through the constructor, while the model field starts null and is
 * written only by code that holds the binding. It is the only binding among these whose superclass
 * call passes 1 rather than 0 as its last argument.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.mz.ssreader.ui.records.TestDetailViewModel;

public abstract class TestDetailBinding extends ViewDataBinding {
  /**
   * This field is not final and the constructor never assigns it, so it stays null until some
   * caller stores a model.
   */
  public TestDetailViewModel model;
  public final Button submitButton;
  public final MaterialDivider divider;
  public final ImageView leftIcon;
  public final ImageView rightIcon;
  public final TextView titleText;
  public final TextView dateText;
  public final TextView scoreText;
  public final TextView statusText;
  public final LinearLayout detailList;
  public final ScrollView scrollView;
  public final MaterialToolbar toolbar;
  public final TextView valueText1;
  public final TextView valueText2;
  public final TextView valueText3;
  public final TextView valueText4;
  public final TextView valueText5;
  public final TextView valueText6;
  public final TextView valueText7;
  public final TextView valueText8;
  /**
   * Expects nineteen views after the root, in field order, with the submit button first and
   * valueText8 last.
   */
  public TestDetailBinding(View root, Button submitButton, MaterialDivider divider,
      ImageView leftIcon, ImageView rightIcon, TextView titleText, TextView dateText,
      TextView scoreText, TextView statusText, LinearLayout detailList, ScrollView scrollView,
      MaterialToolbar toolbar, TextView valueText1, TextView valueText2, TextView valueText3,
      TextView valueText4, TextView valueText5, TextView valueText6, TextView valueText7,
      TextView valueText8) {
    // The last argument is 1, unlike the 0 used by the other abstract bindings here. The null
    // binding component is the same.
    super(null, root, 1);
    this.submitButton = submitButton;
    this.divider = divider;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.dateText = dateText;
    this.scoreText = scoreText;
    this.statusText = statusText;
    this.detailList = detailList;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.valueText5 = valueText5;
    this.valueText6 = valueText6;
    this.valueText7 = valueText7;
    this.valueText8 = valueText8;
  }
}
