/*
 * Exposes the base_backgorund_task_content layout, which holds a top bar, an info icon, a task
 * list and a nested empty-state binding. It also holds two bindable values: the group title and
 * whether the empty state is shown. Concrete subclasses implement the setters and map these values
 * onto the views, and the getters return the stored fields. Static factories inflate the layout or
 * bind an existing view, and the component-free overloads supply DataBindingUtil's default
 * component.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;

public abstract class BaseBackgorundTaskContentBinding extends ViewDataBinding {
  /**
   * This is a nested binding for the included empty-item layout rather than a view, and its root
   * is reached through getRoot().
   */
  @NonNull
  public final BaseEmptyItemBinding backgroundTaskEmptyItem;

  @NonNull
  public final LinearLayout groupBackgroundTaskTopbar;

  @NonNull
  public final ImageView ivTopbarInfo;

  @NonNull
  public final RecyclerView rvTaskList;

  @Bindable
  protected String mGroupTaskControlTitle;

  /**
   * Because this is a primitive, it reads false until setIsShowEmpty is called, unlike the
   * nullable title, which starts as null.
   */
  @Bindable
  protected boolean mIsShowEmpty;

  /**
   * Subclasses pass in the views they have located and the nested binding they have already
   * created.
   */
  protected BaseBackgorundTaskContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseEmptyItemBinding backgroundTaskEmptyItem,
      LinearLayout groupBackgroundTaskTopbar, ImageView ivTopbarInfo, RecyclerView rvTaskList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundTaskEmptyItem = backgroundTaskEmptyItem;
    this.groupBackgroundTaskTopbar = groupBackgroundTaskTopbar;
    this.ivTopbarInfo = ivTopbarInfo;
    this.rvTaskList = rvTaskList;
  }

  public abstract void setGroupTaskControlTitle(@Nullable String GroupTaskControlTitle);

  @Nullable
  public String getGroupTaskControlTitle() {
    return mGroupTaskControlTitle;
  }

  public abstract void setIsShowEmpty(boolean IsShowEmpty);

  public boolean getIsShowEmpty() {
    return mIsShowEmpty;
  }

  @NonNull
  public static BaseBackgorundTaskContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseBackgorundTaskContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseBackgorundTaskContentBinding>inflateInternal(inflater, R.layout.base_backgorund_task_content, root, attachToRoot, component);
  }

  @NonNull
  public static BaseBackgorundTaskContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseBackgorundTaskContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload inflates the layout detached from any parent, so the caller must attach the
    // returned root.
    return ViewDataBinding.<BaseBackgorundTaskContentBinding>inflateInternal(inflater, R.layout.base_backgorund_task_content, null, false, component);
  }

  public static BaseBackgorundTaskContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseBackgorundTaskContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding is built for the view, and the cast relies on the view
    // having come from this layout.
    return (BaseBackgorundTaskContentBinding)bind(component, view, R.layout.base_backgorund_task_content);
  }
}
