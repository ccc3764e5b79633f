/*
 * Binds the fragment_menu_trashcan layout, which exposes no child views, so the binding carries
 * only its ConstraintLayout root. bind checks the root for null itself and casts it. The inflate
 * overloads follow the same inflate-then-bind path as the other bindings.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class FragmentMenuTrashcanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentMenuTrashcanBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuTrashcanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuTrashcanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned. The root is added to parent only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu_trashcan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuTrashcanBinding bind(@NonNull View rootView) {
    // Casting null would succeed in Java, so without this check a null root would be stored. The
    // explicit check reports it with the message rootView instead, while a non-null root of
    // another class still throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentMenuTrashcanBinding((ConstraintLayout) rootView);
  }
}
