/*
 * Binds the album setting's source-path section to typed fields: a more icon, a list of paths and
 * a hint text for adding one. inflate creates the section layout and hands its root to bind. bind
 * resolves the three children by ID in a fixed order and returns the binding, or throws naming the
 * first one it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieAlbumSettingSourcePathBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSourcePathMore;

  @NonNull
  public final RecyclerView rvSourcePath;

  @NonNull
  public final TextView tvAddSourcePathHint;

  private QumagieAlbumSettingSourcePathBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSourcePathMore, @NonNull RecyclerView rvSourcePath,
      @NonNull TextView tvAddSourcePathHint) {
    this.rootView = rootView;
    this.ivSourcePathMore = ivSourcePathMore;
    this.rvSourcePath = rvSourcePath;
    this.tvAddSourcePathHint = tvAddSourcePathHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieAlbumSettingSourcePathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieAlbumSettingSourcePathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the section root. Attaching is done by addView, so
    // attachToParent set to true with a null parent throws.
    View root = inflater.inflate(R.layout.qumagie_album_setting_source_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieAlbumSettingSourcePathBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // Storing id before each search is what lets the error name the failing view. If
      // iv_source_path_more and rv_source_path are both absent, only iv_source_path_more is
      // reported.
      id = R.id.iv_source_path_more;
      ImageView ivSourcePathMore = ViewBindings.findChildViewById(rootView, id);
      if (ivSourcePathMore == null) {
        break missingId;
      }

      id = R.id.rv_source_path;
      RecyclerView rvSourcePath = ViewBindings.findChildViewById(rootView, id);
      if (rvSourcePath == null) {
        break missingId;
      }

      id = R.id.tv_add_source_path_hint;
      TextView tvAddSourcePathHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSourcePathHint == null) {
        break missingId;
      }

      // Requires the section root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new QumagieAlbumSettingSourcePathBinding((LinearLayout) rootView, ivSourcePathMore,
          rvSourcePath, tvAddSourcePathHint);
    }
    // Maps the failing ID to its resource name, for example package:id/rv_source_path, and puts it
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
