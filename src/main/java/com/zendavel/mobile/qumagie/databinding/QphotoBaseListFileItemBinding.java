/*
 * Inflates the file list item layout and binds its root plus eleven child views into final fields.
 * The inflate overloads only produce a view tree and pass it to bind, which does all lookups in
 * one pass and builds the instance. bind fails as soon as it meets the first missing id. So
 * callers never see a partly filled binding and must treat the exception as a mismatch between
 * layout and class. The class differs from the album item binding by the colour filter layout, the
 * image layout and the play image.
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
 * Construction goes only through bind, because the constructor is private.
 */
public final class QphotoBaseListFileItemBinding implements ViewBinding {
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
   * Called only from bind, after ten successful id lookups and the root cast. It performs no
   * checks of its own.
   */
  private QphotoBaseListFileItemBinding(@NonNull LinearLayout rootView,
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
  public static QphotoBaseListFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QphotoBaseListFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is wanted. That way inflate returns the
    // item root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.qphoto_base_list_file_item, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QphotoBaseListFileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dummy_textview;
      TextView dummyTextview = ViewBindings.findChildViewById(rootView, id);
      if (dummyTextview == null) {
        break missingId;
      }

      // The second lookup. If this id is absent, the eight lookups after it never run, and the
      // error names item_graph_color_filter.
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

      // The focus view is the root itself, so id is not updated here. A root of another type
      // throws ClassCastException at this cast, not the missing-view error.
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

      return new QphotoBaseListFileItemBinding((LinearLayout) rootView, dummyTextview,
          itemGraphColorFilter, qbuBaseFileItemDescriptionLayout, qbuBaseFileItemImgLayout,
          qbuBaseFocusView, qbuBaseItemCheck, qbuBaseItemGraph, qbuBaseItemInfo,
          qbuBaseItemMediaExtraInfo, qbuBaseItemPlay, qbuBaseItemTittle);
    }
    // Example: if the first nine lookups succeed and qbu_base_item_play is absent, id holds
    // R.id.qbu_base_item_play. getResourceName then gives its full package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in NullPointerException, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
