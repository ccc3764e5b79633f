/*
 * Holds the views of the widget_instant_upload_complete_refresh_layout layout: a TextView for the
 * numbers and an ImageView for refresh, under a LinearLayout root. Instances come only from
 * inflate or bind because the constructor is private, so each one has passed bind's check that
 * both children exist.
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

public final class WidgetInstantUploadCompleteRefreshLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the two public fields are children inside this same
   * tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView instantUploadCompleteNumbersTextview;

  @NonNull
  public final ImageView instantUploadCompleteRefreshImageview;

  private WidgetInstantUploadCompleteRefreshLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView instantUploadCompleteNumbersTextview,
      @NonNull ImageView instantUploadCompleteRefreshImageview) {
    this.rootView = rootView;
    this.instantUploadCompleteNumbersTextview = instantUploadCompleteNumbersTextview;
    this.instantUploadCompleteRefreshImageview = instantUploadCompleteRefreshImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInstantUploadCompleteRefreshLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetInstantUploadCompleteRefreshLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when a parent is given, so the returned
    // root is the inflated view itself rather than the parent; addView then attaches it only on
    // request.
    View root = inflater.inflate(R.layout.widget_instant_upload_complete_refresh_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetInstantUploadCompleteRefreshLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.instant_upload_complete_numbers_textview;
      TextView instantUploadCompleteNumbersTextview = ViewBindings.findChildViewById(rootView, id);
      if (instantUploadCompleteNumbersTextview == null) {
        break missingId;
      }

      id = R.id.instant_upload_complete_refresh_imageview;
      ImageView instantUploadCompleteRefreshImageview = ViewBindings.findChildViewById(rootView, id);
      if (instantUploadCompleteRefreshImageview == null) {
        break missingId;
      }

      return new WidgetInstantUploadCompleteRefreshLayoutBinding((LinearLayout) rootView,
          instantUploadCompleteNumbersTextview, instantUploadCompleteRefreshImageview);
    }
    // Reached only through a break; id then holds the child that was not found, and the failure
    // surfaces as a NullPointerException carrying its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
