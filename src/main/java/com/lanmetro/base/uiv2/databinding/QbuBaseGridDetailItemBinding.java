/*
 * Holds direct references to the views of a grid detail item layout so callers avoid repeated
 * lookups. inflate creates the layout and delegates to bind. bind looks up each required child by
 * id in a fixed order and builds the binding only when all ten are present. The first absent id
 * stops the search, and its resource name goes into a NullPointerException, so a layout that loses
 * or renames a view fails at bind time rather than on later use.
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

import com.google.android.material.card.MaterialCardView;
import com.lanmetro.base.uiv2.R;

public final class QbuBaseGridDetailItemBinding implements ViewBinding {
  /**
   * This is the inflated root. bind casts the supplied view to RelativeLayout, so a layout with
   * another root type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final MaterialCardView mcFileGrid;

  @NonNull
  public final RelativeLayout qbuBaseFileItemImgLayout;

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
  public final ImageView qbuBaseItemPlay;

  @NonNull
  public final TextView qbuBaseItemTitle;

  private QbuBaseGridDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout3, @NonNull MaterialCardView mcFileGrid,
      @NonNull RelativeLayout qbuBaseFileItemImgLayout, @NonNull ImageView qbuBaseItemCheck,
      @NonNull ImageView qbuBaseItemDrag, @NonNull ImageView qbuBaseItemGraph,
      @NonNull TextView qbuBaseItemIndex, @NonNull ImageView qbuBaseItemInfo,
      @NonNull ImageView qbuBaseItemPlay, @NonNull TextView qbuBaseItemTitle) {
    this.rootView = rootView;
    this.linearLayout3 = linearLayout3;
    this.mcFileGrid = mcFileGrid;
    this.qbuBaseFileItemImgLayout = qbuBaseFileItemImgLayout;
    this.qbuBaseItemCheck = qbuBaseItemCheck;
    this.qbuBaseItemDrag = qbuBaseItemDrag;
    this.qbuBaseItemGraph = qbuBaseItemGraph;
    this.qbuBaseItemIndex = qbuBaseItemIndex;
    this.qbuBaseItemInfo = qbuBaseItemInfo;
    this.qbuBaseItemPlay = qbuBaseItemPlay;
    this.qbuBaseItemTitle = qbuBaseItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuBaseGridDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuBaseGridDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the item root itself, which bind needs.
    // Attaching happens below by hand, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.qbu_base_grid_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuBaseGridDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block lets every failed lookup jump to one error path while id still holds the
    // id that was being looked up.
    missingId: {
      id = R.id.linearLayout3;
      // findChildViewById searches below rootView and yields null when no view has that id.
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.mc_file_grid;
      MaterialCardView mcFileGrid = ViewBindings.findChildViewById(rootView, id);
      if (mcFileGrid == null) {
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

      // Reached only when all ten lookups returned views. The root cast throws ClassCastException
      // if the view is not a RelativeLayout.
      return new QbuBaseGridDetailItemBinding((RelativeLayout) rootView, linearLayout3, mcFileGrid,
          qbuBaseFileItemImgLayout, qbuBaseItemCheck, qbuBaseItemDrag, qbuBaseItemGraph,
          qbuBaseItemIndex, qbuBaseItemInfo, qbuBaseItemPlay, qbuBaseItemTitle);
    }
    // Example: if the layout lacked qbu_base_item_drag, the fifth lookup breaks out with id set to
    // that view's id, and the message names it by its full resource name. Any later gaps go
    // unreported until that one is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
