/*
 * Binds the fragment_search_result_container layout, a FrameLayout root with one inner
 * FrameLayout. With a single required child, bind checks it directly instead of using a labeled
 * block. Both inflate overloads route through bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentSearchResultContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout searchContentFrame;

  private FragmentSearchResultContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout searchContentFrame) {
    this.rootView = rootView;
    this.searchContentFrame = searchContentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_result_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultContainerBinding bind(@NonNull View rootView) {
    // findChildViewById searches below the root, so search_content_frame must be a descendant and
    // not the root itself.
    FrameLayout searchContentFrame = ViewBindings.findChildViewById(rootView, R.id.search_content_frame);
    if (searchContentFrame == null) {
      // A missing frame is reported by its resource entry name in a NullPointerException.
      String missingId = rootView.getResources().getResourceName(R.id.search_content_frame);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root and the content frame are separate FrameLayouts; the cast fails if the layout root
    // is of another type.
    return new FragmentSearchResultContainerBinding((FrameLayout) rootView, searchContentFrame);
  }
}
