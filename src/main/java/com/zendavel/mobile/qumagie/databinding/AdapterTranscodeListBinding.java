/*
 * Binds the adapter_transcode_list layout, a RelativeLayout holding an image and a title text, to
 * typed fields. inflate creates the row and hands it to bind. bind looks up iv_ok and then
 * tv_title beneath the root and throws naming the first id it cannot find. Each binding keeps only
 * these references, which are set once.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class AdapterTranscodeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final TextView tvTitle;

  private AdapterTranscodeListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivOk = ivOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTranscodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTranscodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams and attachToRoot stays false, so the inflated row
    // itself reaches bind. When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_transcode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTranscodeListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // iv_ok is checked before tv_title. If both are missing, the error names iv_ok.
    missingId: {
      id = R.id.iv_ok;
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws a ClassCastException even
      // though both children were found.
      return new AdapterTranscodeListBinding((RelativeLayout) rootView, ivOk, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
