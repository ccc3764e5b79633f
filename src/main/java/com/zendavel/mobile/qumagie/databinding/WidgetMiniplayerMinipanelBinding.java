/*
 * Holds the views of the widget_miniplayer_minipanel layout: four ImageButtons for close, next,
 * play and previous plus a title TextView, all inside a LinearLayout. inflate produces the tree
 * and bind validates it, looking up the five children in that order and aborting on the first
 * missing one. The instance only holds final references, so any listeners or text must be applied
 * to the exposed views themselves.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetMiniplayerMinipanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton miniPlayerClose;

  @NonNull
  public final ImageButton miniPlayerNext;

  @NonNull
  public final ImageButton miniPlayerPlay;

  @NonNull
  public final ImageButton miniPlayerPrevious;

  @NonNull
  public final TextView miniplayerTitle;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private WidgetMiniplayerMinipanelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton miniPlayerClose, @NonNull ImageButton miniPlayerNext,
      @NonNull ImageButton miniPlayerPlay, @NonNull ImageButton miniPlayerPrevious,
      @NonNull TextView miniplayerTitle) {
    this.rootView = rootView;
    this.miniPlayerClose = miniPlayerClose;
    this.miniPlayerNext = miniPlayerNext;
    this.miniPlayerPlay = miniPlayerPlay;
    this.miniPlayerPrevious = miniPlayerPrevious;
    this.miniplayerTitle = miniplayerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMiniplayerMinipanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMiniplayerMinipanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_miniplayer_minipanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMiniplayerMinipanelBinding bind(@NonNull View rootView) {
    int id;
    // With close and next present but play absent, the search stops at mini_player_play, id holds
    // that value, and the exception names it; previous and title are never looked up.
    missingId: {
      id = R.id.mini_player_close;
      ImageButton miniPlayerClose = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerClose == null) {
        break missingId;
      }

      id = R.id.mini_player_next;
      ImageButton miniPlayerNext = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerNext == null) {
        break missingId;
      }

      id = R.id.mini_player_play;
      ImageButton miniPlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerPlay == null) {
        break missingId;
      }

      id = R.id.mini_player_previous;
      ImageButton miniPlayerPrevious = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerPrevious == null) {
        break missingId;
      }

      id = R.id.miniplayerTitle;
      TextView miniplayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniplayerTitle == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded; the cast still requires a
      // LinearLayout root.
      return new WidgetMiniplayerMinipanelBinding((LinearLayout) rootView, miniPlayerClose,
          miniPlayerNext, miniPlayerPlay, miniPlayerPrevious, miniplayerTitle);
    }
    // getResourceName yields the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
