/*
 * Declares the data-binding class for the fragment_single_edit_tags layout: one RecyclerView
 * reference plus a bindable view model slot, whose setter the concrete subclass supplies. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and the bind
 * overloads go through ViewDataBinding.bind. The forms without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel;

public abstract class FragmentSingleEditTagsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvAppliedTags;

  /**
   * Protected so the subclass's setViewModel can write it; getViewModel only reads it and returns
   * null until a model has been set.
   */
  @Bindable
  protected BulkEditTagsViewModel mViewModel;

  /**
   * The three leading arguments go straight to ViewDataBinding; only the RecyclerView is kept in
   * this class.
   */
  protected FragmentSingleEditTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvAppliedTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAppliedTags = rvAppliedTags;
  }

  public abstract void setViewModel(@Nullable BulkEditTagsViewModel ViewModel);

  @Nullable
  public BulkEditTagsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSingleEditTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSingleEditTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSingleEditTagsBinding>inflateInternal(inflater, R.layout.fragment_single_edit_tags, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSingleEditTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSingleEditTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSingleEditTagsBinding>inflateInternal(inflater, R.layout.fragment_single_edit_tags, null, false, component);
  }

  public static FragmentSingleEditTagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSingleEditTagsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the returned ViewDataBinding to this type, which holds when the view was inflated from
    // this layout.
    return (FragmentSingleEditTagsBinding)bind(component, view, R.layout.fragment_single_edit_tags);
  }
}
