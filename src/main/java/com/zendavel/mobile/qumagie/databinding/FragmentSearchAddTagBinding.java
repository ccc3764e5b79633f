/*
 * Declares the data-binding type for fragment_search_add_tag: four child views as final fields
 * plus a bindable BulkEditTagsViewModel whose setter is left to a subclass. Every inflate overload
 * goes through ViewDataBinding.inflateInternal with the same layout id, and bind resolves the view
 * against that id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). getViewModel returns the mViewModel field, which stays
 * null until the subclass's setViewModel assigns it.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel;

public abstract class FragmentSearchAddTagBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView rvSearchTags;

  @NonNull
  public final TextView tvCreateTag;

  /**
   * Written by the subclass in setViewModel and read both by getViewModel and by the subclass when
   * it binds.
   */
  @Bindable
  protected BulkEditTagsViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass registers.
   */
  protected FragmentSearchAddTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, ProgressBar loadingProgress, RecyclerView rvSearchTags,
      TextView tvCreateTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.loadingProgress = loadingProgress;
    this.rvSearchTags = rvSearchTags;
    this.tvCreateTag = tvCreateTag;
  }

  /**
   * Abstract so that the implementation can store the model, mark the binding dirty and schedule a
   * rebind in one step.
   */
  public abstract void setViewModel(@Nullable BulkEditTagsViewModel viewModel);

  @Nullable
  public BulkEditTagsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSearchAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload with a parent ends here, always with R.layout.fragment_search_add_tag
    // as the layout id and the caller's attachToRoot passed through.
    return ViewDataBinding.<FragmentSearchAddTagBinding>inflateInternal(inflater, R.layout.fragment_search_add_tag, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, with an explicit component.
    return ViewDataBinding.<FragmentSearchAddTagBinding>inflateInternal(inflater, R.layout.fragment_search_add_tag, null, false, component);
  }

  public static FragmentSearchAddTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchAddTagBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets data binding pick the implementation for this view; the result is cast to
    // this abstract type.
    return (FragmentSearchAddTagBinding)bind(component, view, R.layout.fragment_search_add_tag);
  }
}
