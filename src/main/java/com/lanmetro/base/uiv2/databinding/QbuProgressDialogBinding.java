/*
 * Inflates the qbu_progress_dialog layout, rooted in a LinearLayout, and exposes its progress bar,
 * its negative, neutral and positive buttons, and a LinearLayout bound alongside each button.
 * inflate always inflates detached, optionally adds the result to the parent, and then hands the
 * root to bind. bind resolves the seven children in field order and stops at the first absent one,
 * reporting its resource name through a NullPointerException. When all seven resolve, it casts the
 * root and builds the binding.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNegative;

  /**
   * Looked up by its own ID, separately from buttonNegative; bind fails if either one is missing.
   */
  @NonNull
  public final LinearLayout buttonNegativeLayout;

  @NonNull
  public final Button buttonNeutral;

  @NonNull
  public final LinearLayout buttonNeutralLayout;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final LinearLayout buttonPositiveLayout;

  @NonNull
  public final ProgressBar qbuDialogProgressBar;

  private QbuProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull Button buttonNegative,
      @NonNull LinearLayout buttonNegativeLayout, @NonNull Button buttonNeutral,
      @NonNull LinearLayout buttonNeutralLayout, @NonNull Button buttonPositive,
      @NonNull LinearLayout buttonPositiveLayout, @NonNull ProgressBar qbuDialogProgressBar) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonNegativeLayout = buttonNegativeLayout;
    this.buttonNeutral = buttonNeutral;
    this.buttonNeutralLayout = buttonNeutralLayout;
    this.buttonPositive = buttonPositive;
    this.buttonPositiveLayout = buttonPositiveLayout;
    this.qbuDialogProgressBar = qbuDialogProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root view gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qbu_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor call and falling
    // through to the error path with id still set to the ID that failed.
    missingId: {
      id = R.id.button_negative;
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_negative_layout;
      LinearLayout buttonNegativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegativeLayout == null) {
        break missingId;
      }

      id = R.id.button_neutral;
      Button buttonNeutral = ViewBindings.findChildViewById(rootView, id);
      if (buttonNeutral == null) {
        break missingId;
      }

      id = R.id.button_neutral_layout;
      LinearLayout buttonNeutralLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonNeutralLayout == null) {
        break missingId;
      }

      id = R.id.button_positive;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.button_positive_layout;
      LinearLayout buttonPositiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositiveLayout == null) {
        break missingId;
      }

      // Same ID name as the progress bar in qbu_progress_dialog_t2; the lookup stays within this
      // root, so the two layouts do not interfere.
      id = R.id.qbu_dialog_progressBar;
      ProgressBar qbuDialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (qbuDialogProgressBar == null) {
        break missingId;
      }

      return new QbuProgressDialogBinding((LinearLayout) rootView, buttonNegative,
          buttonNegativeLayout, buttonNeutral, buttonNeutralLayout, buttonPositive,
          buttonPositiveLayout, qbuDialogProgressBar);
    }
    // getResourceName converts the numeric ID to its package:type/name form so the message
    // identifies the view, for example the name of button_neutral_layout when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
