/*
 * Inflates the general list item layout and binds thirteen views into final fields: the root,
 * which is also the focus view, plus eleven children found by id. The children include a RatingBar
 * and the txtColorlabel text view, which the trash item binding lacks. Control always runs from
 * inflate to bind to the private constructor. bind does the lookups in declaration order and
 * leaves its labelled block on the first miss. There the id variable turns into a descriptive
 * exception, so a created instance never holds a null field.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * The constructor is private, so every instance comes from bind.
 */
public final class QphotoBaseListItemBinding implements ViewBinding {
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

  @NonNull
  public final RatingBar ratingbar;

  @NonNull
  public final TextView txtColorlabel;

  /**
   * Reached only from bind, once all eleven lookups have returned non-null views. It just stores
   * the arguments.
   */
  private QphotoBaseListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dummyTextview,
      @NonNull LinearLayout qbuBaseFileItemDescriptionLayout,
      @NonNull RelativeLayout qbuBaseFileItemImgLayout, @NonNull LinearLayout qbuBaseFocusView,
      @NonNull ImageView qbuBaseItemCheck, @NonNull ImageView qbuBaseItemGraph,
      @NonNull ImageView qbuBaseItemInfo, @NonNull TextView qbuBaseItemMediaExtraInfo,
      @NonNull ImageView qbuBaseItemPlay, @NonNull TextView qbuBaseItemTittle,
      @NonNull RatingBar ratingbar, @NonNull TextView txtColorlabel) {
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
    this.ratingbar = ratingbar;
    this.txtColorlabel = txtColorlabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QphotoBaseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QphotoBaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params. Attaching
    // happens separately below, so this call still returns the item root rather than parent.
    View root = inflater.inflate(R.layout.qphoto_base_list_item, parent, false);
    // attachToParent being true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QphotoBaseListItemBinding bind(@NonNull View rootView) {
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

      // This step records no id. If rootView is another view type, ClassCastException is thrown
      // here before the check, graph, info and later lookups.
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

      // The last two lookups are the ones the trash item binding does not have. A trash item tree
      // passed here fails at ratingbar.
      id = R.id.ratingbar;
      RatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.txtColorlabel;
      TextView txtColorlabel = ViewBindings.findChildViewById(rootView, id);
      if (txtColorlabel == null) {
        break missingId;
      }

      return new QphotoBaseListItemBinding((LinearLayout) rootView, dummyTextview,
          qbuBaseFileItemDescriptionLayout, qbuBaseFileItemImgLayout, qbuBaseFocusView,
          qbuBaseItemCheck, qbuBaseItemGraph, qbuBaseItemInfo, qbuBaseItemMediaExtraInfo,
          qbuBaseItemPlay, qbuBaseItemTittle, ratingbar, txtColorlabel);
    }
    // Example: if all lookups through ratingbar succeed but txtColorlabel is absent, id holds
    // R.id.txtColorlabel. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so a caller that needs a non-null result gets an exception
    // and never a null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
