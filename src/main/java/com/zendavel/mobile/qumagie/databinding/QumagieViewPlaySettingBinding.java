/*
 * Binds a settings layout of three LinearLayout rows and three TextView labels, named for photo
 * browsing, playback player and playback resolution. inflate builds the views detached, attaches
 * them only when asked, and passes the root to bind. bind resolves each child by id in a fixed
 * order. It either returns a complete holder or throws, naming the first id it could not find.
 * Because no partly filled holder is ever returned, every public field is non-null once
 * construction succeeds.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieViewPlaySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The label tvSelectedBrowsePhoto is bound by its own id, not through this row.
   */
  @NonNull
  public final LinearLayout llBrowsePhoto;

  @NonNull
  public final LinearLayout llPlaybackPlayer;

  @NonNull
  public final LinearLayout llPlaybackResolution;

  @NonNull
  public final TextView tvSelectedBrowsePhoto;

  @NonNull
  public final TextView tvSelectedPlaybackPlayer;

  @NonNull
  public final TextView tvSelectedPlaybackResolution;

  private QumagieViewPlaySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBrowsePhoto, @NonNull LinearLayout llPlaybackPlayer,
      @NonNull LinearLayout llPlaybackResolution, @NonNull TextView tvSelectedBrowsePhoto,
      @NonNull TextView tvSelectedPlaybackPlayer, @NonNull TextView tvSelectedPlaybackResolution) {
    this.rootView = rootView;
    this.llBrowsePhoto = llBrowsePhoto;
    this.llPlaybackPlayer = llPlaybackPlayer;
    this.llPlaybackResolution = llPlaybackResolution;
    this.tvSelectedBrowsePhoto = tvSelectedBrowsePhoto;
    this.tvSelectedPlaybackPlayer = tvSelectedPlaybackPlayer;
    this.tvSelectedPlaybackResolution = tvSelectedPlaybackResolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieViewPlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieViewPlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches. The branch that follows does the attaching,
    // so bind runs the same way in both cases.
    View root = inflater.inflate(R.layout.qumagie_view_play_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieViewPlaySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Rows are checked before labels. For example, a layout lacking both ll_playback_resolution
    // and tv_selected_browse_photo fails on ll_playback_resolution, because the third lookup
    // breaks out before the fourth runs.
    missingId: {
      id = R.id.ll_browse_photo;
      LinearLayout llBrowsePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llBrowsePhoto == null) {
        break missingId;
      }

      id = R.id.ll_playback_player;
      LinearLayout llPlaybackPlayer = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackPlayer == null) {
        break missingId;
      }

      id = R.id.ll_playback_resolution;
      LinearLayout llPlaybackResolution = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackResolution == null) {
        break missingId;
      }

      id = R.id.tv_selected_browse_photo;
      TextView tvSelectedBrowsePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedBrowsePhoto == null) {
        break missingId;
      }

      id = R.id.tv_selected_playback_player;
      TextView tvSelectedPlaybackPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlaybackPlayer == null) {
        break missingId;
      }

      id = R.id.tv_selected_playback_resolution;
      TextView tvSelectedPlaybackResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlaybackResolution == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup passes. A wrong root type
      // therefore shows up as ClassCastException rather than the missing-view message.
      return new QumagieViewPlaySettingBinding((LinearLayout) rootView, llBrowsePhoto,
          llPlaybackPlayer, llPlaybackResolution, tvSelectedBrowsePhoto, tvSelectedPlaybackPlayer,
          tvSelectedPlaybackResolution);
    }
    // id still holds the value set just before the failed lookup, which is why each lookup assigns
    // id first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
