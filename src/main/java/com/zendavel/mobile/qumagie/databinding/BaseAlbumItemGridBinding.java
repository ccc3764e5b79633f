/*
 * Gives typed access to the two image views of the base_album_item_grid layout. Static factories
 * build the binding by inflating that layout or by binding a view already inflated from it. Each
 * overload without a component argument forwards to one that takes it, supplying DataBindingUtil's
 * default component.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public abstract class BaseAlbumItemGridBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivItemGraph;

  /**
   * Subclasses pass in the views they found in the inflated tree. Both fields are final, so these
   * view references stay fixed for the binding's lifetime.
   */
  protected BaseAlbumItemGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivCheck, AppCompatImageView ivItemGraph) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.ivItemGraph = ivItemGraph;
  }

  @NonNull
  public static BaseAlbumItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseAlbumItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseAlbumItemGridBinding>inflateInternal(inflater, R.layout.base_album_item_grid, root, attachToRoot, component);
  }

  @NonNull
  public static BaseAlbumItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseAlbumItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached, so the caller must add the returned root to
    // a hierarchy.
    return ViewDataBinding.<BaseAlbumItemGridBinding>inflateInternal(inflater, R.layout.base_album_item_grid, null, false, component);
  }

  public static BaseAlbumItemGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseAlbumItemGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for this view, and the cast relies on
    // the view having come from base_album_item_grid.
    return (BaseAlbumItemGridBinding)bind(component, view, R.layout.base_album_item_grid);
  }
}
