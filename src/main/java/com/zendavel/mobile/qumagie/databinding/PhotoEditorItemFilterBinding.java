/*
 * Inflates photo_editor_item_filter and binds three child views (two ImageViews and a TextView)
 * under a LinearLayout root. Inflation always goes through bind, which looks the children up in a
 * fixed order. It throws NullPointerException for the first child not found, so callers never
 * receive a binding with a null field.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class PhotoEditorItemFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewFilter;

  @NonNull
  public final ImageView imageViewFilterChecked;

  @NonNull
  public final TextView textViewFilterTitle;

  /**
   * Private constructor: instances come only from bind, after all three lookups have succeeded.
   */
  private PhotoEditorItemFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewFilter, @NonNull ImageView imageViewFilterChecked,
      @NonNull TextView textViewFilterTitle) {
    this.rootView = rootView;
    this.imageViewFilter = imageViewFilter;
    this.imageViewFilterChecked = imageViewFilterChecked;
    this.textViewFilterTitle = textViewFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditorItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditorItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters here. addView below does the attaching,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_editor_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEditorItemFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.image_view_filter;
      // findChildViewById searches under rootView and returns null when no view has the ID. The
      // null check turns that into the labelled break.
      ImageView imageViewFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFilter == null) {
        break missingId;
      }

      id = R.id.image_view_filter_checked;
      ImageView imageViewFilterChecked = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFilterChecked == null) {
        break missingId;
      }

      id = R.id.text_view_filter_title;
      TextView textViewFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilterTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even when all children
      // were found.
      return new PhotoEditorItemFilterBinding((LinearLayout) rootView, imageViewFilter,
          imageViewFilterChecked, textViewFilterTitle);
    }
    // If both image_view_filter and text_view_filter_title are absent, only image_view_filter is
    // reported, because the block exits at the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
