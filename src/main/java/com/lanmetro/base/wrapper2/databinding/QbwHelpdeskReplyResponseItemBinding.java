/*
 * Binds the reply response item, a ConstraintLayout root with one TextView. bind looks that
 * TextView up by id. When it is absent, bind throws a NullPointerException carrying the id's full
 * resource name instead of returning a binding.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.wrapper2.R;

public final class QbwHelpdeskReplyResponseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView qbuTvReplyResponse;

  private QbwHelpdeskReplyResponseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView qbuTvReplyResponse) {
    this.rootView = rootView;
    this.qbuTvReplyResponse = qbuTvReplyResponse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbwHelpdeskReplyResponseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbwHelpdeskReplyResponseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the item's own root because attachToRoot is false. addView attaches it
    // only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.qbw_helpdesk_reply_response_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbwHelpdeskReplyResponseItemBinding bind(@NonNull View rootView) {
    // Only one child is required, so the check and the throw sit inline without a labelled block.
    int id = R.id.qbu_tv_reply_response;
    TextView qbuTvReplyResponse = ViewBindings.findChildViewById(rootView, id);
    if (qbuTvReplyResponse == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root passed in must be a ConstraintLayout, or this cast throws ClassCastException.
    return new QbwHelpdeskReplyResponseItemBinding((ConstraintLayout) rootView, qbuTvReplyResponse);
  }
}
