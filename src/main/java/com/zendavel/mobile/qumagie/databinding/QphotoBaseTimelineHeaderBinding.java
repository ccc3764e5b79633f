/*
 * Gives typed access to the timeline header's check icon and its two text views, so callers skip
 * repeated view lookups. Both inflate methods inflate the header layout and end in bind, and bind
 * also accepts a root inflated elsewhere. bind looks up each child by ID and either returns a
 * binding whose fields are all set or throws, naming the first ID it could not find.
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

public final class QphotoBaseTimelineHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qbuBaseItemCheck;

  @NonNull
  public final TextView qbuBaseItemStatus;

  @NonNull
  public final TextView qbuBaseItemTittle;

  private QphotoBaseTimelineHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView qbuBaseItemCheck, @NonNull TextView qbuBaseItemStatus,
      @NonNull TextView qbuBaseItemTittle) {
    this.rootView = rootView;
    this.qbuBaseItemCheck = qbuBaseItemCheck;
    this.qbuBaseItemStatus = qbuBaseItemStatus;
    this.qbuBaseItemTittle = qbuBaseItemTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QphotoBaseTimelineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QphotoBaseTimelineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because attaching would make inflate return the parent
    // instead of the new root. The parent only supplies layout parameters. When attachToParent is
    // true, parent must be non-null, or the addView call below throws.
    View root = inflater.inflate(R.layout.qphoto_base_timeline_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QphotoBaseTimelineHeaderBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the failing ID. With several
      // views missing, the check, status, title order decides which one is reported.
      id = R.id.qbu_base_item_check;
      ImageView qbuBaseItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemCheck == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_status;
      TextView qbuBaseItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemStatus == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_tittle;
      TextView qbuBaseItemTittle = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemTittle == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new QphotoBaseTimelineHeaderBinding((LinearLayout) rootView, qbuBaseItemCheck,
          qbuBaseItemStatus, qbuBaseItemTittle);
    }
    // Converts the numeric ID to its resource name, such as package:id/qbu_base_item_status, so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
