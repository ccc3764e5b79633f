/*
 * Wraps a layout with a FrameLayout root holding an ImageView and a TextView. It is built either
 * by inflating the layout or by binding to a view that was already inflated. Both inflate paths
 * end in bind. bind checks the two children and throws a NullPointerException that names the first
 * one it cannot find.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.wrapper2.R;

public final class QbwWidgetHelpRequestSubmitItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView qbuIvHelpRequestSubmitMoreInfo;

  @NonNull
  public final TextView qbuTvHelpRequestSubmitTicket;

  private QbwWidgetHelpRequestSubmitItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView qbuIvHelpRequestSubmitMoreInfo,
      @NonNull TextView qbuTvHelpRequestSubmitTicket) {
    this.rootView = rootView;
    this.qbuIvHelpRequestSubmitMoreInfo = qbuIvHelpRequestSubmitMoreInfo;
    this.qbuTvHelpRequestSubmitTicket = qbuTvHelpRequestSubmitTicket;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbwWidgetHelpRequestSubmitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbwWidgetHelpRequestSubmitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching happens below when asked for, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.qbw_widget_help_request_submit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbwWidgetHelpRequestSubmitItemBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked before the text, so if both are absent the error names the image id.
    missingId: {
      id = R.id.qbu_iv_help_request_submit_more_info;
      ImageView qbuIvHelpRequestSubmitMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuIvHelpRequestSubmitMoreInfo == null) {
        break missingId;
      }

      id = R.id.qbu_tv_help_request_submit_ticket;
      TextView qbuTvHelpRequestSubmitTicket = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvHelpRequestSubmitTicket == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view is not a FrameLayout.
      return new QbwWidgetHelpRequestSubmitItemBinding((FrameLayout) rootView,
          qbuIvHelpRequestSubmitMoreInfo, qbuTvHelpRequestSubmitTicket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
