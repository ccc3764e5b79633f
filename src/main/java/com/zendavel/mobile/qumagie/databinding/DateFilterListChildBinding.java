/*
 * Binds a child row layout: an indicator image and a title text inside a RelativeLayout root. bind
 * looks up the two children in order and uses the root itself as childLayout. It throws
 * NullPointerException naming the first missing id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class DateFilterListChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView childIndicator;

  /**
   * Same object as rootView; bind sets it from the root with a cast, not a lookup.
   */
  @NonNull
  public final RelativeLayout childLayout;

  @NonNull
  public final TextView childTitle;

  private DateFilterListChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView childIndicator, @NonNull RelativeLayout childLayout,
      @NonNull TextView childTitle) {
    this.rootView = rootView;
    this.childIndicator = childIndicator;
    this.childLayout = childLayout;
    this.childTitle = childTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateFilterListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateFilterListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated row itself is returned. With attachToParent true,
    // addView attaches it, and parent must not be null.
    View root = inflater.inflate(R.layout.date_filter_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateFilterListChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.child_indicator;
      ImageView childIndicator = ViewBindings.findChildViewById(rootView, id);
      if (childIndicator == null) {
        break missingId;
      }

      // This step sits between the two lookups but touches no id, so a failure on child_title
      // still reports child_title. The cast throws ClassCastException for a root that is not a
      // RelativeLayout.
      RelativeLayout childLayout = (RelativeLayout) rootView;

      id = R.id.child_title;
      TextView childTitle = ViewBindings.findChildViewById(rootView, id);
      if (childTitle == null) {
        break missingId;
      }

      return new DateFilterListChildBinding((RelativeLayout) rootView, childIndicator, childLayout,
          childTitle);
    }
    // Builds the message from the id's resource name, for example package:id/child_indicator when
    // the indicator is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
