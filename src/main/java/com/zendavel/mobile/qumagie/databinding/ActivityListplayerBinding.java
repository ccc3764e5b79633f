/*
 * Binds the list-player layout, whose RelativeLayout root must contain a LinearLayout child used
 * as the mini-player frame. bind throws a NullPointerException that names the child if the lookup
 * finds nothing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ActivityListplayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout miniPlayerFrameMain;

  private ActivityListplayerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout miniPlayerFrameMain) {
    this.rootView = rootView;
    this.miniPlayerFrameMain = miniPlayerFrameMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because the view is added to parent
    // separately after inflation.
    View root = inflater.inflate(R.layout.activity_listplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListplayerBinding bind(@NonNull View rootView) {
    int id;
    // There is one required child, so id can only refer to the mini-player frame when the block is
    // exited through a break.
    missingId: {
      id = R.id.mini_player_frame_main;
      LinearLayout miniPlayerFrameMain = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerFrameMain == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so this binding cannot be used with a layout that has
      // a different root type.
      return new ActivityListplayerBinding((RelativeLayout) rootView, miniPlayerFrameMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
