/*
 * Binds the grid file item layout. Its QBU_SquareRelativeLayout root carries nine required
 * children: two TextViews, a LinearLayout, two RelativeLayouts and four ImageViews. The two
 * inflate overloads inflate the layout, optionally add it to a parent, and hand the root to bind.
 * bind resolves each child by id in a fixed order, then passes all nine to the private constructor
 * in that same order. Because construction happens only after the last lookup succeeds, every
 * public field is non-null on any instance. A missing child ends binding with a
 * NullPointerException naming the first absent id.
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
import com.lanmetro.base.ui.widget.view.QBU_SquareRelativeLayout;

public final class QphotoBaseGridFileItemBinding implements ViewBinding {
  @NonNull
  private final QBU_SquareRelativeLayout rootView;

  @NonNull
  public final TextView dummyTextview;

  @NonNull
  public final RelativeLayout itemGraphColorFilter;

  @NonNull
  public final LinearLayout qbuBaseFileItemDescriptionLayout;

  @NonNull
  public final RelativeLayout qbuBaseFileItemImgLayout;

  @NonNull
  public final ImageView qbuBaseItemCheck;

  @NonNull
  public final ImageView qbuBaseItemGraph;

  @NonNull
  public final ImageView qbuBaseItemInfo;

  @NonNull
  public final ImageView qbuBaseItemPlay;

  @NonNull
  public final TextView qbuBaseItemTittle;

  private QphotoBaseGridFileItemBinding(@NonNull QBU_SquareRelativeLayout rootView,
      @NonNull TextView dummyTextview, @NonNull RelativeLayout itemGraphColorFilter,
      @NonNull LinearLayout qbuBaseFileItemDescriptionLayout,
      @NonNull RelativeLayout qbuBaseFileItemImgLayout, @NonNull ImageView qbuBaseItemCheck,
      @NonNull ImageView qbuBaseItemGraph, @NonNull ImageView qbuBaseItemInfo,
      @NonNull ImageView qbuBaseItemPlay, @NonNull TextView qbuBaseItemTittle) {
    this.rootView = rootView;
    this.dummyTextview = dummyTextview;
    this.itemGraphColorFilter = itemGraphColorFilter;
    this.qbuBaseFileItemDescriptionLayout = qbuBaseFileItemDescriptionLayout;
    this.qbuBaseFileItemImgLayout = qbuBaseFileItemImgLayout;
    this.qbuBaseItemCheck = qbuBaseItemCheck;
    this.qbuBaseItemGraph = qbuBaseItemGraph;
    this.qbuBaseItemInfo = qbuBaseItemInfo;
    this.qbuBaseItemPlay = qbuBaseItemPlay;
    this.qbuBaseItemTittle = qbuBaseItemTittle;
  }

  @Override
  @NonNull
  public QBU_SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QphotoBaseGridFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attach false, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QphotoBaseGridFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can build matching layout params, while attach stays false.
    // The explicit addView branch does the attach and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.qphoto_base_grid_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QphotoBaseGridFileItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first missing child breaks out with id still set to it. If only qbu_base_item_info were
    // missing, the first six lookups would succeed, id would equal R.id.qbu_base_item_info at the
    // break, and the message would name it.
    missingId: {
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
      // The generic findChildViewById infers LinearLayout from the variable type. A view of
      // another class under this id would fail with ClassCastException, not with the missing-view
      // error.
      LinearLayout qbuBaseFileItemDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseFileItemDescriptionLayout == null) {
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

      id = R.id.qbu_base_item_info;
      ImageView qbuBaseItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemInfo == null) {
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

      // Arguments follow the constructor's parameter order. The cast requires the layout root to
      // be a QBU_SquareRelativeLayout.
      return new QphotoBaseGridFileItemBinding((QBU_SquareRelativeLayout) rootView, dummyTextview,
          itemGraphColorFilter, qbuBaseFileItemDescriptionLayout, qbuBaseFileItemImgLayout,
          qbuBaseItemCheck, qbuBaseItemGraph, qbuBaseItemInfo, qbuBaseItemPlay,
          qbuBaseItemTittle);
    }
    // Resolves the stored id to its resource name so the thrown message states which view the
    // inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
