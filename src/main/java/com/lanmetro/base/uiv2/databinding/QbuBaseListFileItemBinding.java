/*
 * Caches typed references to the views of a list file item layout. inflate creates the layout
 * without attaching, optionally adds it to the parent, and passes the root to bind. bind walks
 * eleven child ids in a fixed order, plus one step that reuses the root as the focus view. It
 * constructs the binding only when every lookup finds its view. The first absent id ends the walk
 * and is reported by resource name in a NullPointerException.
 */
package com.lanmetro.base.uiv2.databinding;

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

import com.lanmetro.base.uiv2.R;

public final class QbuBaseListFileItemBinding implements ViewBinding {
  /**
   * This is the root of the layout. bind casts the supplied view to LinearLayout, so a layout with
   * another root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dummyTextview;

  @NonNull
  public final LinearLayout qbuBaseFileItemDescriptionLayout;

  @NonNull
  public final RelativeLayout qbuBaseFileItemImgLayout;

  /**
   * This refers to the same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final LinearLayout qbuBaseFocusView;

  @NonNull
  public final ImageView qbuBaseItemCheck;

  @NonNull
  public final ImageView qbuBaseItemDrag;

  @NonNull
  public final ImageView qbuBaseItemGraph;

  @NonNull
  public final TextView qbuBaseItemIndex;

  @NonNull
  public final ImageView qbuBaseItemInfo;

  @NonNull
  public final TextView qbuBaseItemMediaExtraInfo;

  @NonNull
  public final ImageView qbuBaseItemPlay;

  @NonNull
  public final TextView qbuBaseItemTitle;

  private QbuBaseListFileItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dummyTextview,
      @NonNull LinearLayout qbuBaseFileItemDescriptionLayout,
      @NonNull RelativeLayout qbuBaseFileItemImgLayout, @NonNull LinearLayout qbuBaseFocusView,
      @NonNull ImageView qbuBaseItemCheck, @NonNull ImageView qbuBaseItemDrag,
      @NonNull ImageView qbuBaseItemGraph, @NonNull TextView qbuBaseItemIndex,
      @NonNull ImageView qbuBaseItemInfo, @NonNull TextView qbuBaseItemMediaExtraInfo,
      @NonNull ImageView qbuBaseItemPlay, @NonNull TextView qbuBaseItemTitle) {
    this.rootView = rootView;
    this.dummyTextview = dummyTextview;
    this.qbuBaseFileItemDescriptionLayout = qbuBaseFileItemDescriptionLayout;
    this.qbuBaseFileItemImgLayout = qbuBaseFileItemImgLayout;
    this.qbuBaseFocusView = qbuBaseFocusView;
    this.qbuBaseItemCheck = qbuBaseItemCheck;
    this.qbuBaseItemDrag = qbuBaseItemDrag;
    this.qbuBaseItemGraph = qbuBaseItemGraph;
    this.qbuBaseItemIndex = qbuBaseItemIndex;
    this.qbuBaseItemInfo = qbuBaseItemInfo;
    this.qbuBaseItemMediaExtraInfo = qbuBaseItemMediaExtraInfo;
    this.qbuBaseItemPlay = qbuBaseItemPlay;
    this.qbuBaseItemTitle = qbuBaseItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuBaseListFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the layout params on the root are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuBaseListFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the item root that bind needs rather than the
    // parent. Attaching is done afterwards by hand.
    View root = inflater.inflate(R.layout.qbu_base_list_file_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuBaseListFileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null. Only the earliest missing id is
      // reported, even if several views are absent.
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

      // The focus view is taken from the root instead of being looked up, so it needs no id and
      // never reaches the error path.
      LinearLayout qbuBaseFocusView = (LinearLayout) rootView;

      id = R.id.qbu_base_item_check;
      ImageView qbuBaseItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemCheck == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_drag;
      ImageView qbuBaseItemDrag = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemDrag == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_graph;
      ImageView qbuBaseItemGraph = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemGraph == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_index;
      TextView qbuBaseItemIndex = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemIndex == null) {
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

      id = R.id.qbu_base_item_title;
      TextView qbuBaseItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The same root object is passed as
      // both rootView and qbuBaseFocusView.
      return new QbuBaseListFileItemBinding((LinearLayout) rootView, dummyTextview,
          qbuBaseFileItemDescriptionLayout, qbuBaseFileItemImgLayout, qbuBaseFocusView,
          qbuBaseItemCheck, qbuBaseItemDrag, qbuBaseItemGraph, qbuBaseItemIndex, qbuBaseItemInfo,
          qbuBaseItemMediaExtraInfo, qbuBaseItemPlay, qbuBaseItemTitle);
    }
    // Example: if qbu_base_item_media_extra_info were missing, the eight lookups before it succeed
    // and id is left at that view's id. getResourceName then turns it into the full name placed in
    // the message. A missing dummy_textview would be reported first regardless of any later gaps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
