/*
 * Wraps the bottom_dialog_view_mode layout and exposes its twenty child views, among them two
 * nested ConstraintLayouts, four image views, four radio buttons in a layout group and five text
 * views, as final fields. Both inflate methods inflate the layout and pass the result to bind,
 * which can also take an already inflated tree. bind resolves the IDs in a fixed order and
 * constructs the object only if each one was found, so no public field is ever null. The root must
 * be a ConstraintLayout, returned by getRoot.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Holds references only; it sets no listeners, checked states or text, so the dialog's behaviour
 * is wired up by whoever owns the instance.
 */
public final class BottomDialogViewModeBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;
  
  /**
   * Required like the other fields, so removing cl_grid or cl_sort_by from the layout makes bind
   * throw even if their inner views are still there.
   */
  @NonNull
  public final ConstraintLayout clGrid;
  
  @NonNull
  public final ConstraintLayout clSortBy;
  
  @NonNull
  public final Guideline guidelineEnd;
  
  @NonNull
  public final Guideline guidelineStart;
  
  @NonNull
  public final ImageView ivGrid;
  
  @NonNull
  public final ImageView ivSortBy;
  
  @NonNull
  public final ImageView ivSortByArrow;
  
  @NonNull
  public final ImageView ivSpan;
  
  @NonNull
  public final NestedScrollView nsvViewMode;
  
  @NonNull
  public final RadioButton rbLargeWithTitle;
  
  @NonNull
  public final RadioButton rbList;
  
  @NonNull
  public final RadioButton rbMedium;
  
  @NonNull
  public final RadioButton rbSmall;
  
  /**
   * As a RadioGroup it keeps at most one of its own RadioButton children checked; the four rb
   * fields are plain references and are not linked by anything here.
   */
  @NonNull
  public final RadioGroup rgLayout;
  
  @NonNull
  public final TextView tvGrid;
  
  @NonNull
  public final TextView tvLayout;
  
  @NonNull
  public final TextView tvSortBy;
  
  @NonNull
  public final TextView tvSortByOption;
  
  @NonNull
  public final TextView tvViewMode;
  
  @NonNull
  public final View viewHeader;
  
  /**
   * Private, so the only instances are those bind builds once every lookup has succeeded;
   * arguments are stored unchanged, in bind's order.
   */
  private BottomDialogViewModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGrid, @NonNull ConstraintLayout clSortBy,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart, @NonNull ImageView ivGrid,
      @NonNull ImageView ivSortBy, @NonNull ImageView ivSortByArrow, @NonNull ImageView ivSpan,
      @NonNull NestedScrollView nsvViewMode, @NonNull RadioButton rbLargeWithTitle,
      @NonNull RadioButton rbList, @NonNull RadioButton rbMedium, @NonNull RadioButton rbSmall,
      @NonNull RadioGroup rgLayout, @NonNull TextView tvGrid, @NonNull TextView tvLayout,
      @NonNull TextView tvSortBy, @NonNull TextView tvSortByOption, @NonNull TextView tvViewMode,
      @NonNull View viewHeader) {
    this.rootView = rootView;
    this.clGrid = clGrid;
    this.clSortBy = clSortBy;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivGrid = ivGrid;
    this.ivSortBy = ivSortBy;
    this.ivSortByArrow = ivSortByArrow;
    this.ivSpan = ivSpan;
    this.nsvViewMode = nsvViewMode;
    this.rbLargeWithTitle = rbLargeWithTitle;
    this.rbList = rbList;
    this.rbMedium = rbMedium;
    this.rbSmall = rbSmall;
    this.rgLayout = rgLayout;
    this.tvGrid = tvGrid;
    this.tvLayout = tvLayout;
    this.tvSortBy = tvSortBy;
    this.tvSortByOption = tvSortByOption;
    this.tvViewMode = tvViewMode;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogViewModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root without container layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogViewModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so LayoutInflater can build layout params for the root; attaching stays
    // false so the value passed to bind is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.bottom_dialog_view_mode, parent, false);
    // With attachToParent true a null parent fails here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not return null: the first missing ID ends in a NullPointerException naming it, and a
   * root that is not a ConstraintLayout ends in a ClassCastException at the cast after the
   * lookups.
   */
  @NonNull
  public static BottomDialogViewModeBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it holds the ID that was not found.
    // Example: with iv_span absent, the seven lookups from cl_grid through iv_sort_by_arrow
    // succeed, id becomes R.id.iv_span, and the break sends that ID to the message below.
    int id;
    // Every null check leaves through break and skips the constructor; only all twenty views found
    // reaches the return.
    missingId: {
      id = R.id.cl_grid;
      ConstraintLayout clGrid = ViewBindings.findChildViewById(rootView, id);
      if (clGrid == null) {
        break missingId;
      }

      id = R.id.cl_sort_by;
      ConstraintLayout clSortBy = ViewBindings.findChildViewById(rootView, id);
      if (clSortBy == null) {
        break missingId;
      }

      // R.id.guideline_end is the same constant BottomDialogSortByBinding looks up;
      // findChildViewById searches only below the rootView it is given, so each binding finds the
      // guideline in its own layout.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_grid;
      ImageView ivGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivGrid == null) {
        break missingId;
      }

      id = R.id.iv_sort_by;
      ImageView ivSortBy = ViewBindings.findChildViewById(rootView, id);
      if (ivSortBy == null) {
        break missingId;
      }

      id = R.id.iv_sort_by_arrow;
      ImageView ivSortByArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSortByArrow == null) {
        break missingId;
      }

      id = R.id.iv_span;
      ImageView ivSpan = ViewBindings.findChildViewById(rootView, id);
      if (ivSpan == null) {
        break missingId;
      }

      id = R.id.nsv_view_mode;
      NestedScrollView nsvViewMode = ViewBindings.findChildViewById(rootView, id);
      if (nsvViewMode == null) {
        break missingId;
      }

      id = R.id.rb_large_with_title;
      RadioButton rbLargeWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (rbLargeWithTitle == null) {
        break missingId;
      }

      id = R.id.rb_list;
      RadioButton rbList = ViewBindings.findChildViewById(rootView, id);
      if (rbList == null) {
        break missingId;
      }

      id = R.id.rb_medium;
      RadioButton rbMedium = ViewBindings.findChildViewById(rootView, id);
      if (rbMedium == null) {
        break missingId;
      }

      id = R.id.rb_small;
      RadioButton rbSmall = ViewBindings.findChildViewById(rootView, id);
      if (rbSmall == null) {
        break missingId;
      }

      id = R.id.rg_layout;
      RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgLayout == null) {
        break missingId;
      }

      id = R.id.tv_grid;
      TextView tvGrid = ViewBindings.findChildViewById(rootView, id);
      if (tvGrid == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      TextView tvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvLayout == null) {
        break missingId;
      }

      // tv_sort_by is also shared with BottomDialogSortByBinding; the two never mix up views
      // because each lookup is scoped to its own root.
      id = R.id.tv_sort_by;
      TextView tvSortBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSortBy == null) {
        break missingId;
      }

      id = R.id.tv_sort_by_option;
      TextView tvSortByOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSortByOption == null) {
        break missingId;
      }

      id = R.id.tv_view_mode;
      TextView tvViewMode = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMode == null) {
        break missingId;
      }

      id = R.id.view_header;
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The root is cast only after all children were found, so a missing child is reported before
      // a wrong root type would be.
      return new BottomDialogViewModeBinding((ConstraintLayout) rootView, clGrid, clSortBy,
          guidelineEnd, guidelineStart, ivGrid, ivSortBy, ivSortByArrow, ivSpan, nsvViewMode,
          rbLargeWithTitle, rbList, rbMedium, rbSmall, rgLayout, tvGrid, tvLayout, tvSortBy,
          tvSortByOption, tvViewMode, viewHeader);
    }
    // Only reached through a break, so id is always one of the IDs tried above; getResourceName
    // gives its package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
