/*
 * Binds a photo screen layout with a content frame, a loading indicator, and views used when a
 * file is missing or its type is unsupported. inflate builds the tree and calls bind. bind finds
 * each child and throws on the first one missing. The loading indicator is an included layout, so
 * bind wraps it in its own binding. The outer binding therefore exposes a nested binding rather
 * than a raw view.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  @NonNull
  public final ImageView fileNotFoundLayout;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * This is a nested binding for an included layout, so its own fields are reached through this
   * one.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final RelativeLayout noFileLayoutAll;

  private QumagiePhotoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView NoSuchTypeofFileTextView, @NonNull ImageView fileNotFoundLayout,
      @NonNull FrameLayout flContainer, @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull RelativeLayout noFileLayoutAll) {
    this.rootView = rootView;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.fileNotFoundLayout = fileNotFoundLayout;
    this.flContainer = flContainer;
    this.loadingProgress = loadingProgress;
    this.noFileLayoutAll = noFileLayoutAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the layout root is returned for binding. A non-null parent
    // is required to attach.
    View root = inflater.inflate(R.layout.qumagie_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.NoSuchTypeofFileTextView;
      TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileTextView == null) {
        break missingId;
      }

      id = R.id.fileNotFoundLayout;
      ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      // This is looked up as a plain View because it only serves as the root passed to the
      // included layout's binding.
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any error it raises stops this method
      // before noFileLayoutAll is checked.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.noFileLayoutAll;
      RelativeLayout noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }

      // The nested binding, not the raw view, is stored. The root must be a ConstraintLayout for
      // the cast.
      return new QumagiePhotoLayoutBinding((ConstraintLayout) rootView, NoSuchTypeofFileTextView,
          fileNotFoundLayout, flContainer, binding_loadingProgress, noFileLayoutAll);
    }
    // id is the lookup that failed in this method. Failures inside the nested bind do not reach
    // this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
