/*
 * Binds the qumagie_search_type layout: a LinearLayout root with a single required Spinner, held
 * in the field qumagieSearchColorSpinner. Inflation and binding both end in bind, which fails at
 * once if the spinner is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner qumagieSearchColorSpinner;

  private QumagieSearchTypeBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner qumagieSearchColorSpinner) {
    this.rootView = rootView;
    this.qumagieSearchColorSpinner = qumagieSearchColorSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach, so the root gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_search_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path, with id still naming
    // the view that was searched for.
    missingId: {
      id = R.id.qumagie_search_color_spinner;
      Spinner qumagieSearchColorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchColorSpinner == null) {
        break missingId;
      }

      return new QumagieSearchTypeBinding((LinearLayout) rootView, qumagieSearchColorSpinner);
    }
    // The exception is a NullPointerException carrying the resource name. A layout without the
    // spinner therefore fails here at bind time, not when the field is first used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
