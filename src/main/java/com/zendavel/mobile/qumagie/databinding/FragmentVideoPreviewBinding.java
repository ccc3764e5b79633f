/*
 * Wraps one inflated layout in an object whose final fields point at its fourteen required child
 * views, so callers reach them without repeated id lookups. Control runs from either inflate
 * overload into bind. bind checks each id in a fixed order and builds the object only when every
 * child exists; otherwise it throws naming the first missing id. Four of the children are wrapped
 * by other binding classes, so their inner views are reached through those nested objects rather
 * than directly. Once built, the object only keeps references to views that live under the root;
 * it has no changing state of its own.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.common.imagezoom.TagableImageViewMatrix;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.CustomScrollView;

public final class FragmentVideoPreviewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, stored with its concrete type so getRoot can return a
   * ConstraintLayout instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView failBackground;

  @NonNull
  public final FrameLayout flHudBg;

  @NonNull
  public final LinearLayout infoAnchor;

  @NonNull
  public final ImageView ivBackground;

  /**
   * This and the next three fields hold nested binding objects, not views: the child found under
   * each id is handed to another binding class's bind, and its inner views are reached through
   * that object's fields.
   */
  @NonNull
  public final LayoutViewerHudBinding llHudAction;

  @NonNull
  public final LayoutViewerHudSlideshowBinding llHudActionSlideShow;

  @NonNull
  public final BottomSheetImageInfoLayoutBinding llInfo;

  @NonNull
  public final LayoutZoomLevelBinding llZoomLevel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout scrollviewContainer;

  @NonNull
  public final CustomScrollView scrollviewPage;

  @NonNull
  public final FrameLayout videoChildReplaceTarget;

  @NonNull
  public final TagableImageViewMatrix videoPreviewImageview;

  @NonNull
  public final TextView vinfoTextView;

  /**
   * Private so that instances come only from bind, which has already found every argument; nothing
   * is checked again here.
   */
  private FragmentVideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView failBackground, @NonNull FrameLayout flHudBg,
      @NonNull LinearLayout infoAnchor, @NonNull ImageView ivBackground,
      @NonNull LayoutViewerHudBinding llHudAction,
      @NonNull LayoutViewerHudSlideshowBinding llHudActionSlideShow,
      @NonNull BottomSheetImageInfoLayoutBinding llInfo,
      @NonNull LayoutZoomLevelBinding llZoomLevel, @NonNull ProgressBar progress,
      @NonNull RelativeLayout scrollviewContainer, @NonNull CustomScrollView scrollviewPage,
      @NonNull FrameLayout videoChildReplaceTarget,
      @NonNull TagableImageViewMatrix videoPreviewImageview, @NonNull TextView vinfoTextView) {
    this.rootView = rootView;
    this.failBackground = failBackground;
    this.flHudBg = flHudBg;
    this.infoAnchor = infoAnchor;
    this.ivBackground = ivBackground;
    this.llHudAction = llHudAction;
    this.llHudActionSlideShow = llHudActionSlideShow;
    this.llInfo = llInfo;
    this.llZoomLevel = llZoomLevel;
    this.progress = progress;
    this.scrollviewContainer = scrollviewContainer;
    this.scrollviewPage = scrollviewPage;
    this.videoChildReplaceTarget = videoChildReplaceTarget;
    this.videoPreviewImageview = videoPreviewImageview;
    this.vinfoTextView = vinfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params for the root, and
   * nothing is attached.
   */
  @NonNull
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and parent is passed only so the root gets layout params that
    // suit it. Attaching is done separately below because inflating with attachToRoot true would
    // return the parent instead of the layout's own root.
    View root = inflater.inflate(R.layout.fragment_video_preview, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPreviewBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the child
    // that was absent.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path. The lookups
    // run in a fixed order, so when several children are missing only the first in this order is
    // reported.
    missingId: {
      id = R.id.fail_background;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id.
      ImageView failBackground = ViewBindings.findChildViewById(rootView, id);
      if (failBackground == null) {
        break missingId;
      }

      id = R.id.fl_hud_bg;
      FrameLayout flHudBg = ViewBindings.findChildViewById(rootView, id);
      if (flHudBg == null) {
        break missingId;
      }

      id = R.id.info_anchor;
      LinearLayout infoAnchor = ViewBindings.findChildViewById(rootView, id);
      if (infoAnchor == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ll_hud_action;
      View llHudAction = ViewBindings.findChildViewById(rootView, id);
      if (llHudAction == null) {
        break missingId;
      }
      // The found view is wrapped at once, but the nested binding is kept only in a local until
      // every remaining child of this root has also been found.
      LayoutViewerHudBinding binding_llHudAction = LayoutViewerHudBinding.bind(llHudAction);

      id = R.id.ll_hud_action_slide_show;
      View llHudActionSlideShow = ViewBindings.findChildViewById(rootView, id);
      if (llHudActionSlideShow == null) {
        break missingId;
      }
      LayoutViewerHudSlideshowBinding binding_llHudActionSlideShow = LayoutViewerHudSlideshowBinding.bind(llHudActionSlideShow);

      id = R.id.ll_info;
      View llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }
      BottomSheetImageInfoLayoutBinding binding_llInfo = BottomSheetImageInfoLayoutBinding.bind(llInfo);

      id = R.id.ll_zoom_level;
      View llZoomLevel = ViewBindings.findChildViewById(rootView, id);
      if (llZoomLevel == null) {
        break missingId;
      }
      LayoutZoomLevelBinding binding_llZoomLevel = LayoutZoomLevelBinding.bind(llZoomLevel);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scrollview_container;
      RelativeLayout scrollviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewContainer == null) {
        break missingId;
      }

      id = R.id.scrollview_page;
      CustomScrollView scrollviewPage = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewPage == null) {
        break missingId;
      }

      id = R.id.video_child_replace_target;
      FrameLayout videoChildReplaceTarget = ViewBindings.findChildViewById(rootView, id);
      if (videoChildReplaceTarget == null) {
        break missingId;
      }

      id = R.id.video_preview_imageview;
      TagableImageViewMatrix videoPreviewImageview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewImageview == null) {
        break missingId;
      }

      id = R.id.vinfo_text_view;
      TextView vinfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (vinfoTextView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast requires the root to be a
      // ConstraintLayout; any other type fails here with ClassCastException.
      return new FragmentVideoPreviewBinding((ConstraintLayout) rootView, failBackground, flHudBg,
          infoAnchor, ivBackground, binding_llHudAction, binding_llHudActionSlideShow, binding_llInfo,
          binding_llZoomLevel, progress, scrollviewContainer, scrollviewPage,
          videoChildReplaceTarget, videoPreviewImageview, vinfoTextView);
    }
    // Reached only through a break. It turns the numeric id into its resource name, in the form
    // package:id/entry, so the message names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
