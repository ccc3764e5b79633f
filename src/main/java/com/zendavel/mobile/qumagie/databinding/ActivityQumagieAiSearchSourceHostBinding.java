/*
 * Binds the AI-search source host layout: a RelativeLayout root holding a frame for hosted
 * fragments, a source spinner and a custom toolbar view. All three are required, and bind checks
 * them in order, then either returns the holder or throws naming the first id it could not find.
 * Both inflate overloads end in bind, and the one without a parent leaves the root unattached,
 * with no layout params from a container.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.toolbar.QuMagie_ToolbarView;

public final class ActivityQumagieAiSearchSourceHostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentHostRoot;

  @NonNull
  public final Spinner sourceSpinner;

  /**
   * Typed as the custom toolbar view class, so the lookup result is used directly, with no nested
   * binding.
   */
  @NonNull
  public final QuMagie_ToolbarView toolbar;

  private ActivityQumagieAiSearchSourceHostBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentHostRoot, @NonNull Spinner sourceSpinner,
      @NonNull QuMagie_ToolbarView toolbar) {
    this.rootView = rootView;
    this.fragmentHostRoot = fragmentHostRoot;
    this.sourceSpinner = sourceSpinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQumagieAiSearchSourceHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQumagieAiSearchSourceHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root, which is what bind expects
    // to receive.
    View root = inflater.inflate(R.layout.activity_qumagie_ai_search_source_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQumagieAiSearchSourceHostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.fragment_host_root;
      FrameLayout fragmentHostRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHostRoot == null) {
        break missingId;
      }

      id = R.id.source_spinner;
      Spinner sourceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sourceSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById returns the found view as the declared type, so a view of another class
      // under this id throws ClassCastException at this assignment.
      QuMagie_ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityQumagieAiSearchSourceHostBinding((RelativeLayout) rootView, fragmentHostRoot,
          sourceSpinner, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
