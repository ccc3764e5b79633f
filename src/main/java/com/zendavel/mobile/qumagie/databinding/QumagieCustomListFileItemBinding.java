/*
 * Inflates qumagie_custom_list_file_item and binds twelve views besides the root: eleven found by
 * ID under a LinearLayout root, plus qbuBaseFocusView, which is the root itself. Both inflate
 * overloads pass the inflated root to bind. bind checks the eleven IDs in a fixed order inside a
 * labelled block and builds the binding only when all are present. The first lookup that returns
 * null ends the block, and its ID is reported through a NullPointerException.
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

public final class QumagieCustomListFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dummyTextview;

  @NonNull
  public final LinearLayout linearLayoutSlaveInfo;

  @NonNull
  public final LinearLayout qbuBaseFileItemDescriptionLayout;

  @NonNull
  public final RelativeLayout qbuBaseFileItemImgLayout;

  /**
   * Holds the same object as rootView, so changes made through either reference affect the one
   * root view.
   */
  @NonNull
  public final LinearLayout qbuBaseFocusView;

  @NonNull
  public final ImageView qbuBaseItemCheck;

  @NonNull
  public final ImageView qbuBaseItemGraph;

  @NonNull
  public final ImageView qbuBaseItemInfo;

  @NonNull
  public final TextView qbuBaseItemMediaSizeInfo;

  @NonNull
  public final TextView qbuBaseItemMediaTimeInfo;

  @NonNull
  public final ImageView qbuBaseItemPlay;

  @NonNull
  public final TextView qbuBaseItemTittle;

  /**
   * Private, so only bind builds instances, and it passes the root twice: as rootView and as
   * qbuBaseFocusView.
   */
  private QumagieCustomListFileItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dummyTextview, @NonNull LinearLayout linearLayoutSlaveInfo,
      @NonNull LinearLayout qbuBaseFileItemDescriptionLayout,
      @NonNull RelativeLayout qbuBaseFileItemImgLayout, @NonNull LinearLayout qbuBaseFocusView,
      @NonNull ImageView qbuBaseItemCheck, @NonNull ImageView qbuBaseItemGraph,
      @NonNull ImageView qbuBaseItemInfo, @NonNull TextView qbuBaseItemMediaSizeInfo,
      @NonNull TextView qbuBaseItemMediaTimeInfo, @NonNull ImageView qbuBaseItemPlay,
      @NonNull TextView qbuBaseItemTittle) {
    this.rootView = rootView;
    this.dummyTextview = dummyTextview;
    this.linearLayoutSlaveInfo = linearLayoutSlaveInfo;
    this.qbuBaseFileItemDescriptionLayout = qbuBaseFileItemDescriptionLayout;
    this.qbuBaseFileItemImgLayout = qbuBaseFileItemImgLayout;
    this.qbuBaseFocusView = qbuBaseFocusView;
    this.qbuBaseItemCheck = qbuBaseItemCheck;
    this.qbuBaseItemGraph = qbuBaseItemGraph;
    this.qbuBaseItemInfo = qbuBaseItemInfo;
    this.qbuBaseItemMediaSizeInfo = qbuBaseItemMediaSizeInfo;
    this.qbuBaseItemMediaTimeInfo = qbuBaseItemMediaTimeInfo;
    this.qbuBaseItemPlay = qbuBaseItemPlay;
    this.qbuBaseItemTittle = qbuBaseItemTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieCustomListFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieCustomListFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout parameters during inflation. Attachment is done by addView
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qumagie_custom_list_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieCustomListFileItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dummy_textview;
      // findChildViewById searches under rootView and returns null when the ID is absent. Each
      // null sends control past the block to the error code.
      TextView dummyTextview = ViewBindings.findChildViewById(rootView, id);
      if (dummyTextview == null) {
        break missingId;
      }

      id = R.id.linearLayout_SlaveInfo;
      LinearLayout linearLayoutSlaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSlaveInfo == null) {
        break missingId;
      }

      id = R.id.qbu_base_file_item_description_layout;
      // A view with this ID but of a different class throws ClassCastException on assignment, not
      // the missing-ID exception.
      LinearLayout qbuBaseFileItemDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseFileItemDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.qbu_base_file_item_img_layout;
      RelativeLayout qbuBaseFileItemImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseFileItemImgLayout == null) {
        break missingId;
      }

      // No lookup is made for this field, so id is not reassigned here; a failure at the next
      // lookup still reports qbu_base_item_check. A root that is not a LinearLayout throws
      // ClassCastException at this cast, before the remaining lookups run.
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

      id = R.id.qbu_base_item_media_size_info;
      TextView qbuBaseItemMediaSizeInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemMediaSizeInfo == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_media_time_info;
      TextView qbuBaseItemMediaTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemMediaTimeInfo == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_play;
      ImageView qbuBaseItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemPlay == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_tittle;
      // The variable keeps the spelling of its ID, qbu_base_item_tittle. Renaming either the field
      // or the ID alone breaks the lookup or callers.
      TextView qbuBaseItemTittle = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemTittle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, so every field handed to the constructor is
      // non-null.
      return new QumagieCustomListFileItemBinding((LinearLayout) rootView, dummyTextview,
          linearLayoutSlaveInfo, qbuBaseFileItemDescriptionLayout, qbuBaseFileItemImgLayout,
          qbuBaseFocusView, qbuBaseItemCheck, qbuBaseItemGraph, qbuBaseItemInfo,
          qbuBaseItemMediaSizeInfo, qbuBaseItemMediaTimeInfo, qbuBaseItemPlay, qbuBaseItemTittle);
    }
    // id names the first failure in lookup order. For example, if the first four lookups succeed
    // and qbu_base_item_check is absent, id holds R.id.qbu_base_item_check, and the later IDs are
    // never checked, so several missing views are reported one at a time across runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
