/*
 * Binds R.layout.fragment_qumagie_ai_search_source_host, a FrameLayout root holding a
 * FragmentContainerView with id fragment_container. The root is exposed twice, through getRoot and
 * through fragmentAiSearchSourceHostRoot, and both point at the same object. bind throws a
 * NullPointerException if fragment_container is not found.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentQumagieAiSearchSourceHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, taken by cast in bind rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout fragmentAiSearchSourceHostRoot;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentQumagieAiSearchSourceHostBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentAiSearchSourceHostRoot,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentAiSearchSourceHostRoot = fragmentAiSearchSourceHostRoot;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQumagieAiSearchSourceHostBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQumagieAiSearchSourceHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_qumagie_ai_search_source_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQumagieAiSearchSourceHostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any id is set, so a root of another type throws a
      // ClassCastException here. id stays unassigned until the lookup below, and the only break
      // follows that assignment, which lets the read of id after the block compile.
      FrameLayout fragmentAiSearchSourceHostRoot = (FrameLayout) rootView;

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new FragmentQumagieAiSearchSourceHostBinding((FrameLayout) rootView,
          fragmentAiSearchSourceHostRoot, fragmentContainer);
    }
    // Reachable only through the break after the fragment_container lookup, so the message names
    // fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
