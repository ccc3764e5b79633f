/*
 * Holds direct references to the playback controls of the media_controller_custom2 layout: a
 * LinearLayout root, five image buttons, a seek bar, three text views and a relative-layout
 * overlay. The inflate overloads build the view tree and pass its root to bind. bind resolves each
 * child by ID and hands them all to the private constructor, so a caller gets either a fully
 * populated instance or an exception. Callers place the tree through getRoot and drive the
 * controls through the public fields.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class MediaControllerCustom2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ffwd;

  @NonNull
  public final SeekBar mediacontrollerProgress;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton pause;

  @NonNull
  public final TextView playerOverlayTitle;

  @NonNull
  public final ImageButton prev;

  @NonNull
  public final ImageButton rew;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final RelativeLayout timelineOverlay;

  /**
   * Reached only from bind, after every lookup has succeeded, so no field is left null.
   */
  private MediaControllerCustom2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton ffwd,
      @NonNull SeekBar mediacontrollerProgress, @NonNull ImageButton next,
      @NonNull ImageButton pause, @NonNull TextView playerOverlayTitle, @NonNull ImageButton prev,
      @NonNull ImageButton rew, @NonNull TextView time, @NonNull TextView timeCurrent,
      @NonNull RelativeLayout timelineOverlay) {
    this.rootView = rootView;
    this.ffwd = ffwd;
    this.mediacontrollerProgress = mediacontrollerProgress;
    this.next = next;
    this.pause = pause;
    this.playerOverlayTitle = playerOverlayTitle;
    this.prev = prev;
    this.rew = rew;
    this.time = time;
    this.timeCurrent = timeCurrent;
    this.timelineOverlay = timelineOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaControllerCustom2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaControllerCustom2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attachment is
    // forced off here and done on the next lines only when asked. Because addView is called on the
    // parent directly, attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.media_controller_custom2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even when the root was already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static MediaControllerCustom2Binding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Each break leaves this labeled block with id set to the lookup that just failed; only a full
    // pass reaches the return inside it.
    missingId: {
      id = R.id.ffwd;
      ImageButton ffwd = ViewBindings.findChildViewById(rootView, id);
      if (ffwd == null) {
        break missingId;
      }

      id = R.id.mediacontroller_progress;
      SeekBar mediacontrollerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerProgress == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageButton pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.player_overlay_title;
      TextView playerOverlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayTitle == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageButton prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.rew;
      ImageButton rew = ViewBindings.findChildViewById(rootView, id);
      if (rew == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.timeline_overlay;
      RelativeLayout timelineOverlay = ViewBindings.findChildViewById(rootView, id);
      if (timelineOverlay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout, even when
      // every child was found.
      return new MediaControllerCustom2Binding((LinearLayout) rootView, ffwd,
          mediacontrollerProgress, next, pause, playerOverlayTitle, prev, rew, time, timeCurrent,
          timelineOverlay);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
