/*
 * Binds a layout whose sole view is a SpinnerTrigger, used as both the root and the
 * filetypeSpinner field. inflate creates it detached, adds it to the parent only when asked, and
 * passes it to bind. bind only checks for null and casts.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.uicomponent.SpinnerTrigger;

public final class SpinnerTriggerCustomBinding implements ViewBinding {
  @NonNull
  private final SpinnerTrigger rootView;

  /**
   * This is the same instance as getRoot(); no child lookup is involved.
   */
  @NonNull
  public final SpinnerTrigger filetypeSpinner;

  private SpinnerTriggerCustomBinding(@NonNull SpinnerTrigger rootView,
      @NonNull SpinnerTrigger filetypeSpinner) {
    this.rootView = rootView;
    this.filetypeSpinner = filetypeSpinner;
  }

  @Override
  @NonNull
  public SpinnerTrigger getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTriggerCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTriggerCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only supplies layout parameters; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.spinner_trigger_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTriggerCustomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a SpinnerTrigger or a subclass of it.
    SpinnerTrigger filetypeSpinner = (SpinnerTrigger) rootView;

    return new SpinnerTriggerCustomBinding((SpinnerTrigger) rootView, filetypeSpinner);
  }
}
