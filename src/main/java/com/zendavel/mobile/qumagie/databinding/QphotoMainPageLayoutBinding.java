/*
 * Gives typed access to the main page's root frame and to three containers inside it: a content
 * frame, a content relative layout and the mini-player frame. inflate builds the page layout and
 * passes its root to bind. bind finds each container by ID and returns the binding, or throws with
 * the name of the first container it could not find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QphotoMainPageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RelativeLayout contentRelative;

  @NonNull
  public final LinearLayout miniPlayerFrameMain;

  private QphotoMainPageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull RelativeLayout contentRelative,
      @NonNull LinearLayout miniPlayerFrameMain) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.contentRelative = contentRelative;
    this.miniPlayerFrameMain = miniPlayerFrameMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QphotoMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QphotoMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so inflate returns the page root and not the parent. A true
    // attachToParent then adds that root itself and needs a non-null parent.
    View root = inflater.inflate(R.layout.qphoto_main_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QphotoMainPageLayoutBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // Recording id before each search lets a break carry the failing ID to the error. The order
      // content_frame, content_relative, mini_player_frame_main decides which ID is reported when
      // more than one is absent.
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.content_relative;
      RelativeLayout contentRelative = ViewBindings.findChildViewById(rootView, id);
      if (contentRelative == null) {
        break missingId;
      }

      id = R.id.mini_player_frame_main;
      LinearLayout miniPlayerFrameMain = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerFrameMain == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, or it throws ClassCastException.
      return new QphotoMainPageLayoutBinding((FrameLayout) rootView, contentFrame, contentRelative,
          miniPlayerFrameMain);
    }
    // Looks up the resource name of the last ID tried, for example package:id/content_relative, to
    // build the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
