/*
 * Binds the checkbox frame layout, rooted at a FrameLayout, to typed references for the root and
 * its single CheckBox. The inflate overloads inflate the layout and pass the root to bind, which
 * looks up the checkbox by ID and throws naming that ID if it is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetCheckboxFramelayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  private WidgetCheckboxFramelayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCheckboxFramelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params; use the three-argument form inside a
    // known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCheckboxFramelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and addView below does any attaching; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_checkbox_framelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCheckboxFramelayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      // The lookup returns the type of its variable, so a view with this ID that is not a CheckBox
      // throws ClassCastException rather than the missing view error.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root type throws ClassCastException.
      return new WidgetCheckboxFramelayoutBinding((FrameLayout) rootView, checkbox);
    }
    // Reached only when the checkbox lookup returned null, so id is always the checkbox ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
