/*
 * Binds the album item layout: a RelativeLayout root holding a QBU_SquareRelativeLayout, two
 * ImageViews and two TextViews, all required. The inflate overloads inflate the layout, optionally
 * add it to a parent, and call bind. bind looks up each child by id in a set order and builds the
 * holder through the private constructor. If any child is missing, no holder is created and a
 * NullPointerException reports the first absent id.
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
import com.lanmetro.base.ui.widget.view.QBU_SquareRelativeLayout;

public final class QphotoBaseAlbumItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QBU_SquareRelativeLayout imgPhotoLayout;

  @NonNull
  public final ImageView qbuBaseItemCheck;

  @NonNull
  public final ImageView qbuBaseItemGraph;

  @NonNull
  public final TextView qbuBaseItemMediaExtraInfo;

  @NonNull
  public final TextView qbuBaseItemTittle;

  private QphotoBaseAlbumItemBinding(@NonNull RelativeLayout rootView,
      @NonNull QBU_SquareRelativeLayout imgPhotoLayout, @NonNull ImageView qbuBaseItemCheck,
      @NonNull ImageView qbuBaseItemGraph, @NonNull TextView qbuBaseItemMediaExtraInfo,
      @NonNull TextView qbuBaseItemTittle) {
    this.rootView = rootView;
    this.imgPhotoLayout = imgPhotoLayout;
    this.qbuBaseItemCheck = qbuBaseItemCheck;
    this.qbuBaseItemGraph = qbuBaseItemGraph;
    this.qbuBaseItemMediaExtraInfo = qbuBaseItemMediaExtraInfo;
    this.qbuBaseItemTittle = qbuBaseItemTittle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QphotoBaseAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QphotoBaseAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true. Parent only shapes the layout params,
    // and the explicit addView below performs the attach.
    View root = inflater.inflate(R.layout.qphoto_base_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QphotoBaseAlbumItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null breaks out with id naming the failed lookup. If qbu_base_item_graph were missing,
    // imgPhotoLayout and qbu_base_item_check would already be found, id would equal
    // R.id.qbu_base_item_graph, and the message would name that entry.
    missingId: {
      id = R.id.imgPhotoLayout;
      QBU_SquareRelativeLayout imgPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoLayout == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_check;
      ImageView qbuBaseItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemCheck == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_graph;
      ImageView qbuBaseItemGraph = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemGraph == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_media_extra_info;
      TextView qbuBaseItemMediaExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemMediaExtraInfo == null) {
        break missingId;
      }

      // The field and id spellings are kept exactly as declared. Renaming either requires the
      // matching layout id to change too.
      id = R.id.qbu_base_item_tittle;
      TextView qbuBaseItemTittle = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemTittle == null) {
        break missingId;
      }

      // Every lookup returned a view. The cast requires the layout root to be a RelativeLayout.
      return new QphotoBaseAlbumItemBinding((RelativeLayout) rootView, imgPhotoLayout,
          qbuBaseItemCheck, qbuBaseItemGraph, qbuBaseItemMediaExtraInfo, qbuBaseItemTittle);
    }
    // Turns the stored id into its resource name so the exception identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
