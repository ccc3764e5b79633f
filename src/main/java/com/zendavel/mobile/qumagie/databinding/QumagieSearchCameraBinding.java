/*
 * Wraps a layout whose LinearLayout root holds a single required spinner, giving typed access to
 * it. inflate creates the tree and defers to bind, which finds the spinner or throws.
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

public final class QumagieSearchCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner qumagieSearchCameraSpinner;

  private QumagieSearchCameraBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner qumagieSearchCameraSpinner) {
    this.rootView = rootView;
    this.qumagieSearchCameraSpinner = qumagieSearchCameraSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching happens below, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.qumagie_search_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.

    int id;
    // With a single lookup, the error path after this block can only report
    // qumagie_search_camera_spinner.
    missingId: {
      id = R.id.qumagie_search_camera_spinner;
      // A view with this ID that is not a Spinner throws ClassCastException at this assignment
      // rather than being reported as missing.
      Spinner qumagieSearchCameraSpinner = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchCameraSpinner == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new QumagieSearchCameraBinding((LinearLayout) rootView, qumagieSearchCameraSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
