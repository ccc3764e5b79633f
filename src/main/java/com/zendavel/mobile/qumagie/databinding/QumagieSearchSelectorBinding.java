/*
 * Binds the qumagie_search_selector layout: a LinearLayout root holding a loading-progress
 * section, a no-data section and a FastScrollRecyclerView. For each of the two sections, bind
 * finds its view by id and wraps it in that section's own binding class, so callers reach the
 * nested views through loadingProgress and qumagieSearchSelectorNoResult. The root itself serves
 * as qumagieSearchSelectorCv rather than being found by id. Construction happens only once all
 * three lookups succeed.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  /**
   * Same object as rootView and the value of getRoot, because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout qumagieSearchSelectorCv;

  @NonNull
  public final QumagieNoDataExistBinding qumagieSearchSelectorNoResult;

  @NonNull
  public final FastScrollRecyclerView qumagieSearchSelectorRv;

  private QumagieSearchSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull LinearLayout qumagieSearchSelectorCv,
      @NonNull QumagieNoDataExistBinding qumagieSearchSelectorNoResult,
      @NonNull FastScrollRecyclerView qumagieSearchSelectorRv) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.qumagieSearchSelectorCv = qumagieSearchSelectorCv;
    this.qumagieSearchSelectorNoResult = qumagieSearchSelectorNoResult;
    this.qumagieSearchSelectorRv = qumagieSearchSelectorRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_search_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is loading_progress, no_result, then rv; each nested binding is created right after
    // its view is found, before the next lookup runs.
    missingId: {
      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      // No lookup happens here: the root is cast directly, so this step cannot break out of the
      // block, and a root that is not a LinearLayout throws ClassCastException.
      LinearLayout qumagieSearchSelectorCv = (LinearLayout) rootView;

      id = R.id.qumagie_search_selector_no_result;
      View qumagieSearchSelectorNoResult = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchSelectorNoResult == null) {
        break missingId;
      }
      QumagieNoDataExistBinding binding_qumagieSearchSelectorNoResult = QumagieNoDataExistBinding.bind(qumagieSearchSelectorNoResult);

      id = R.id.qumagie_search_selector_rv;
      // If the loading and no-result views exist but the recycler does not, id holds
      // qumagie_search_selector_rv and the message names it; the nested bindings already built are
      // discarded.
      FastScrollRecyclerView qumagieSearchSelectorRv = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchSelectorRv == null) {
        break missingId;
      }

      return new QumagieSearchSelectorBinding((LinearLayout) rootView, binding_loadingProgress,
          qumagieSearchSelectorCv, binding_qumagieSearchSelectorNoResult, qumagieSearchSelectorRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
