/*
 * Inflates the qbu_progress_dialog_t2 layout under a ConstraintLayout root and holds typed
 * references to a LinearLayout, an image view, a progress bar, and primary and secondary text
 * views. The two inflate overloads end in bind. bind checks those five children in declaration
 * order and throws a NullPointerException naming the first missing ID; otherwise the returned
 * binding holds all five plus the root.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * Instances come only from bind, so every public field is non-null and belongs to the same
 * inflated tree as getRoot.
 */
public final class QbuProgressDialogT2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ImageView progressView;

  @NonNull
  public final ProgressBar qbuDialogProgressBar;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  private QbuProgressDialogT2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout4, @NonNull ImageView progressView,
      @NonNull ProgressBar qbuDialogProgressBar, @NonNull TextView textPrimary,
      @NonNull TextView textSecondary) {
    this.rootView = rootView;
    this.linearLayout4 = linearLayout4;
    this.progressView = progressView;
    this.qbuDialogProgressBar = qbuDialogProgressBar;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuProgressDialogT2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the caller must add getRoot to
    // a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuProgressDialogT2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qbu_progress_dialog_t2, parent, false);
    // Attaching happens after inflating detached, so bind always receives the layout root rather
    // than parent; a null parent here would make addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuProgressDialogT2Binding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this block means all five lookups succeeded; a break leaves id at the
    // failing ID, for example R.id.text_primary when only that view is absent.
    missingId: {
      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ImageView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.qbu_dialog_progressBar;
      ProgressBar qbuDialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (qbuDialogProgressBar == null) {
        break missingId;
      }

      id = R.id.text_primary;
      TextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = R.id.text_secondary;
      TextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new QbuProgressDialogT2Binding((ConstraintLayout) rootView, linearLayout4, progressView,
          qbuDialogProgressBar, textPrimary, textSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
