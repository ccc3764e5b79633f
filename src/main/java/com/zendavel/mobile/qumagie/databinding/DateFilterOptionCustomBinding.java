/*
 * Wraps the date_filter_option_custom layout, whose root is a RelativeLayout, and exposes its
 * filter button and that root as typed fields. A caller either inflates the layout through
 * inflate(), which then hands the new tree to bind(), or passes an existing view straight to
 * bind(). bind() looks up the one required child and, if it is absent, throws a
 * NullPointerException that names its resource.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class DateFilterOptionCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dateFilterBtn;

  @NonNull
  public final RelativeLayout dateLayout;

  private DateFilterOptionCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dateFilterBtn, @NonNull RelativeLayout dateLayout) {
    this.rootView = rootView;
    this.dateFilterBtn = dateFilterBtn;
    this.dateLayout = dateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateFilterOptionCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateFilterOptionCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate() return the layout root rather than the
    // parent, so bind() gets the RelativeLayout; the parent only supplies layout params. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.date_filter_option_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateFilterOptionCustomBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path while id still holds
    // the ID that was not found.
    missingId: {
      id = R.id.dateFilterBtn;
      ImageView dateFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (dateFilterBtn == null) {
        break missingId;
      }

      // The root view itself is the date layout.
      RelativeLayout dateLayout = (RelativeLayout) rootView;

      // rootView and dateLayout are the same object, so a root of any other type fails here with a
      // ClassCastException.
      return new DateFilterOptionCustomBinding((RelativeLayout) rootView, dateFilterBtn,
          dateLayout);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
