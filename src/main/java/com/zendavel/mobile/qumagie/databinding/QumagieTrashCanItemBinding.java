/*
 * Binds the qumagie_trash_can_item layout, a ConstraintLayout root holding three images, a
 * RelativeLayout, four text views and a plain View, to typed fields. inflate creates the tree and
 * hands it to bind, which must find all nine children before the private constructor stores them.
 * The first absent child ends binding with an exception naming it. Callers keep the returned
 * holder to reach these views without looking them up again.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieTrashCanItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTrashCanItem;

  @NonNull
  public final ImageView ivTrashCanItemCheck;

  @NonNull
  public final ImageView ivTrashCanItemInfo;

  @NonNull
  public final RelativeLayout rlTrashCanItemInfo;

  @NonNull
  public final TextView tvItemDuration;

  @NonNull
  public final TextView tvTrashCanItemName;

  @NonNull
  public final TextView tvTrashCanItemSize;

  @NonNull
  public final TextView tvTrashCanItemTime;

  /**
   * Typed as a plain View, so bind accepts a view of any class at this ID, and callers get only
   * View methods from it.
   */
  @NonNull
  public final View vItemInfoArea;

  private QumagieTrashCanItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTrashCanItem, @NonNull ImageView ivTrashCanItemCheck,
      @NonNull ImageView ivTrashCanItemInfo, @NonNull RelativeLayout rlTrashCanItemInfo,
      @NonNull TextView tvItemDuration, @NonNull TextView tvTrashCanItemName,
      @NonNull TextView tvTrashCanItemSize, @NonNull TextView tvTrashCanItemTime,
      @NonNull View vItemInfoArea) {
    this.rootView = rootView;
    this.ivTrashCanItem = ivTrashCanItem;
    this.ivTrashCanItemCheck = ivTrashCanItemCheck;
    this.ivTrashCanItemInfo = ivTrashCanItemInfo;
    this.rlTrashCanItemInfo = rlTrashCanItemInfo;
    this.tvItemDuration = tvItemDuration;
    this.tvTrashCanItemName = tvTrashCanItemName;
    this.tvTrashCanItemSize = tvTrashCanItemSize;
    this.tvTrashCanItemTime = tvTrashCanItemTime;
    this.vItemInfoArea = vItemInfoArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieTrashCanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false flag leave the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieTrashCanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the method returns this layout's root in
    // both cases; when the flag is true, the root is added by addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.qumagie_trash_can_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieTrashCanItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each first writes its ID to id, so a break leaves id holding
    // the first missing ID. For example, with the three images and the RelativeLayout found but
    // tv_item_duration absent, id is R.id.tv_item_duration and the four lookups after it are
    // skipped.
    missingId: {
      id = R.id.iv_trash_can_item;
      ImageView ivTrashCanItem = ViewBindings.findChildViewById(rootView, id);
      if (ivTrashCanItem == null) {
        break missingId;
      }

      id = R.id.iv_trash_can_item_check;
      ImageView ivTrashCanItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivTrashCanItemCheck == null) {
        break missingId;
      }

      id = R.id.iv_trash_can_item_info;
      ImageView ivTrashCanItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivTrashCanItemInfo == null) {
        break missingId;
      }

      id = R.id.rl_trash_can_item_info;
      RelativeLayout rlTrashCanItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlTrashCanItemInfo == null) {
        break missingId;
      }

      id = R.id.tv_item_duration;
      TextView tvItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDuration == null) {
        break missingId;
      }

      id = R.id.tv_trash_can_item_name;
      TextView tvTrashCanItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrashCanItemName == null) {
        break missingId;
      }

      id = R.id.tv_trash_can_item_size;
      TextView tvTrashCanItemSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTrashCanItemSize == null) {
        break missingId;
      }

      id = R.id.tv_trash_can_item_time;
      TextView tvTrashCanItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrashCanItemTime == null) {
        break missingId;
      }

      id = R.id.v_item_info_area;
      View vItemInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (vItemInfoArea == null) {
        break missingId;
      }

      // Reached only once all nine lookups returned non-null, so every field of the holder is set;
      // the cast requires a ConstraintLayout root.
      return new QumagieTrashCanItemBinding((ConstraintLayout) rootView, ivTrashCanItem,
          ivTrashCanItemCheck, ivTrashCanItemInfo, rlTrashCanItemInfo, tvItemDuration,
          tvTrashCanItemName, tvTrashCanItemSize, tvTrashCanItemTime, vItemInfoArea);
    }
    // getResourceName renders the numeric ID as a resource name, so the NullPointerException tells
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
