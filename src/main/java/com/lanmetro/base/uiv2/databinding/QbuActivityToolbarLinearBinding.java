/*
 * Binds the qbu_activity_toolbar_linear layout: a LinearLayout root under which it finds an
 * AppBarLayout, a FragmentContainerView and a Toolbar by id. inflate always inflates detached and
 * then adds the view to the parent itself if asked. bind either returns a binding holding all
 * three views or throws.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lanmetro.base.uiv2.R;

public final class QbuActivityToolbarLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout qbuAppbarLayout;

  @NonNull
  public final FragmentContainerView qbuContentTarget;

  @NonNull
  public final Toolbar qbuToolbar;

  private QbuActivityToolbarLinearBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout qbuAppbarLayout, @NonNull FragmentContainerView qbuContentTarget,
      @NonNull Toolbar qbuToolbar) {
    this.rootView = rootView;
    this.qbuAppbarLayout = qbuAppbarLayout;
    this.qbuContentTarget = qbuContentTarget;
    this.qbuToolbar = qbuToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuActivityToolbarLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuActivityToolbarLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only supplies layout parameters; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.qbu_activity_toolbar_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuActivityToolbarLinearBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error below.
    int id;
    // The lookups run in order: app bar, then content container, then toolbar. The first one that
    // is not found skips the rest.
    missingId: {
      id = R.id.qbu_appbarLayout;
      AppBarLayout qbuAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (qbuAppbarLayout == null) {
        break missingId;
      }

      id = R.id.qbu_contentTarget;
      FragmentContainerView qbuContentTarget = ViewBindings.findChildViewById(rootView, id);
      if (qbuContentTarget == null) {
        break missingId;
      }

      id = R.id.qbu_toolbar;
      Toolbar qbuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qbuToolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other type throws ClassCastException.
      return new QbuActivityToolbarLinearBinding((LinearLayout) rootView, qbuAppbarLayout,
          qbuContentTarget, qbuToolbar);
    }
    // Example: when the toolbar is absent, id still holds R.id.qbu_toolbar here, and its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
