/*
 * Inflates the qbu_popup_window layout and keeps typed references to its views under a ScrollView
 * root. Both inflate overloads end in bind, which looks up each required child by ID in a fixed
 * order. It throws a NullPointerException naming the first ID it cannot find, so a binding either
 * holds every view or is never built. Callers read the public final fields directly and use
 * getRoot to place the ScrollView in a window or container.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_FolderView;

/**
 * Only bind calls the private constructor, so once an instance exists none of its fields is null.
 */
public final class QbuPopupWindowBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView displayCategory;

  @NonNull
  public final QBU_FolderView displayListView;

  @NonNull
  public final MaterialButton editSaveBtn;

  @NonNull
  public final Guideline leftBorderGuideline;

  @NonNull
  public final TextView othersCategory;

  @NonNull
  public final QBU_FolderView othersListView;

  @NonNull
  public final Guideline rightBorderGuideline;

  private QbuPopupWindowBinding(@NonNull ScrollView rootView, @NonNull TextView displayCategory,
      @NonNull QBU_FolderView displayListView, @NonNull MaterialButton editSaveBtn,
      @NonNull Guideline leftBorderGuideline, @NonNull TextView othersCategory,
      @NonNull QBU_FolderView othersListView, @NonNull Guideline rightBorderGuideline) {
    this.rootView = rootView;
    this.displayCategory = displayCategory;
    this.displayListView = displayListView;
    this.editSaveBtn = editSaveBtn;
    this.leftBorderGuideline = leftBorderGuideline;
    this.othersCategory = othersCategory;
    this.othersListView = othersListView;
    this.rightBorderGuideline = rightBorderGuideline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and added by hand below, so inflate
    // returns the layout's own root instead of parent, while a non-null parent still supplies
    // matching layout params.
    View root = inflater.inflate(R.layout.qbu_popup_window, parent, false);
    // attachToParent true needs a non-null parent; with null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuPopupWindowBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break the error path names exactly the missing view;
    // if display_list_view is absent, id still holds R.id.display_list_view when control leaves
    // the block.
    int id;
    missingId: {
      id = R.id.display_category;
      // findChildViewById searches the root's descendants, not the root view itself, and returns
      // null when nothing matches.
      TextView displayCategory = ViewBindings.findChildViewById(rootView, id);
      if (displayCategory == null) {
        break missingId;
      }

      id = R.id.display_list_view;
      QBU_FolderView displayListView = ViewBindings.findChildViewById(rootView, id);
      if (displayListView == null) {
        break missingId;
      }

      id = R.id.edit_save_btn;
      MaterialButton editSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (editSaveBtn == null) {
        break missingId;
      }

      id = R.id.left_border_guideline;
      Guideline leftBorderGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftBorderGuideline == null) {
        break missingId;
      }

      id = R.id.others_category;
      TextView othersCategory = ViewBindings.findChildViewById(rootView, id);
      if (othersCategory == null) {
        break missingId;
      }

      id = R.id.others_list_view;
      QBU_FolderView othersListView = ViewBindings.findChildViewById(rootView, id);
      if (othersListView == null) {
        break missingId;
      }

      id = R.id.right_border_guideline;
      Guideline rightBorderGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightBorderGuideline == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new QbuPopupWindowBinding((ScrollView) rootView, displayCategory, displayListView,
          editSaveBtn, leftBorderGuideline, othersCategory, othersListView, rightBorderGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
