/*
 * Binds the environment item layout, a ConstraintLayout root holding a content TextView and a
 * title TextView. inflate produces the views and hands the root to bind, which finds both
 * TextViews by id and builds the binding only when both exist. Otherwise bind throws a
 * NullPointerException naming the first id not found.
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

public final class QbwHelpdeskEnvironmentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView qbuTvEnvironmentContent;

  @NonNull
  public final TextView qbuTvEnvironmentTitle;

  private QbwHelpdeskEnvironmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView qbuTvEnvironmentContent, @NonNull TextView qbuTvEnvironmentTitle) {
    this.rootView = rootView;
    this.qbuTvEnvironmentContent = qbuTvEnvironmentContent;
    this.qbuTvEnvironmentTitle = qbuTvEnvironmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbwHelpdeskEnvironmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbwHelpdeskEnvironmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the item's own root. A supplied parent
    // still provides LayoutParams, and attachToParent true needs that parent to be non-null.
    View root = inflater.inflate(R.layout.qbw_helpdesk_environment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbwHelpdeskEnvironmentItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Content is looked up before title, so if both are absent the error names
      // qbu_tv_environment_content.
      id = R.id.qbu_tv_environment_content;
      TextView qbuTvEnvironmentContent = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentContent == null) {
        break missingId;
      }

      id = R.id.qbu_tv_environment_title;
      TextView qbuTvEnvironmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, otherwise ClassCastException
      // is thrown.
      return new QbwHelpdeskEnvironmentItemBinding((ConstraintLayout) rootView,
          qbuTvEnvironmentContent, qbuTvEnvironmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
