/*
 * Binds layout_viewer_hud_slideshow, a LinearLayout of five ImageViews for next, play/pause,
 * previous, random and setting. inflate builds the view tree and passes its root to bind, which
 * finds each of the five by ID in that order and either returns the holder or throws naming the
 * first missing view.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class LayoutViewerHudSlideshowBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other fields are views found beneath it by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionSlideshowNext;

  @NonNull
  public final ImageView actionSlideshowPlayPause;

  @NonNull
  public final ImageView actionSlideshowPrevious;

  @NonNull
  public final ImageView actionSlideshowRandom;

  @NonNull
  public final ImageView actionSlideshowSetting;

  private LayoutViewerHudSlideshowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionSlideshowNext, @NonNull ImageView actionSlideshowPlayPause,
      @NonNull ImageView actionSlideshowPrevious, @NonNull ImageView actionSlideshowRandom,
      @NonNull ImageView actionSlideshowSetting) {
    this.rootView = rootView;
    this.actionSlideshowNext = actionSlideshowNext;
    this.actionSlideshowPlayPause = actionSlideshowPlayPause;
    this.actionSlideshowPrevious = actionSlideshowPrevious;
    this.actionSlideshowRandom = actionSlideshowRandom;
    this.actionSlideshowSetting = actionSlideshowSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewerHudSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the new root is not placed in any hierarchy by this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewerHudSlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; inflating with attachment would return parent, and bind
    // needs the slideshow layout's own root.
    View root = inflater.inflate(R.layout.layout_viewer_hud_slideshow, parent, false);
    // Attachment happens afterwards and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewerHudSlideshowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All five checks share one failure exit: id holds the ID of the lookup in progress, so break
    // carries it out. E.g. a layout lacking both random and setting reports only
    // action_slideshow_random, which is checked first.
    missingId: {
      id = R.id.action_slideshow_next;
      ImageView actionSlideshowNext = ViewBindings.findChildViewById(rootView, id);
      if (actionSlideshowNext == null) {
        break missingId;
      }

      id = R.id.action_slideshow_play_pause;
      ImageView actionSlideshowPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (actionSlideshowPlayPause == null) {
        break missingId;
      }

      id = R.id.action_slideshow_previous;
      ImageView actionSlideshowPrevious = ViewBindings.findChildViewById(rootView, id);
      if (actionSlideshowPrevious == null) {
        break missingId;
      }

      id = R.id.action_slideshow_random;
      ImageView actionSlideshowRandom = ViewBindings.findChildViewById(rootView, id);
      if (actionSlideshowRandom == null) {
        break missingId;
      }

      id = R.id.action_slideshow_setting;
      ImageView actionSlideshowSetting = ViewBindings.findChildViewById(rootView, id);
      if (actionSlideshowSetting == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new LayoutViewerHudSlideshowBinding((LinearLayout) rootView, actionSlideshowNext,
          actionSlideshowPlayPause, actionSlideshowPrevious, actionSlideshowRandom,
          actionSlideshowSetting);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
