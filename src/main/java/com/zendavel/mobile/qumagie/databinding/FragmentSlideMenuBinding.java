/*
 * Binds the fragment_slide_menu layout, a LinearLayout root holding one ExpandableListView,
 * slide_menu_listview. The inflate overloads inflate the layout and defer to bind. bind either
 * returns a complete binding or throws a NullPointerException naming the missing ID.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentSlideMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView slideMenuListview;

  private FragmentSlideMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView slideMenuListview) {
    this.rootView = rootView;
    this.slideMenuListview = slideMenuListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. The view is attached below when requested, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_slide_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ExpandableListView slideMenuListview = ViewBindings.findChildViewById(rootView, R.id.slide_menu_listview);
      // With a single lookup, id is assigned only on the failure path, because no running record
      // of the current ID is needed.
      if (slideMenuListview == null) {
        id = R.id.slide_menu_listview;
        break missingId;
      }
      // Casting to LinearLayout means a root of any other type throws ClassCastException.
      return new FragmentSlideMenuBinding((LinearLayout) rootView, slideMenuListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
