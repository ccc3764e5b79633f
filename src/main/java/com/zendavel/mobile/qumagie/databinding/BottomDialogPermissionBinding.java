/*
 * Gives typed access to the views of the bottom_dialog_permission layout, whose root must be a
 * ConstraintLayout. Both inflate overloads end in bind, which looks up all twelve required child
 * views in a fixed order and throws if any is missing. A successful bind passes every view to the
 * private constructor, so each public field is set once and is never null. The object holds no
 * state besides these final references, and getRoot hands back the same root view that bind
 * received.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class BottomDialogPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBrowseOnly;

  @NonNull
  public final ConstraintLayout clFullAccess;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivBrowseOnly;

  @NonNull
  public final ImageView ivFullAccess;

  @NonNull
  public final TextView tvBrowseOnly;

  @NonNull
  public final TextView tvFullAccess;

  @NonNull
  public final View vBrowseOnlyDivider;

  @NonNull
  public final View vFullAccessDivider;

  @NonNull
  public final View vHeader;

  @NonNull
  public final View viewFooter;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private BottomDialogPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBrowseOnly, @NonNull ConstraintLayout clFullAccess,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ImageView ivBrowseOnly, @NonNull ImageView ivFullAccess,
      @NonNull TextView tvBrowseOnly, @NonNull TextView tvFullAccess,
      @NonNull View vBrowseOnlyDivider, @NonNull View vFullAccessDivider, @NonNull View vHeader,
      @NonNull View viewFooter) {
    this.rootView = rootView;
    this.clBrowseOnly = clBrowseOnly;
    this.clFullAccess = clFullAccess;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivBrowseOnly = ivBrowseOnly;
    this.ivFullAccess = ivFullAccess;
    this.tvBrowseOnly = tvBrowseOnly;
    this.tvFullAccess = tvFullAccess;
    this.vBrowseOnlyDivider = vBrowseOnlyDivider;
    this.vFullAccessDivider = vFullAccessDivider;
    this.vHeader = vHeader;
    this.viewFooter = viewFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, already cast to ConstraintLayout, so callers can use it as a
    // dialog's content view without a cast.
    return rootView;
  }

  @NonNull
  public static BottomDialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_*
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent is used only to build layout params;
    // attaching happens explicitly below, and bind always gets the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.bottom_dialog_permission, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, and ClassCastException if rootView is
   * not a ConstraintLayout or a found view has a different type than its field.
   */
  @NonNull
  public static BottomDialogPermissionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The block ends only through a break, since the success path returns inside it, so the code
    // after the block runs only when a lookup failed.
    missingId: {
      // Lookups run in field order, and each one assigns id before searching, so the first missing
      // view decides the message; with both tv_browse_only and view_footer missing, the message
      // names tv_browse_only.
      id = R.id.cl_browse_only;
      ConstraintLayout clBrowseOnly = ViewBindings.findChildViewById(rootView, id);
      if (clBrowseOnly == null) {
        break missingId;
      }

      id = R.id.cl_full_access;
      ConstraintLayout clFullAccess = ViewBindings.findChildViewById(rootView, id);
      if (clFullAccess == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      // Guidelines are required like any other view; removing either from the layout makes bind
      // throw.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_browse_only;
      ImageView ivBrowseOnly = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowseOnly == null) {
        break missingId;
      }

      id = R.id.iv_full_access;
      ImageView ivFullAccess = ViewBindings.findChildViewById(rootView, id);
      if (ivFullAccess == null) {
        break missingId;
      }

      id = R.id.tv_browse_only;
      TextView tvBrowseOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseOnly == null) {
        break missingId;
      }

      id = R.id.tv_full_access;
      TextView tvFullAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvFullAccess == null) {
        break missingId;
      }

      id = R.id.v_browse_only_divider;
      View vBrowseOnlyDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBrowseOnlyDivider == null) {
        break missingId;
      }

      id = R.id.v_full_access_divider;
      View vFullAccessDivider = ViewBindings.findChildViewById(rootView, id);
      if (vFullAccessDivider == null) {
        break missingId;
      }

      id = R.id.v_header;
      View vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      id = R.id.view_footer;
      View viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      // The root itself is only cast here and never searched; ViewBindings looks only among the
      // views below it.
      return new BottomDialogPermissionBinding((ConstraintLayout) rootView, clBrowseOnly,
          clFullAccess, guidelineEnd, guidelineStart, ivBrowseOnly, ivFullAccess, tvBrowseOnly,
          tvFullAccess, vBrowseOnlyDivider, vFullAccessDivider, vHeader, viewFooter);
    }
    // At this point id still holds the value assigned just before the failed lookup, so the
    // message names the view that was actually missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a plain NullPointerException with the resource name appended, not a
    // layout-specific exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
