/*
 * Wraps the inflated fragment_qumagie_smart_search layout, whose root is a ConstraintLayout, and
 * exposes its required child views as final fields. inflate builds the view tree and hands it to
 * bind. bind looks up each child by id in a fixed order and wraps the included loading_progress
 * view in its own QumagieLoadingProgressBinding before it calls the private constructor. A missing
 * child makes bind throw instead of returning a partial binding, so every public field is non-null
 * once an instance exists.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentQumagieSmartSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView NoSuchTypeofFileDescriptionTextView;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  @NonNull
  public final ImageView fileNotFoundLayout;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  /**
   * Here noFileLayoutAll is a plain RelativeLayout stored directly, whereas the trash can layout
   * uses the same id for an included layout with its own binding.
   */
  @NonNull
  public final RelativeLayout noFileLayoutAll;

  @NonNull
  public final RecyclerView rvSmartSearchTips;

  private FragmentQumagieSmartSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView NoSuchTypeofFileDescriptionTextView,
      @NonNull TextView NoSuchTypeofFileTextView, @NonNull ImageView fileNotFoundLayout,
      @NonNull FrameLayout flContainer, @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull RelativeLayout noFileLayoutAll, @NonNull RecyclerView rvSmartSearchTips) {
    this.rootView = rootView;
    this.NoSuchTypeofFileDescriptionTextView = NoSuchTypeofFileDescriptionTextView;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.fileNotFoundLayout = fileNotFoundLayout;
    this.flContainer = flContainer;
    this.loadingProgress = loadingProgress;
    this.noFileLayoutAll = noFileLayoutAll;
    this.rvSmartSearchTips = rvSmartSearchTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQumagieSmartSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created without a parent, so the root
    // gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQumagieSmartSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root View itself is returned rather than the parent,
    // then attaches by hand; when attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_qumagie_smart_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQumagieSmartSearchBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break out of the missingId block it still
    // holds the id of the view that was not found, and the exception below can name it.
    int id;
    missingId: {
      id = R.id.NoSuchTypeofFileDescriptionTextView;
      TextView NoSuchTypeofFileDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.NoSuchTypeofFileTextView;
      TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileTextView == null) {
        break missingId;
      }

      id = R.id.fileNotFoundLayout;
      ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      // Found as a plain View because its own binding class resolves the views inside it; the
      // bound result, not this View, is what the field stores.
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.noFileLayoutAll;
      RelativeLayout noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }

      id = R.id.rv_smart_search_tips;
      RecyclerView rvSmartSearchTips = ViewBindings.findChildViewById(rootView, id);
      if (rvSmartSearchTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentQumagieSmartSearchBinding((ConstraintLayout) rootView,
          NoSuchTypeofFileDescriptionTextView, NoSuchTypeofFileTextView, fileNotFoundLayout,
          flContainer, binding_loadingProgress, noFileLayoutAll, rvSmartSearchTips);
    }
    // Reached only through a break: getResourceName turns the last id tried into its
    // package:type/entry name, so a missing rv_smart_search_tips is reported by that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
