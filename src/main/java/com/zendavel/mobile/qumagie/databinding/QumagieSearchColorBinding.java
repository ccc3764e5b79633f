/*
 * Wraps the search color layout: seven plain View fields named after colors or none, a
 * LinearLayout selector and a spinner. inflate builds the tree and calls bind, which checks nine
 * IDs in a fixed order. Only when all nine are found does it build the binding; otherwise it
 * throws naming the first absent ID.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven colorRabel fields are typed as plain View, so callers get no subclass API on them
   * without their own cast.
   */
  @NonNull
  public final View colorRabelBlue;

  @NonNull
  public final View colorRabelDarkGreen;

  @NonNull
  public final View colorRabelGreen;

  @NonNull
  public final View colorRabelNone;

  @NonNull
  public final View colorRabelPurple;

  @NonNull
  public final View colorRabelRed;

  @NonNull
  public final View colorRabelYellow;

  /**
   * Typed as LinearLayout, so bind casts the found view to that type.
   */
  @NonNull
  public final LinearLayout qumagieSearchColorSelector;

  @NonNull
  public final Spinner qumagieSearchColorSpinner;

  private QumagieSearchColorBinding(@NonNull LinearLayout rootView, @NonNull View colorRabelBlue,
      @NonNull View colorRabelDarkGreen, @NonNull View colorRabelGreen,
      @NonNull View colorRabelNone, @NonNull View colorRabelPurple, @NonNull View colorRabelRed,
      @NonNull View colorRabelYellow, @NonNull LinearLayout qumagieSearchColorSelector,
      @NonNull Spinner qumagieSearchColorSpinner) {
    this.rootView = rootView;
    this.colorRabelBlue = colorRabelBlue;
    this.colorRabelDarkGreen = colorRabelDarkGreen;
    this.colorRabelGreen = colorRabelGreen;
    this.colorRabelNone = colorRabelNone;
    this.colorRabelPurple = colorRabelPurple;
    this.colorRabelRed = colorRabelRed;
    this.colorRabelYellow = colorRabelYellow;
    this.qumagieSearchColorSelector = qumagieSearchColorSelector;
    this.qumagieSearchColorSpinner = qumagieSearchColorSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, is returned; attaching follows
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_search_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so a break carries the failing ID out of the block. For
    // example, if color_rabel_green is the first absent ID, the blue and dark green lookups
    // succeed, id becomes R.id.color_rabel_green, and the break skips the remaining six lookups.
    missingId: {
      id = R.id.color_rabel_blue;
      // Because the target type is View, any view class with this ID is accepted; only a null
      // result leads to the error path.
      View colorRabelBlue = ViewBindings.findChildViewById(rootView, id);
      if (colorRabelBlue == null) {
        break missingId;
      }

      id = R.id.color_rabel_dark_green;
      View colorRabelDarkGreen = ViewBindings.findChildViewById(rootView, id);
      if (colorRabelDarkGreen == null) {
        break missingId;
      }

      id = R.id.color_rabel_green;
      View colorRabelGreen = ViewBindings.findChildViewById(rootView, id);
      if (colorRabelGreen == null) {
        break missingId;
      }

      id = R.id.color_rabel_none;
      View colorRabelNone = ViewBindings.findChildViewById(rootView, id);
      if (colorRabelNone == null) {
        break missingId;
      }

      id = R.id.color_rabel_purple;
      View colorRabelPurple = ViewBindings.findChildViewById(rootView, id);
      if (colorRabelPurple == null) {
        break missingId;
      }

      id = R.id.color_rabel_red;
      View colorRabelRed = ViewBindings.findChildViewById(rootView, id);
      if (colorRabelRed == null) {
        break missingId;
      }

      id = R.id.color_rabel_yellow;
      View colorRabelYellow = ViewBindings.findChildViewById(rootView, id);
      if (colorRabelYellow == null) {
        break missingId;
      }

      id = R.id.qumagie_search_color_selector;
      // Unlike the color views, this lookup casts to LinearLayout, so a view of another type with
      // this ID throws ClassCastException.
      LinearLayout qumagieSearchColorSelector = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchColorSelector == null) {
        break missingId;
      }

      id = R.id.qumagie_search_color_spinner;
      // The spinner is checked last, so it is reported only when all eight earlier IDs were found.
      Spinner qumagieSearchColorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchColorSpinner == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new QumagieSearchColorBinding((LinearLayout) rootView, colorRabelBlue,
          colorRabelDarkGreen, colorRabelGreen, colorRabelNone, colorRabelPurple, colorRabelRed,
          colorRabelYellow, qumagieSearchColorSelector, qumagieSearchColorSpinner);
    }
    // id holds the first missing ID in lookup order, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
