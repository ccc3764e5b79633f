/*
 * Binds the graph media item layout. Its root is a QBU_SquareRelativeLayout, and seven required
 * children become public final fields: two RelativeLayouts, a ProgressBar and four ImageViews.
 * inflate inflates the layout, adds it to a parent on request, and delegates to bind. bind
 * searches beneath the given root for each id in turn and constructs the holder only after all
 * seven are found. Ids such as qbu_base_item_check also appear in the album item binding. Each
 * bind searches only under its own root, so the shared ids do not clash.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.view.QBU_SquareRelativeLayout;

public final class QphotoBaseGraphMediaItemBinding implements ViewBinding {
  @NonNull
  private final QBU_SquareRelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemGraphColorFilter;

  @NonNull
  public final ProgressBar itemProgress;

  @NonNull
  public final RelativeLayout qbuBaseFileItemImgLayout;

  @NonNull
  public final ImageView qbuBaseItemCheck;

  @NonNull
  public final ImageView qbuBaseItemGraph;

  @NonNull
  public final ImageView qbuBaseItemPlay;

  @NonNull
  public final ImageView qbuBaseItemSubIcon;

  private QphotoBaseGraphMediaItemBinding(@NonNull QBU_SquareRelativeLayout rootView,
      @NonNull RelativeLayout itemGraphColorFilter, @NonNull ProgressBar itemProgress,
      @NonNull RelativeLayout qbuBaseFileItemImgLayout, @NonNull ImageView qbuBaseItemCheck,
      @NonNull ImageView qbuBaseItemGraph, @NonNull ImageView qbuBaseItemPlay,
      @NonNull ImageView qbuBaseItemSubIcon) {
    this.rootView = rootView;
    this.itemGraphColorFilter = itemGraphColorFilter;
    this.itemProgress = itemProgress;
    this.qbuBaseFileItemImgLayout = qbuBaseFileItemImgLayout;
    this.qbuBaseItemCheck = qbuBaseItemCheck;
    this.qbuBaseItemGraph = qbuBaseItemGraph;
    this.qbuBaseItemPlay = qbuBaseItemPlay;
    this.qbuBaseItemSubIcon = qbuBaseItemSubIcon;
  }

  @Override
  @NonNull
  public QBU_SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QphotoBaseGraphMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QphotoBaseGraphMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout params but never attaches. The manual addView that
    // follows depends on parent being non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.qphoto_base_graph_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the child lookups see the same view tree whether or not the
    // root was added to parent.
    return bind(root);
  }

  @NonNull
  public static QphotoBaseGraphMediaItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Seven checks run in declaration order, and the first null exits here with id intact. If the
    // ProgressBar were absent, id would hold R.id.item_progress when the block ends, and the later
    // ImageView lookups would not run.
    missingId: {
      id = R.id.item_graph_color_filter;
      RelativeLayout itemGraphColorFilter = ViewBindings.findChildViewById(rootView, id);
      if (itemGraphColorFilter == null) {
        break missingId;
      }

      id = R.id.item_progress;
      ProgressBar itemProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemProgress == null) {
        break missingId;
      }

      id = R.id.qbu_base_file_item_img_layout;
      RelativeLayout qbuBaseFileItemImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseFileItemImgLayout == null) {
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

      id = R.id.qbu_base_item_play;
      ImageView qbuBaseItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemPlay == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_sub_icon;
      ImageView qbuBaseItemSubIcon = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemSubIcon == null) {
        break missingId;
      }

      // All seven children were found. The root must be a QBU_SquareRelativeLayout, or the cast
      // throws ClassCastException.
      return new QphotoBaseGraphMediaItemBinding((QBU_SquareRelativeLayout) rootView,
          itemGraphColorFilter, itemProgress, qbuBaseFileItemImgLayout, qbuBaseItemCheck,
          qbuBaseItemGraph, qbuBaseItemPlay, qbuBaseItemSubIcon);
    }
    // Reached only when a lookup failed. The id's resource name completes the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
