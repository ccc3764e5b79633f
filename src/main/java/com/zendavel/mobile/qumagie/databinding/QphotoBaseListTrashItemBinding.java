/*
 * Inflates the trash list item layout and binds its root and ten child views into final fields. It
 * matches the general list item binding without the rating bar and colour label, and the file item
 * binding without the colour filter layout. Both inflate overloads hand the tree to bind. bind
 * looks up the nine ids in a fixed order and either builds a fully set instance or throws with the
 * name of the first missing id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Only bind can create an instance, because the constructor is private.
 */
public final class QphotoBaseListTrashItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dummyTextview;

  @NonNull
  public final LinearLayout qbuBaseFileItemDescriptionLayout;

  @NonNull
  public final RelativeLayout qbuBaseFileItemImgLayout;

  @NonNull
  public final LinearLayout qbuBaseFocusView;

  @NonNull
  public final ImageView qbuBaseItemCheck;

  @NonNull
  public final ImageView qbuBaseItemGraph;

  @NonNull
  public final ImageView qbuBaseItemInfo;

  @NonNull
  public final TextView qbuBaseItemMediaExtraInfo;

  @NonNull
  public final ImageView qbuBaseItemPlay;

  @NonNull
  public final TextView qbuBaseItemTittle;

  /**
   * Called from bind only after nine successful lookups and the root cast. It stores the
   * references without checking them.
   */
  private QphotoBaseListTrashItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dummyTextview, @NonNull LinearLayout qbuBaseFileItemDescriptionLayout,
      @NonNull RelativeLayout qbuBaseFileItemImgLayout, @NonNull LinearLayout qbuBaseFocusView,
      @NonNull ImageView qbuBaseItemCheck, @NonNull ImageView qbuBaseItemGraph,
      @NonNull ImageView qbuBaseItemInfo, @NonNull TextView qbuBaseItemMediaExtraInfo,
      @NonNull ImageView qbuBaseItemPlay, @NonNull TextView qbuBaseItemTittle) {
    this.rootView = rootView;
    this.dummyTextview = dummyTextview;
    this.qbuBaseFileItemDescriptionLayout = qbuBaseFileItemDescriptionLayout;
    this.qbuBaseFileItemImgLayout = qbuBaseFileItemImgLayout;
    this.qbuBaseFocusView = qbuBaseFocusView;
    this.qbuBaseItemCheck = qbuBaseItemCheck;
    this.qbuBaseItemGraph = qbuBaseItemGraph;
    this.qbuBaseItemInfo = qbuBaseItemInfo;
    this.qbuBaseItemMediaExtraInfo = qbuBaseItemMediaExtraInfo;
    this.qbuBaseItemPlay = qbuBaseItemPlay;
    this.qbuBaseItemTittle = qbuBaseItemTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QphotoBaseListTrashItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QphotoBaseListTrashItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the inflater returns the item root that bind needs, even when
    // attaching is wanted. Adding to parent happens in the next step.
    View root = inflater.inflate(R.layout.qphoto_base_list_trash_item, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QphotoBaseListTrashItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dummy_textview;
      TextView dummyTextview = ViewBindings.findChildViewById(rootView, id);
      if (dummyTextview == null) {
        break missingId;
      }

      id = R.id.qbu_base_file_item_description_layout;
      LinearLayout qbuBaseFileItemDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseFileItemDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.qbu_base_file_item_img_layout;
      RelativeLayout qbuBaseFileItemImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseFileItemImgLayout == null) {
        break missingId;
      }

      // No id is set for this step. A non-LinearLayout root throws ClassCastException here rather
      // than the missing-view error.
      LinearLayout qbuBaseFocusView = (LinearLayout) rootView;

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

      id = R.id.qbu_base_item_info;
      ImageView qbuBaseItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemInfo == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_media_extra_info;
      TextView qbuBaseItemMediaExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemMediaExtraInfo == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_play;
      ImageView qbuBaseItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemPlay == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_tittle;
      TextView qbuBaseItemTittle = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemTittle == null) {
        break missingId;
      }

      return new QphotoBaseListTrashItemBinding((LinearLayout) rootView, dummyTextview,
          qbuBaseFileItemDescriptionLayout, qbuBaseFileItemImgLayout, qbuBaseFocusView,
          qbuBaseItemCheck, qbuBaseItemGraph, qbuBaseItemInfo, qbuBaseItemMediaExtraInfo,
          qbuBaseItemPlay, qbuBaseItemTittle);
    }
    // Example: if only qbu_base_item_tittle is absent, the first eight lookups succeed and id
    // holds R.id.qbu_base_item_tittle. getResourceName turns it into the full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind with NullPointerException rather than a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
