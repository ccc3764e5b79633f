/*
 * Wraps an inflated album list item layout, whose root is a LinearLayout, in an object that
 * exposes its child views as typed fields. Both inflate overloads inflate the layout and hand the
 * result to bind, which looks up each required child in a fixed order. The binding is built only
 * if every lookup succeeds; otherwise bind throws an exception naming the first missing view. The
 * root fills two fields: the private root and the public focus-view field, so that one needs no
 * separate lookup.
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

public final class AlbumBaseListItemBinding implements ViewBinding {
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
  public final ImageView qbuBaseItemPlay;

  @NonNull
  public final TextView textViewMasterDescriptor;

  @NonNull
  public final TextView textViewSlaveDescriptor;

  /**
   * Private, so instances come only from bind, and only after each child has been found non-null.
   */
  private AlbumBaseListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dummyTextview,
      @NonNull LinearLayout qbuBaseFileItemDescriptionLayout,
      @NonNull RelativeLayout qbuBaseFileItemImgLayout, @NonNull LinearLayout qbuBaseFocusView,
      @NonNull ImageView qbuBaseItemCheck, @NonNull ImageView qbuBaseItemGraph,
      @NonNull ImageView qbuBaseItemPlay, @NonNull TextView textViewMasterDescriptor,
      @NonNull TextView textViewSlaveDescriptor) {
    this.rootView = rootView;
    this.dummyTextview = dummyTextview;
    this.qbuBaseFileItemDescriptionLayout = qbuBaseFileItemDescriptionLayout;
    this.qbuBaseFileItemImgLayout = qbuBaseFileItemImgLayout;
    this.qbuBaseFocusView = qbuBaseFocusView;
    this.qbuBaseItemCheck = qbuBaseItemCheck;
    this.qbuBaseItemGraph = qbuBaseItemGraph;
    this.qbuBaseItemPlay = qbuBaseItemPlay;
    this.textViewMasterDescriptor = textViewMasterDescriptor;
    this.textViewSlaveDescriptor = textViewSlaveDescriptor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumBaseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new view is not attached and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumBaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterward, so bind receives the
    // item layout itself rather than the parent. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.album_base_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumBaseListItemBinding bind(@NonNull View rootView) {
    // id holds the resource looked up last, so a break out of the labeled block reports the first
    // missing view in lookup order. For example, if the description layout is absent, checking
    // stops there and the later views are never searched.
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

      // No lookup here: the root itself serves as the focus view. rootView must therefore be a
      // LinearLayout, or this cast throws ClassCastException.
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

      id = R.id.qbu_base_item_play;
      ImageView qbuBaseItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemPlay == null) {
        break missingId;
      }

      id = R.id.textView_MasterDescriptor;
      TextView textViewMasterDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (textViewMasterDescriptor == null) {
        break missingId;
      }

      id = R.id.textView_SlaveDescriptor;
      TextView textViewSlaveDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (textViewSlaveDescriptor == null) {
        break missingId;
      }

      return new AlbumBaseListItemBinding((LinearLayout) rootView, dummyTextview,
          qbuBaseFileItemDescriptionLayout, qbuBaseFileItemImgLayout, qbuBaseFocusView,
          qbuBaseItemCheck, qbuBaseItemGraph, qbuBaseItemPlay, textViewMasterDescriptor,
          textViewSlaveDescriptor);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
