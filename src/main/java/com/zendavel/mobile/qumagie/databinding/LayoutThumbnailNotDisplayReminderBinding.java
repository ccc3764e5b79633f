/*
 * Binds layout_thumbnail_not_display_reminder, a ConstraintLayout with two ImageViews and two
 * TextViews. inflate inflates the layout and forwards its root to bind, which fetches the four
 * children by ID and builds the holder, or throws naming the first child that is missing.
 */
package com.zendavel.mobile.qumagie.databinding;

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

import com.zendavel.mobile.qumagie.R;

public final class LayoutThumbnailNotDisplayReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvThumbnailNotDisplay;

  private LayoutThumbnailNotDisplayReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivNotice, @NonNull TextView tvLearnMore,
      @NonNull TextView tvThumbnailNotDisplay) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivNotice = ivNotice;
    this.tvLearnMore = tvLearnMore;
    this.tvThumbnailNotDisplay = tvThumbnailNotDisplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThumbnailNotDisplayReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThumbnailNotDisplayReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects; parent only
    // lends layout parameters at this point.
    View root = inflater.inflate(R.layout.layout_thumbnail_not_display_reminder, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThumbnailNotDisplayReminderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run iv_close, iv_notice, tv_learn_more, tv_thumbnail_not_display; the first one that
    // returns null breaks out with id holding its ID, and later views are not checked.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.tv_learn_more;
      TextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tv_thumbnail_not_display;
      TextView tvThumbnailNotDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvThumbnailNotDisplay == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // here.
      return new LayoutThumbnailNotDisplayReminderBinding((ConstraintLayout) rootView, ivClose,
          ivNotice, tvLearnMore, tvThumbnailNotDisplay);
    }
    // Turns the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
