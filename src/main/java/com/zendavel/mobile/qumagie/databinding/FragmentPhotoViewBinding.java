/*
 * Binds the photo viewer layout. inflate loads R.layout.fragment_photo_view under a
 * ConstraintLayout root, and bind resolves thirteen required views by id. The views under
 * ll_hud_action, ll_hud_action_slide_show and ll_info are wrapped in their own binding classes, so
 * their inner views are reached through nested objects. The other views, including the
 * TagableImageViewMatrix and CustomScrollView widgets, are stored as found. bind either returns a
 * binding with every field set or throws a NullPointerException naming the first missing id.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.common.imagezoom.TagableImageViewMatrix;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.CustomScrollView;

public final class FragmentPhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView failBackground;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final FrameLayout flHudBg;

  @NonNull
  public final LinearLayout infoAnchor;

  @NonNull
  public final ImageView ivBlurBackground;

  @NonNull
  public final LayoutViewerHudBinding llHudAction;

  @NonNull
  public final LayoutViewerHudSlideshowBinding llHudActionSlideShow;

  @NonNull
  public final BottomSheetImageInfoLayoutBinding llInfo;

  @NonNull
  public final FrameLayout photoChildReplaceTarget;

  @NonNull
  public final TagableImageViewMatrix photoViewImageMatrix;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout scrollviewContainer;

  @NonNull
  public final CustomScrollView scrollviewPage;

  /**
   * Private, so instances come only from bind, which checks each argument for null before calling
   * here.
   */
  private FragmentPhotoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView failBackground, @NonNull FrameLayout flBackground,
      @NonNull FrameLayout flHudBg, @NonNull LinearLayout infoAnchor,
      @NonNull ImageView ivBlurBackground, @NonNull LayoutViewerHudBinding llHudAction,
      @NonNull LayoutViewerHudSlideshowBinding llHudActionSlideShow,
      @NonNull BottomSheetImageInfoLayoutBinding llInfo,
      @NonNull FrameLayout photoChildReplaceTarget,
      @NonNull TagableImageViewMatrix photoViewImageMatrix, @NonNull ProgressBar progress,
      @NonNull RelativeLayout scrollviewContainer, @NonNull CustomScrollView scrollviewPage) {
    this.rootView = rootView;
    this.failBackground = failBackground;
    this.flBackground = flBackground;
    this.flHudBg = flHudBg;
    this.infoAnchor = infoAnchor;
    this.ivBlurBackground = ivBlurBackground;
    this.llHudAction = llHudAction;
    this.llHudActionSlideShow = llHudActionSlideShow;
    this.llInfo = llInfo;
    this.photoChildReplaceTarget = photoChildReplaceTarget;
    this.photoViewImageMatrix = photoViewImageMatrix;
    this.progress = progress;
    this.scrollviewContainer = scrollviewContainer;
    this.scrollviewPage = scrollviewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the root is not attached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null, with id holding that view's id. Example: if
    // photo_view_image_matrix is missing, the nine lookups before it succeed, including the three
    // nested binds, and the message names photo_view_image_matrix.
    missingId: {
      id = R.id.fail_background;
      ImageView failBackground = ViewBindings.findChildViewById(rootView, id);
      if (failBackground == null) {
        break missingId;
      }

      id = R.id.fl_background;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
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

      id = R.id.iv_blur_background;
      ImageView ivBlurBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurBackground == null) {
        break missingId;
      }

      id = R.id.ll_hud_action;
      View llHudAction = ViewBindings.findChildViewById(rootView, id);
      if (llHudAction == null) {
        break missingId;
      }
      // Wrapping happens as soon as the view is found, so this nested bind runs before any later
      // id is checked.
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

      id = R.id.photo_child_replace_target;
      FrameLayout photoChildReplaceTarget = ViewBindings.findChildViewById(rootView, id);
      if (photoChildReplaceTarget == null) {
        break missingId;
      }

      id = R.id.photo_view_image_matrix;
      TagableImageViewMatrix photoViewImageMatrix = ViewBindings.findChildViewById(rootView, id);
      if (photoViewImageMatrix == null) {
        break missingId;
      }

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

      // The cast to ConstraintLayout is the last check; a root of another type passes every lookup
      // and then throws a ClassCastException.
      return new FragmentPhotoViewBinding((ConstraintLayout) rootView, failBackground, flBackground,
          flHudBg, infoAnchor, ivBlurBackground, binding_llHudAction, binding_llHudActionSlideShow,
          binding_llInfo, photoChildReplaceTarget, photoViewImageMatrix, progress,
          scrollviewContainer, scrollviewPage);
    }
    // Only a break reaches here, so id is the id whose lookup returned null, resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
