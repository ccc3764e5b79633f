/*
 * Inflates or wraps the summary block layout and hands out its LinearLayout root and nothing else.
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
 * View binding for component_summary_info, the block included in layout_summary_info.
 */
public final class ComponentSummaryInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSummaryInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSummaryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSummaryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The manual addView below does the attaching, and
    // only when attachToParent is true, with a non-null parent.
    View root = inflater.inflate(R.layout.component_summary_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSummaryInfoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a LinearLayout root, so pass only the root of this layout.
    return new ComponentSummaryInfoBinding((LinearLayout) rootView);
  }
}
