/*
 * Holds the views and the view model slot for the bulk tag-editing layout, which has two
 * RecyclerViews inside two LinearLayout sections, and is the abstract base the data binding
 * runtime makes concrete. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with the fragment_bulk_edit_tags layout id, and the overloads without a
 * component pass DataBindingUtil's default component. Subclasses implement setViewModel and write
 * mViewModel, which getViewModel returns.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel;

public abstract class FragmentBulkEditTagsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvAllTags;

  @NonNull
  public final RecyclerView rvSomeTags;

  @NonNull
  public final LinearLayout sectionAll;

  @NonNull
  public final LinearLayout sectionSome;

  /**
   * Written only by a subclass's setViewModel, so getViewModel returns null until that setter has
   * run.
   */
  @Bindable
  protected BulkEditTagsViewModel mViewModel;

  protected FragmentBulkEditTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvAllTags, RecyclerView rvSomeTags, LinearLayout sectionAll,
      LinearLayout sectionSome) {
    // _localFieldCount tells the base class how many observable fields this binding watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAllTags = rvAllTags;
    this.rvSomeTags = rvSomeTags;
    this.sectionAll = sectionAll;
    this.sectionSome = sectionSome;
  }

  public abstract void setViewModel(@Nullable BulkEditTagsViewModel viewModel);

  @Nullable
  public BulkEditTagsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBulkEditTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload so that one path handles both the default
    // and an explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulkEditTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the new view is attached to root is left to attachToRoot, which is passed straight
    // to inflateInternal.
    return ViewDataBinding.<FragmentBulkEditTagsBinding>inflateInternal(inflater, R.layout.fragment_bulk_edit_tags, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBulkEditTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulkEditTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentBulkEditTagsBinding>inflateInternal(inflater, R.layout.fragment_bulk_edit_tags, null, false, component);
  }

  public static FragmentBulkEditTagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBulkEditTagsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_bulk_edit_tags layout, since bind is
    // given that layout id.
    return (FragmentBulkEditTagsBinding)bind(component, view, R.layout.fragment_bulk_edit_tags);
  }
}
