/*
 * Binds the attachment item layout: inflate turns the layout resource into views and passes the
 * root to bind. bind finds the delete image and the filename text beneath that root, and the
 * resulting object keeps them as final fields beside the ConstraintLayout root. Instances come
 * only from bind, so a binding either has both views or is never built.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.wrapper2.R;

public final class QbwHelpdeskAttachmentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qbuIvAttachmentDelete;

  @NonNull
  public final TextView qbuTvAttachmentFilename;

  private QbwHelpdeskAttachmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView qbuIvAttachmentDelete, @NonNull TextView qbuTvAttachmentFilename) {
    this.rootView = rootView;
    this.qbuIvAttachmentDelete = qbuIvAttachmentDelete;
    this.qbuTvAttachmentFilename = qbuTvAttachmentFilename;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbwHelpdeskAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbwHelpdeskAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, so the returned view is
    // the layout's own root rather than parent. A non-null parent still supplies layout parameters
    // for that root. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.qbw_helpdesk_attachment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbwHelpdeskAttachmentItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it still names the view that
      // failed. If the delete icon is found but the filename is not, the message ends with
      // id/qbu_tv_attachment_filename.
      id = R.id.qbu_iv_attachment_delete;
      ImageView qbuIvAttachmentDelete = ViewBindings.findChildViewById(rootView, id);
      if (qbuIvAttachmentDelete == null) {
        break missingId;
      }

      id = R.id.qbu_tv_attachment_filename;
      TextView qbuTvAttachmentFilename = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvAttachmentFilename == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new QbwHelpdeskAttachmentItemBinding((ConstraintLayout) rootView, qbuIvAttachmentDelete,
          qbuTvAttachmentFilename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
