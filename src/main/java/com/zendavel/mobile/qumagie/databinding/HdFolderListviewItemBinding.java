/*
 * Binds one inflated layout to thirteen final fields. Twelve are children found by id under the
 * root; the thirteenth is the root itself. Either inflate overload builds the tree, attaches it
 * only when asked, and passes it to bind. bind resolves the ids in a fixed order and builds the
 * object only if all twelve are found. Otherwise it throws naming the first missing id. The root
 * must be a LinearLayout, since bind casts it twice.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class HdFolderListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ButtonLayout;

  @NonNull
  public final ImageView ItemImage;

  @NonNull
  public final LinearLayout ItemLayout;

  /**
   * Always the same object as rootView and as getRoot(); it is never looked up by id, so it can
   * never be the cause of a missing-view error.
   */
  @NonNull
  public final LinearLayout ItemOutForm;

  @NonNull
  public final TextView ItemSize;

  @NonNull
  public final TextView ItemText;

  @NonNull
  public final TextView ItemTitle;

  @NonNull
  public final TextView ItemTitleCenter;

  @NonNull
  public final LinearLayout linearLayoutMainInfo;

  @NonNull
  public final LinearLayout linearLayoutMainInfoCenter;

  @NonNull
  public final LinearLayout linearLayoutSlaveInfo;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final CheckBox multiSelectCb;

  /**
   * Private so that only bind creates instances, after every child has been found.
   */
  private HdFolderListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ButtonLayout, @NonNull ImageView ItemImage,
      @NonNull LinearLayout ItemLayout, @NonNull LinearLayout ItemOutForm,
      @NonNull TextView ItemSize, @NonNull TextView ItemText, @NonNull TextView ItemTitle,
      @NonNull TextView ItemTitleCenter, @NonNull LinearLayout linearLayoutMainInfo,
      @NonNull LinearLayout linearLayoutMainInfoCenter,
      @NonNull LinearLayout linearLayoutSlaveInfo, @NonNull ImageView listImage,
      @NonNull CheckBox multiSelectCb) {
    this.rootView = rootView;
    this.ButtonLayout = ButtonLayout;
    this.ItemImage = ItemImage;
    this.ItemLayout = ItemLayout;
    this.ItemOutForm = ItemOutForm;
    this.ItemSize = ItemSize;
    this.ItemText = ItemText;
    this.ItemTitle = ItemTitle;
    this.ItemTitleCenter = ItemTitleCenter;
    this.linearLayoutMainInfo = linearLayoutMainInfo;
    this.linearLayoutMainInfoCenter = linearLayoutMainInfoCenter;
    this.linearLayoutSlaveInfo = linearLayoutSlaveInfo;
    this.listImage = listImage;
    this.multiSelectCb = multiSelectCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdFolderListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdFolderListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, not the parent;
    // attaching, if requested, happens separately below.
    View root = inflater.inflate(R.layout.hd_folder_listview_item, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdFolderListviewItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the missing child.
    int id;
    // Any failed lookup breaks out of this block to the error path. Only the first missing id in
    // this order is reported, even if later ones are also absent.
    missingId: {
      id = R.id.ButtonLayout;
      LinearLayout ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (ButtonLayout == null) {
        break missingId;
      }

      id = R.id.ItemImage;
      ImageView ItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ItemImage == null) {
        break missingId;
      }

      id = R.id.ItemLayout;
      LinearLayout ItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (ItemLayout == null) {
        break missingId;
      }

      // Taken from the root by cast, not found by id, because findChildViewById searches only
      // below the root and could never return the root itself. This cast runs before the remaining
      // lookups, so a root of the wrong type fails here with ClassCastException.
      LinearLayout ItemOutForm = (LinearLayout) rootView;

      id = R.id.ItemSize;
      TextView ItemSize = ViewBindings.findChildViewById(rootView, id);
      if (ItemSize == null) {
        break missingId;
      }

      id = R.id.ItemText;
      TextView ItemText = ViewBindings.findChildViewById(rootView, id);
      if (ItemText == null) {
        break missingId;
      }

      id = R.id.ItemTitle;
      TextView ItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ItemTitle == null) {
        break missingId;
      }

      id = R.id.ItemTitleCenter;
      TextView ItemTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (ItemTitleCenter == null) {
        break missingId;
      }

      id = R.id.linearLayout_MainInfo;
      LinearLayout linearLayoutMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMainInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout_MainInfoCenter;
      LinearLayout linearLayoutMainInfoCenter = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMainInfoCenter == null) {
        break missingId;
      }

      id = R.id.linearLayout_SlaveInfo;
      LinearLayout linearLayoutSlaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSlaveInfo == null) {
        break missingId;
      }

      id = R.id.listImage;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.multiSelect_cb;
      CheckBox multiSelectCb = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectCb == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. rootView is cast again for the root
      // field, so it and ItemOutForm refer to the same view.
      return new HdFolderListviewItemBinding((LinearLayout) rootView, ButtonLayout, ItemImage,
          ItemLayout, ItemOutForm, ItemSize, ItemText, ItemTitle, ItemTitleCenter,
          linearLayoutMainInfo, linearLayoutMainInfoCenter, linearLayoutSlaveInfo, listImage,
          multiSelectCb);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with any field unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
