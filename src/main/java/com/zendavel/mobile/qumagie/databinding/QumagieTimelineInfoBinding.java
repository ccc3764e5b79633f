/*
 * Connects the views of the qumagie_timeline_info layout to typed fields. inflate creates the view
 * tree and passes its root to bind, which finds four required children by ID and builds the holder
 * through the private constructor. Callers reach the root through getRoot and the children through
 * the public final fields, which are set once and never reassigned.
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

public final class QumagieTimelineInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExpandCollapse;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final TextView timelineInfoDate;

  @NonNull
  public final TextView timelineInfoInfo;

  private QumagieTimelineInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExpandCollapse, @NonNull ImageView ivSelectAll,
      @NonNull TextView timelineInfoDate, @NonNull TextView timelineInfoInfo) {
    this.rootView = rootView;
    this.ivExpandCollapse = ivExpandCollapse;
    this.ivSelectAll = ivSelectAll;
    this.timelineInfoDate = timelineInfoDate;
    this.timelineInfoInfo = timelineInfoInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieTimelineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached
    // until the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieTimelineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is this layout's own root
    // and not parent; a non-null parent still supplies layout params. Attaching is done by addView
    // below, which throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.qumagie_timeline_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieTimelineInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the first view not found.
    // For example, if iv_expand_collapse is found but iv_select_all is not, the exception names
    // iv_select_all and the two later IDs are never searched.
    missingId: {
      id = R.id.iv_expand_collapse;
      ImageView ivExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandCollapse == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.timeline_info_date;
      TextView timelineInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (timelineInfoDate == null) {
        break missingId;
      }

      id = R.id.timeline_info_info;
      TextView timelineInfoInfo = ViewBindings.findChildViewById(rootView, id);
      if (timelineInfoInfo == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast requires the layout root to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new QumagieTimelineInfoBinding((ConstraintLayout) rootView, ivExpandCollapse,
          ivSelectAll, timelineInfoDate, timelineInfoInfo);
    }
    // Only reached through a break; getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
