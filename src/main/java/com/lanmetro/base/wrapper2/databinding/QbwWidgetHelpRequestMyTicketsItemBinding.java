/*
 * Wraps a layout rooted in a LinearLayout, exposing a status TextView, an ImageView and three more
 * TextViews as final fields. inflate creates the view from its layout resource and passes it to
 * bind. bind looks up the five children in a fixed order and either builds the wrapper or throws,
 * naming the first child it did not find. The references are set once in the constructor and never
 * change afterwards.
 */
package com.lanmetro.base.wrapper2.databinding;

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

import com.lanmetro.base.wrapper2.R;

public final class QbwWidgetHelpRequestMyTicketsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView qbuBHelpRequestStatus;

  @NonNull
  public final ImageView qbuIvHelpRequestMyTicketMoreInfo;

  @NonNull
  public final TextView qbuTvHelpRequestMyTicketFirst;

  @NonNull
  public final TextView qbuTvHelpRequestMyTicketSecond;

  @NonNull
  public final TextView qbuTvHelpRequestMyTicketThird;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private QbwWidgetHelpRequestMyTicketsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView qbuBHelpRequestStatus,
      @NonNull ImageView qbuIvHelpRequestMyTicketMoreInfo,
      @NonNull TextView qbuTvHelpRequestMyTicketFirst,
      @NonNull TextView qbuTvHelpRequestMyTicketSecond,
      @NonNull TextView qbuTvHelpRequestMyTicketThird) {
    this.rootView = rootView;
    this.qbuBHelpRequestStatus = qbuBHelpRequestStatus;
    this.qbuIvHelpRequestMyTicketMoreInfo = qbuIvHelpRequestMyTicketMoreInfo;
    this.qbuTvHelpRequestMyTicketFirst = qbuTvHelpRequestMyTicketFirst;
    this.qbuTvHelpRequestMyTicketSecond = qbuTvHelpRequestMyTicketSecond;
    this.qbuTvHelpRequestMyTicketThird = qbuTvHelpRequestMyTicketThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbwWidgetHelpRequestMyTicketsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbwWidgetHelpRequestMyTicketsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView instead of the inflater; passing true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.qbw_widget_help_request_my_tickets_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbwWidgetHelpRequestMyTicketsItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id set to that view's id; for
    // example, if the status and image views are found but the first ticket TextView is not, the
    // message reports qbu_tv_help_request_my_ticket_first.
    missingId: {
      id = R.id.qbu_b_help_request_status;
      TextView qbuBHelpRequestStatus = ViewBindings.findChildViewById(rootView, id);
      if (qbuBHelpRequestStatus == null) {
        break missingId;
      }

      id = R.id.qbu_iv_help_request_my_ticket_more_info;
      ImageView qbuIvHelpRequestMyTicketMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuIvHelpRequestMyTicketMoreInfo == null) {
        break missingId;
      }

      id = R.id.qbu_tv_help_request_my_ticket_first;
      TextView qbuTvHelpRequestMyTicketFirst = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvHelpRequestMyTicketFirst == null) {
        break missingId;
      }

      id = R.id.qbu_tv_help_request_my_ticket_second;
      TextView qbuTvHelpRequestMyTicketSecond = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvHelpRequestMyTicketSecond == null) {
        break missingId;
      }

      id = R.id.qbu_tv_help_request_my_ticket_third;
      TextView qbuTvHelpRequestMyTicketThird = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvHelpRequestMyTicketThird == null) {
        break missingId;
      }

      return new QbwWidgetHelpRequestMyTicketsItemBinding((LinearLayout) rootView,
          qbuBHelpRequestStatus, qbuIvHelpRequestMyTicketMoreInfo, qbuTvHelpRequestMyTicketFirst,
          qbuTvHelpRequestMyTicketSecond, qbuTvHelpRequestMyTicketThird);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
