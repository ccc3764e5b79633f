/*
 * Wraps the layout_summary_info layout, a RelativeLayout root holding one included block whose
 * views are bound through ComponentSummaryInfoBinding. inflate creates the layout and defers to
 * bind. bind finds the include by id and builds the nested binding from it before returning.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class LayoutSummaryInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComponentSummaryInfoBinding includeSummaryInfo;

  private LayoutSummaryInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ComponentSummaryInfoBinding includeSummaryInfo) {
    this.rootView = rootView;
    this.includeSummaryInfo = includeSummaryInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSummaryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSummaryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. The addView
    // below is the only step that attaches the root.
    View root = inflater.inflate(R.layout.layout_summary_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSummaryInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_summary_info;
      // The include is found as a plain View, since only its id is checked here. The typed lookups
      // of its children happen in the nested bind call on the next line.
      View includeSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeSummaryInfo == null) {
        break missingId;
      }
      ComponentSummaryInfoBinding binding_includeSummaryInfo = ComponentSummaryInfoBinding.bind(includeSummaryInfo);

      return new LayoutSummaryInfoBinding((RelativeLayout) rootView, binding_includeSummaryInfo);
    }
    // Reached only when the include id is not found under the root. That id is turned into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
