/*
 * Gives typed access to a destination row: a LinearLayout root and nine child views, two of which
 * use the module's own QBU_LabsTitleTagLayout and QBU_LabsDestinationRowLayout types. Either
 * inflate overload inflates R.layout.qbu_item_labs_destination, optionally adds it to a parent,
 * and calls bind. bind resolves all nine ids before constructing the object, so the public fields
 * are set together once and never change afterwards.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.labs.QBU_LabsDestinationRowLayout;
import com.lanmetro.base.uiv2.labs.QBU_LabsTitleTagLayout;

public final class QbuItemLabsDestinationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared with the module's own layout class, so the view under fl_destination_title must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final QBU_LabsTitleTagLayout flDestinationTitle;

  @NonNull
  public final ImageView ivDestinationChevron;

  @NonNull
  public final LinearLayout llDestinationNameColumn;

  @NonNull
  public final QBU_LabsDestinationRowLayout llDestinationRow;

  @NonNull
  public final TextView tvDestinationLabel;

  @NonNull
  public final TextView tvDestinationSubtitle;

  @NonNull
  public final TextView tvDestinationTag;

  @NonNull
  public final TextView tvDestinationView;

  /**
   * Typed as plain View, so any widget under v_divider satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  private QbuItemLabsDestinationBinding(@NonNull LinearLayout rootView,
      @NonNull QBU_LabsTitleTagLayout flDestinationTitle,
      @NonNull ImageView ivDestinationChevron, @NonNull LinearLayout llDestinationNameColumn,
      @NonNull QBU_LabsDestinationRowLayout llDestinationRow, @NonNull TextView tvDestinationLabel,
      @NonNull TextView tvDestinationSubtitle, @NonNull TextView tvDestinationTag,
      @NonNull TextView tvDestinationView, @NonNull View vDivider) {
    this.rootView = rootView;
    this.flDestinationTitle = flDestinationTitle;
    this.ivDestinationChevron = ivDestinationChevron;
    this.llDestinationNameColumn = llDestinationNameColumn;
    this.llDestinationRow = llDestinationRow;
    this.tvDestinationLabel = tvDestinationLabel;
    this.tvDestinationSubtitle = tvDestinationSubtitle;
    this.tvDestinationTag = tvDestinationTag;
    this.tvDestinationView = tvDestinationView;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuItemLabsDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuItemLabsDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params here; the addView below does the
    // attaching, and false keeps the return value the inflated root.
    View root = inflater.inflate(R.layout.qbu_item_labs_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuItemLabsDestinationBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in the order written, so when several ids are missing the one reported is the
    // earliest; with both tv_destination_tag and v_divider absent, the message names
    // tv_destination_tag.
    missingId: {
      id = R.id.fl_destination_title;
      // findChildViewById returns a generic type chosen by the assignment target, so a view of a
      // different class under this id fails with a ClassCastException rather than reaching the
      // null check.
      QBU_LabsTitleTagLayout flDestinationTitle = ViewBindings.findChildViewById(rootView, id);
      if (flDestinationTitle == null) {
        break missingId;
      }

      id = R.id.iv_destination_chevron;
      ImageView ivDestinationChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivDestinationChevron == null) {
        break missingId;
      }

      id = R.id.ll_destination_name_column;
      LinearLayout llDestinationNameColumn = ViewBindings.findChildViewById(rootView, id);
      if (llDestinationNameColumn == null) {
        break missingId;
      }

      id = R.id.ll_destination_row;
      QBU_LabsDestinationRowLayout llDestinationRow = ViewBindings.findChildViewById(rootView, id);
      if (llDestinationRow == null) {
        break missingId;
      }

      id = R.id.tv_destination_label;
      TextView tvDestinationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationLabel == null) {
        break missingId;
      }

      id = R.id.tv_destination_subtitle;
      TextView tvDestinationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_destination_tag;
      TextView tvDestinationTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationTag == null) {
        break missingId;
      }

      id = R.id.tv_destination_view;
      TextView tvDestinationView = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationView == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; the nine located views go in the
      // constructor's parameter order.
      return new QbuItemLabsDestinationBinding((LinearLayout) rootView, flDestinationTitle,
          ivDestinationChevron, llDestinationNameColumn, llDestinationRow, tvDestinationLabel,
          tvDestinationSubtitle, tvDestinationTag, tvDestinationView, vDivider);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
