/*
 * Binds the fragment_menu_nav_host layout, a ConstraintLayout root that contains one
 * FragmentContainerView. inflate builds the tree and passes the root to bind. bind finds the
 * container by ID and returns the holder, or throws a NullPointerException naming
 * nav_host_menu_fragment_container when it is absent. Only the container view is exposed.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentMenuNavHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as a view only; this class does not touch any fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView navHostMenuFragmentContainer;

  private FragmentMenuNavHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navHostMenuFragmentContainer) {
    this.rootView = rootView;
    this.navHostMenuFragmentContainer = navHostMenuFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuNavHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the root get LayoutParams from the
    // parent; when attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_menu_nav_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuNavHostBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID set for the error message.
    int id;
    missingId: {
      id = R.id.nav_host_menu_fragment_container;
      FragmentContainerView navHostMenuFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostMenuFragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentMenuNavHostBinding((ConstraintLayout) rootView,
          navHostMenuFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
