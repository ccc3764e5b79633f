/*
 * Binds the download-center layout: a RelativeLayout root holding a LinearLayout, an included
 * transfer-list layout and a total TextView. bind checks the children in order, and the first one
 * missing ends the lookup with a NullPointerException that names it. The included layout is
 * wrapped in its own binding, so its inner views are validated as part of this bind call.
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

public final class ActivityDownloadCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final WidgetTransferListviewBinding includeTransferListView;

  @NonNull
  public final TextView textViewTotal;

  private ActivityDownloadCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayout1,
      @NonNull WidgetTransferListviewBinding includeTransferListView,
      @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.includeTransferListView = includeTransferListView;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached and then added only when attachToParent is true, which
    // requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_download_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadCenterBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it always names the view that was not
    // found.
    missingId: {
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.include_TransferListView;
      // The include is first found as a plain View; the nested bind then checks that included
      // layout's own required children.
      View includeTransferListView = ViewBindings.findChildViewById(rootView, id);
      if (includeTransferListView == null) {
        break missingId;
      }
      WidgetTransferListviewBinding binding_includeTransferListView = WidgetTransferListviewBinding.bind(includeTransferListView);

      // This check comes after the nested bind, so a missing total label is reported only when the
      // included list layout has already bound successfully.
      id = R.id.textView_Total;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      return new ActivityDownloadCenterBinding((RelativeLayout) rootView, LinearLayout1,
          binding_includeTransferListView, textViewTotal);
    }
    // Turns the numeric id into its resource name so the message identifies the layout entry that
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
