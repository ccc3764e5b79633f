/*
 * Binds the tutorial image view of a step layout whose root is a LinearLayout. The inflate
 * overloads inflate the layout and hand its root to bind. bind looks up the one required child and
 * throws a NullPointerException with its resource name if it is absent.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * Binding class for qbu_steps_with_dot.xml, used to hold the view references.
 */
public final class QbuStepsWithDotBinding implements ViewBinding {
  @NonNull
  public final ImageView qbuIvTutorial;

  private final LinearLayout rootView;

  /**
   * Reachable only through bind, so qbuIvTutorial is never null in a built instance.
   */
  private QbuStepsWithDotBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView qbuIvTutorial) {
    this.rootView = rootView;
    this.qbuIvTutorial = qbuIvTutorial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuStepsWithDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuStepsWithDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the inflated layout, so the lookup
    // in bind searches its subtree and not the parent's.
    View root = inflater.inflate(R.layout.qbu_steps_with_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuStepsWithDotBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // With one required view the labeled block has two outcomes. Either the image is found and the
    // binding is returned, or control falls through to the exception with id still set to
    // qbu_ivTutorial.
    missingId: {
      id = R.id.qbu_ivTutorial;
      ImageView qbuIvTutorial = ViewBindings.findChildViewById(rootView, id);
      if (qbuIvTutorial == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws ClassCastException.
      return new QbuStepsWithDotBinding((LinearLayout) rootView, qbuIvTutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
