/*
 * Gives typed access to the bottom_dialog_qumagie_share_link_v3 layout, whose root must be a
 * ConstraintLayout. The inflate overloads hand the inflated root to bind, which resolves nine
 * children in order. The loading_progress child is not stored as a View: it is wrapped by
 * QumagieLoadingProgressBinding.bind, so this binding exposes a nested binding for that included
 * layout. Any missing child, at either level, makes bind throw instead of returning.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class BottomDialogQumagieShareLinkV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivSharedItems;

  @NonNull
  public final LinearLayout llCreateLink;

  /**
   * Holds the nested binding for loading_progress rather than the raw view; the raw view is
   * reachable through that binding's root.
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
  public final TextView tvCreateLink;

  @NonNull
  public final TextView tvSharedItemsTitle;

  /**
   * Private, and called from bind only after all lookups, including the nested bind, have
   * succeeded.
   */
  private BottomDialogQumagieShareLinkV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView ivSharedItems, @NonNull LinearLayout llCreateLink,
      @NonNull QumagieLoadingProgressBinding loadingProgress, @NonNull RecyclerView rvShareApp,
      @NonNull ConstraintLayout shareLinkSettingRegion, @NonNull View shareMask,
      @NonNull TextView tvCreateLink, @NonNull TextView tvSharedItemsTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivSharedItems = ivSharedItems;
    this.llCreateLink = llCreateLink;
    this.loadingProgress = loadingProgress;
    this.rvShareApp = rvShareApp;
    this.shareLinkSettingRegion = shareLinkSettingRegion;
    this.shareMask = shareMask;
    this.tvCreateLink = tvCreateLink;
    this.tvSharedItemsTitle = tvSharedItemsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogQumagieShareLinkV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogQumagieShareLinkV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even when attaching, the inflater gets false and the addView below does the attaching, so
    // bind always works on the inflated root.
    View root = inflater.inflate(R.layout.bottom_dialog_qumagie_share_link_v3, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogQumagieShareLinkV3Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checks run in the order of the constructor parameters, with divider first.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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
      // Found as a plain View because the nested binding, not this class, checks its type and its
      // own children.
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // Runs before rv_share_app and later views are looked up, so a fault inside the loading
      // layout throws here even if later views are also missing; that exception comes from
      // QumagieLoadingProgressBinding.bind, not from the code after this block.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.rv_share_app;
      RecyclerView rvShareApp = ViewBindings.findChildViewById(rootView, id);
      if (rvShareApp == null) {
        break missingId;
      }

      id = R.id.share_link_setting_region;
      // A region that is not a ConstraintLayout fails at this assignment with ClassCastException.
      ConstraintLayout shareLinkSettingRegion = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkSettingRegion == null) {
        break missingId;
      }

      id = R.id.share_mask;
      View shareMask = ViewBindings.findChildViewById(rootView, id);
      if (shareMask == null) {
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

      // All nine values are non-null here; the root is only cast to ConstraintLayout, never
      // searched.
      return new BottomDialogQumagieShareLinkV3Binding((ConstraintLayout) rootView, divider,
          ivSharedItems, llCreateLink, binding_loadingProgress, rvShareApp, shareLinkSettingRegion,
          shareMask, tvCreateLink, tvSharedItemsTitle);
    }
    // Names the id whose lookup came back null in this class's own checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
