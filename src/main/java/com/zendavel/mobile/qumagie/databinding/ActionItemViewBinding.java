/*
 * Wraps the inflated action_item_view row, whose root must be a LinearLayout, and hands it out
 * through getRoot. Both inflate variants inflate without attaching and then go through bind. The
 * three-argument one adds the root to parent itself when attachToParent is true, and that case
 * needs a non-null parent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * View binding for action_item_view, one row of the info sheet's action list; its rows are only shown, hidden and clicked as a whole.
 */
public final class ActionItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActionItemViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent rather than the row, so the row is
    // added to the parent separately below.
    View root = inflater.inflate(R.layout.action_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionItemViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null view is caught here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with a ClassCastException.
    return new ActionItemViewBinding((LinearLayout) rootView);
  }
}
