/*
 * Wraps the qbu_activity_dialog_frag layout, whose LinearLayout root is the only view this binding
 * references, and offers inflate and bind factories that expose that root through getRoot.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmetro.base.uiv2.R;

public final class QbuActivityDialogFragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private QbuActivityDialogFragBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuActivityDialogFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuActivityDialogFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only supplies layout parameters. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.qbu_activity_dialog_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuActivityDialogFragBinding bind(@NonNull View rootView) {
    // Fails at once on a null root; a root that is not a LinearLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QbuActivityDialogFragBinding((LinearLayout) rootView);
  }
}
