/*
 * Binds the fragment_search_codition_dialog layout, a ScrollView root holding two LinearLayouts
 * for the condition content and the bottom panel. bind looks them up by id, bottom panel first,
 * and throws with the resource name of the first one absent. inflate creates the tree and passes
 * it to bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentSearchCoditionDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout fragmentSearchBottomPanel;

  @NonNull
  public final LinearLayout fragmentSearchConditionContent;

  private FragmentSearchCoditionDialogBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout fragmentSearchBottomPanel,
      @NonNull LinearLayout fragmentSearchConditionContent) {
    this.rootView = rootView;
    this.fragmentSearchBottomPanel = fragmentSearchBottomPanel;
    this.fragmentSearchConditionContent = fragmentSearchConditionContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCoditionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCoditionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root ScrollView is what comes back; it is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_codition_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCoditionDialogBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the code after the labeled block reports exactly which view
    // failed.
    int id;
    missingId: {
      id = R.id.fragment_search_bottom_panel;
      LinearLayout fragmentSearchBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchBottomPanel == null) {
        break missingId;
      }

      id = R.id.fragment_search_condition_content;
      LinearLayout fragmentSearchConditionContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchConditionContent == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new FragmentSearchCoditionDialogBinding((ScrollView) rootView,
          fragmentSearchBottomPanel, fragmentSearchConditionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
