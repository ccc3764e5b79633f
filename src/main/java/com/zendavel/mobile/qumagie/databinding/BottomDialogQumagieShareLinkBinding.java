/*
 * Binds the share-link bottom dialog layout. Its ConstraintLayout root holds a divider, two
 * images, a create-link row and label, a spinner, a recycler view, a settings region, a mask view,
 * a title and a loading-progress section. bind looks up eleven children by id in declaration
 * order, stops at the first missing one and throws NullPointerException naming it. The loading
 * section is not kept as a raw view; it is wrapped in its own QumagieLoadingProgressBinding, so
 * callers reach its inner views through that nested binding.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * View binding for the bottom_dialog_qumagie_share_link layout.
 *
 */
public final class BottomDialogQumagieShareLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * divider is typed as a plain View, so only View methods are available without a cast; the same
   * holds for shareMask.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivSharePassword;

  @NonNull
  public final ImageView ivSharedItems;

  @NonNull
  public final LinearLayout llCreateLink;

  /**
   * This is a nested binding built in bind from the view with id loading_progress.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final RecyclerView rvShareApp;

  @NonNull
  public final ConstraintLayout shareLinkSettingRegion;

  @NonNull
  public final View shareMask;

  @NonNull
  public final Spinner spinnerLinkType;

  @NonNull
  public final TextView tvCreateLink;

  @NonNull
  public final TextView tvSharedItemsTitle;

  private BottomDialogQumagieShareLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView ivSharePassword, @NonNull ImageView ivSharedItems,
      @NonNull LinearLayout llCreateLink, @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull RecyclerView rvShareApp, @NonNull ConstraintLayout shareLinkSettingRegion,
      @NonNull View shareMask, @NonNull Spinner spinnerLinkType, @NonNull TextView tvCreateLink,
      @NonNull TextView tvSharedItemsTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivSharePassword = ivSharePassword;
    this.ivSharedItems = ivSharedItems;
    this.llCreateLink = llCreateLink;
    this.loadingProgress = loadingProgress;
    this.rvShareApp = rvShareApp;
    this.shareLinkSettingRegion = shareLinkSettingRegion;
    this.shareMask = shareMask;
    this.spinnerLinkType = spinnerLinkType;
    this.tvCreateLink = tvCreateLink;
    this.tvSharedItemsTitle = tvSharedItemsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogQumagieShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the root is returned with layout params from the parent, then
   * adds it to the parent only when asked. If attachToParent is true and parent is null, addView
   * throws NullPointerException.
   */
  @NonNull
  public static BottomDialogQumagieShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_dialog_qumagie_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogQumagieShareLinkBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id holding the absent view's id. For example, a layout
    // without share_mask fails after seven successful lookups.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_share_password;
      ImageView ivSharePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePassword == null) {
        break missingId;
      }

      id = R.id.iv_shared_items;
      ImageView ivSharedItems = ViewBindings.findChildViewById(rootView, id);
      if (ivSharedItems == null) {
        break missingId;
      }

      id = R.id.ll_create_link;
      LinearLayout llCreateLink = ViewBindings.findChildViewById(rootView, id);
      if (llCreateLink == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // The loading view is wrapped as soon as it is found, so anything its bind throws surfaces
      // before the checks for rv_share_app and the later ids.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.rv_share_app;
      RecyclerView rvShareApp = ViewBindings.findChildViewById(rootView, id);
      if (rvShareApp == null) {
        break missingId;
      }

      id = R.id.share_link_setting_region;
      ConstraintLayout shareLinkSettingRegion = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkSettingRegion == null) {
        break missingId;
      }

      id = R.id.share_mask;
      View shareMask = ViewBindings.findChildViewById(rootView, id);
      if (shareMask == null) {
        break missingId;
      }

      id = R.id.spinner_link_type;
      Spinner spinnerLinkType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLinkType == null) {
        break missingId;
      }

      id = R.id.tv_create_link;
      TextView tvCreateLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateLink == null) {
        break missingId;
      }

      id = R.id.tv_shared_items_title;
      TextView tvSharedItemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedItemsTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. The nested binding, not the raw loading view,
      // is passed to the constructor.
      return new BottomDialogQumagieShareLinkBinding((ConstraintLayout) rootView, divider,
          ivSharePassword, ivSharedItems, llCreateLink, binding_loadingProgress, rvShareApp,
          shareLinkSettingRegion, shareMask, spinnerLinkType, tvCreateLink, tvSharedItemsTitle);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
