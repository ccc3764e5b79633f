/*
 * Binds the upload-center layout: a RelativeLayout root holding a LinearLayout, an included
 * transfer-list layout and a total TextView, with the root also exposed as RelativeLayout1. bind
 * checks the children in order and throws a NullPointerException naming the first one that is
 * missing. It reuses WidgetTransferListviewBinding for the include, so that layout's inner views
 * are validated here too.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ActivityUploadCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final WidgetTransferListviewBinding includeUploadedPhotoListView;

  @NonNull
  public final TextView textViewTotal;

  private ActivityUploadCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull RelativeLayout RelativeLayout1,
      @NonNull WidgetTransferListviewBinding includeUploadedPhotoListView,
      @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.RelativeLayout1 = RelativeLayout1;
    this.includeUploadedPhotoListView = includeUploadedPhotoListView;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached and added only when attachToParent is true; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_upload_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadCenterBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception after the block names the first child
    // that is not found.
    missingId: {
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      // RelativeLayout1 is the root itself and not looked up; getRoot and this field return the
      // same view.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.include_UploadedPhotoListView;
      // The include is found as a plain View and then wrapped; a missing inner view surfaces from
      // the nested bind, not from the check here.
      View includeUploadedPhotoListView = ViewBindings.findChildViewById(rootView, id);
      if (includeUploadedPhotoListView == null) {
        break missingId;
      }
      WidgetTransferListviewBinding binding_includeUploadedPhotoListView = WidgetTransferListviewBinding.bind(includeUploadedPhotoListView);

      // The total label is checked last, so it is reported as missing only after the other two
      // children and the include have all bound.
      id = R.id.textView_Total;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      // The root appears twice in the constructor, once as rootView and once as RelativeLayout1.
      return new ActivityUploadCenterBinding((RelativeLayout) rootView, LinearLayout1,
          RelativeLayout1, binding_includeUploadedPhotoListView, textViewTotal);
    }
    // Converts the stored id into its resource name so the exception identifies the missing layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
