/*
 * Declares the data-binding holder for the bulk tag editing layout, exposing its fragment
 * container and toolbar as fields set once in the constructor. The class is abstract, and every
 * factory routes through ViewDataBinding, which builds the concrete instance for the layout id.
 * The overloads without a component argument fill in DataBindingUtil's default component.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zendavel.mobile.qumagie.R;

public abstract class ActivityBulkEditTagsBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Protected so only a subclass calls it; the super call passes the binding component, the root
   * and the count of observed local fields.
   */
  protected ActivityBulkEditTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView navHostFragment, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navHostFragment = navHostFragment;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityBulkEditTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBulkEditTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBulkEditTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, attaching to
    // parent only when attachToParent is true.
    return ViewDataBinding.<ActivityBulkEditTagsBinding>inflateInternal(inflater, R.layout.activity_bulk_edit_tags, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBulkEditTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBulkEditTagsBinding>inflateInternal(inflater, R.layout.activity_bulk_edit_tags, null, false, component);
  }

  public static ActivityBulkEditTagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBulkEditTagsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind returns a general binding for the layout id, hence the cast to
    // this type.
    return (ActivityBulkEditTagsBinding)bind(component, view, R.layout.activity_bulk_edit_tags);
  }
}
