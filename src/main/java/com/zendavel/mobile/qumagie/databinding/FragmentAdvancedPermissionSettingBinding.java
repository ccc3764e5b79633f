/*
 * Binds the fragment_advanced_permission_setting layout, whose root is a ConstraintLayout, to nine
 * typed members. One member is itself a binding: the view found at load_progress is passed to
 * QumagieLoadingProgressBinding.bind, so callers reach the included layout's children through it.
 * The inflate overloads build the tree and delegate to bind. bind checks the required IDs in a
 * fixed order and throws a NullPointerException naming the first absent one.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zendavel.mobile.qumagie.R;

public final class FragmentAdvancedPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAdvancedPermissionContainer;

  /**
   * Guideline views are positioning helpers inside a ConstraintLayout, yet bind still requires
   * them, so removing one from the layout makes binding fail.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Holds a nested binding rather than a View; its root is the view found at load_progress.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadProgress;

  @NonNull
  public final TabLayout tlAdvancedPermission;

  @NonNull
  public final TextView tvFullAccessDescription;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipHomeFolderDescription;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private FragmentAdvancedPermissionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAdvancedPermissionContainer, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull QumagieLoadingProgressBinding loadProgress, @NonNull TabLayout tlAdvancedPermission,
      @NonNull TextView tvFullAccessDescription, @NonNull TextView tvTip,
      @NonNull TextView tvTipHomeFolderDescription) {
    this.rootView = rootView;
    this.flAdvancedPermissionContainer = flAdvancedPermissionContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.loadProgress = loadProgress;
    this.tlAdvancedPermission = tlAdvancedPermission;
    this.tvFullAccessDescription = tvFullAccessDescription;
    this.tvTip = tvTip;
    this.tvTipHomeFolderDescription = tvTipHomeFolderDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params; the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the inflater returns the layout's own root; with attach on it would
    // return the parent and the cast in bind would fail.
    View root = inflater.inflate(R.layout.fragment_advanced_permission_setting, parent, false);
    // Attaching by hand calls addView on parent, so parent must not be null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedPermissionSettingBinding bind(@NonNull View rootView) {
    // Look up each required view in order; stop at the first one that is missing.
    int id;
    // id is updated before each lookup so that, on a break, it still names the view that was not
    // found.
    missingId: {
      id = R.id.fl_advanced_permission_container;
      FrameLayout flAdvancedPermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdvancedPermissionContainer == null) {
        break missingId;
      }

      // The guideline lookups run before load_progress, so if a guideline and the progress view
      // were both absent the message names guideline_bottom.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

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

      id = R.id.load_progress;
      // Fetched as a plain View because only its root is needed here; its children are resolved by
      // the nested bind call.
      View loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }
      // The nested binding is built right after the null check and before tl_advanced_permission
      // is looked up, so it exists before the later views are checked.
      QumagieLoadingProgressBinding binding_loadProgress = QumagieLoadingProgressBinding.bind(loadProgress);

      id = R.id.tl_advanced_permission;
      TabLayout tlAdvancedPermission = ViewBindings.findChildViewById(rootView, id);
      if (tlAdvancedPermission == null) {
        break missingId;
      }

      id = R.id.tv_full_access_description;
      TextView tvFullAccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFullAccessDescription == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_home_folder_description;
      TextView tvTipHomeFolderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTipHomeFolderDescription == null) {
        break missingId;
      }

      // The raw progress view is not stored; only binding_loadProgress is passed on, and the root
      // is cast to ConstraintLayout.
      return new FragmentAdvancedPermissionSettingBinding((ConstraintLayout) rootView,
          flAdvancedPermissionContainer, guidelineBottom, guidelineEnd, guidelineStart,
          binding_loadProgress, tlAdvancedPermission, tvFullAccessDescription, tvTip,
          tvTipHomeFolderDescription);
    }
    // The resource name comes from the root's Resources, so it resolves against the same package
    // the layout was inflated from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
