/*
 * Binds the local-file list item layout to typed fields: the title and extra-info texts, the
 * check, graph, info and play icons, and the layouts around the image and the description. The
 * inflate methods inflate the item layout and pass its root to bind, which also accepts a root
 * inflated elsewhere. bind resolves the children in a fixed order and returns a fully populated
 * binding, or throws with the first ID it could not find. One field needs no lookup at all,
 * because it is the root view itself.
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

public final class QphotoListLocalfileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dummyTextview;

  @NonNull
  public final RelativeLayout itemGraphColorFilter;

  @NonNull
  public final LinearLayout qbuBaseFileItemDescriptionLayout;

  @NonNull
  public final RelativeLayout qbuBaseFileItemImgLayout;

  /**
   * Refers to the same object as rootView, because bind takes it from the root and not from a
   * child lookup.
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
  public final TextView qbuBaseItemMediaExtraInfo;

  @NonNull
  public final ImageView qbuBaseItemPlay;

  @NonNull
  public final TextView qbuBaseItemTittle;

  private QphotoListLocalfileItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dummyTextview, @NonNull RelativeLayout itemGraphColorFilter,
      @NonNull LinearLayout qbuBaseFileItemDescriptionLayout,
      @NonNull RelativeLayout qbuBaseFileItemImgLayout, @NonNull LinearLayout qbuBaseFocusView,
      @NonNull ImageView qbuBaseItemCheck, @NonNull ImageView qbuBaseItemGraph,
      @NonNull ImageView qbuBaseItemInfo, @NonNull TextView qbuBaseItemMediaExtraInfo,
      @NonNull ImageView qbuBaseItemPlay, @NonNull TextView qbuBaseItemTittle) {
    this.rootView = rootView;
    this.dummyTextview = dummyTextview;
    this.itemGraphColorFilter = itemGraphColorFilter;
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
  public static QphotoListLocalfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters until a
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QphotoListLocalfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the item root and not the parent. Attaching happens
    // separately through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.qphoto_list_localfile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QphotoListLocalfileItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // Each step stores its ID before searching, so after a break the error reports that ID.
      // Because the lookups run in this order, when dummy_textview and a later view are both
      // missing, only dummy_textview is named.
      id = R.id.dummy_textview;
      TextView dummyTextview = ViewBindings.findChildViewById(rootView, id);
      if (dummyTextview == null) {
        break missingId;
      }

      id = R.id.item_graph_color_filter;
      RelativeLayout itemGraphColorFilter = ViewBindings.findChildViewById(rootView, id);
      if (itemGraphColorFilter == null) {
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

      // No lookup is done, so this step can never break out, and id keeps the previous value. The
      // cast throws ClassCastException if the item root is not a LinearLayout.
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

      // rootView is cast again for the root field. Both casts give the same object already held in
      // qbuBaseFocusView, so the binding carries two references to one view.
      return new QphotoListLocalfileItemBinding((LinearLayout) rootView, dummyTextview,
          itemGraphColorFilter, qbuBaseFileItemDescriptionLayout, qbuBaseFileItemImgLayout,
          qbuBaseFocusView, qbuBaseItemCheck, qbuBaseItemGraph, qbuBaseItemInfo,
          qbuBaseItemMediaExtraInfo, qbuBaseItemPlay, qbuBaseItemTittle);
    }
    // Resolves the ID left by the failing step to a readable name, for example
    // package:id/qbu_base_item_play, and appends it to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
